/*
 * Routes a tap on the main screen's chat entry by shared application state. A positive
 * ElevenApplication.currentChatId opens ChatActivity for that chat. Otherwise, app state 2 starts
 * a background match, and any state other than 3 or 4 opens ChatActivity with chat id 0.
 */
package com.selnevio.eleven.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selnevio.eleven.R;
import com.selnevio.eleven.application.ElevenApplication;

class ChatEntryListener implements View.OnClickListener {
  final MainActivity activity;

  ChatEntryListener(MainActivity mainActivity) {
    this.activity = mainActivity;
  }

  @Override
  public void onClick(View v) {
    // An open chat id wins over any app state, and results come back to MainActivity under request
    // code 30.
    if (ElevenApplication.currentChatId > 0) {
      Intent intent = new Intent(this.activity.context, ChatActivity.class);
      Bundle bundle = new Bundle();
      bundle.putInt("chatid", ElevenApplication.currentChatId);
      bundle.putString("whereFrom", "MainActivity");
      intent.putExtras(bundle);
      this.activity.startActivityForResult(intent, 30);
      this.activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    } else if (ElevenApplication.appState == 2) {
      this.activity.startBackgroundMatch();
    } else if (ElevenApplication.appState != 3 && ElevenApplication.appState != 4) {
      Intent intent2 = new Intent(this.activity.context, ChatActivity.class);
      Bundle bundle2 = new Bundle();
      bundle2.putInt("chatid", 0);
      intent2.putExtras(bundle2);
      this.activity.startActivityForResult(intent2, 30);
      this.activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
  }
}
