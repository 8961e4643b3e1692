/*
 * Handles the match-success dialog after dropping any pending code 22 on exitHandler. Button -2
 * declines: it reads the opponent's chat id and uid from userInfo, starts a KickMatchTask, resets
 * state to 1, turns off PathConfig caching and returns to the sliding menu. Button -1 accepts:
 * unless state is already 4, it sets 4 and opens ChatActivity with chat id, uid and username under
 * request code 30.
 */
package com.selnevio.eleven.activity;

import android.content.Intent;
import android.os.Bundle;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.config.PathConfig;
import com.selnevio.eleven.dialog.MessageDialog2;
import com.selnevio.eleven.dialog.MessageDialogListener;

import org.json.JSONException;
import org.json.JSONObject;

class MatchResultDialogListener implements MessageDialogListener {
  final MainActivity activity;

  MatchResultDialogListener(MainActivity mainActivity) {
    this.activity = mainActivity;
  }

  @Override
  public void onButtonClick(MessageDialog2 dialog2, int which) {
    // -1 remains as the value when JSON reading fails partway, and KickMatchTask still runs with
    // it; for example, a missing user object sends the real chat id with uid -1.
    int opponentChatId = -1;
    int opponentUid = -1;
    this.activity.exitHandler.removeMessages(22);
    switch (which) {
      case -2:
        this.activity.matchSuccessDialog.dismiss();
        // Without userInfo no kick request is made, but the state reset and return still happen.
        if (this.activity.userInfo != null) {
          JSONObject jsChat = null;
          try {
            jsChat = this.activity.userInfo.getJSONObject("chat");
            opponentChatId = jsChat.getInt("chatid");
            opponentUid = this.activity.userInfo.getJSONObject("user").getInt("uid");
          } catch (JSONException e) {
            e.printStackTrace();
          }
          new KickMatchTask(this.activity, opponentChatId, opponentUid).execute(new String[0]);
        }
        ElevenApplication.appState = 1;
        this.activity.uiState = 1;
        PathConfig.enableCache = false;
        this.activity.returnToSlidingMenu();
        return;
      case -1:
        this.activity.matchSuccessDialog.dismiss();
        // The state-4 guard stops a repeat tap from opening a second ChatActivity.
        if (ElevenApplication.appState != 4) {
          ElevenApplication.appState = 4;
          Intent intent = new Intent(this.activity.context, ChatActivity.class);
          Bundle bundle = new Bundle();
          try {
            bundle.putInt("chatid", this.activity.userInfo.getJSONObject("chat").getInt("chatid"));
            bundle.putInt("uid", this.activity.userInfo.getJSONObject("user").getInt("uid"));
            bundle.putString("username", this.activity.userInfo.getJSONObject("user").getString("username"));
            intent.putExtras(bundle);
            this.activity.startActivityForResult(intent, 30);
            return;
          } catch (JSONException e2) {
            e2.printStackTrace();
            return;
          }
        } else {
          return;
        }
      default:
        return;
    }
  }
}
