/*
 * On confirm (-1), dismisses kickedDialog. When no chat is open (currentChatId 0), it also
 * replaces any pending code-23 check with an immediate one so matching can resume. Other buttons,
 * or an open chat, lead to nothing more.
 */
package com.selnevio.eleven.activity;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.dialog.MessageDialog2;
import com.selnevio.eleven.dialog.MessageDialogListener;

class NoMatchDialogListener implements MessageDialogListener {
  final MainActivity activity;

  NoMatchDialogListener(MainActivity mainActivity) {
    this.activity = mainActivity;
  }

  @Override
  public void onButtonClick(MessageDialog2 dialog2, int which) {
    switch (which) {
      case -1:
        this.activity.kickedDialog.dismiss();
        if (ElevenApplication.currentChatId == 0) {
          this.activity.mainHandler.removeMessages(23);
          this.activity.mainHandler.sendEmptyMessage(23);
          return;
        }
        return;
      default:
        return;
    }
  }
}
