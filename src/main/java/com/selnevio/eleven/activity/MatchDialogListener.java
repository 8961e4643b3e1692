/*
 * On the confirm button (-1), dismisses opponentLeftDialog and runs the code-23 session check at
 * once. Any pending 23 is removed first so two checks are not queued. Other buttons are ignored.
 */
package com.selnevio.eleven.activity;

import com.selnevio.eleven.dialog.MessageDialog2;
import com.selnevio.eleven.dialog.MessageDialogListener;

class MatchDialogListener implements MessageDialogListener {
  final MainActivity activity;

  MatchDialogListener(MainActivity mainActivity) {
    this.activity = mainActivity;
  }

  @Override
  public void onButtonClick(MessageDialog2 dialog2, int which) {
    switch (which) {
      case -1:
        this.activity.opponentLeftDialog.dismiss();
        this.activity.mainHandler.removeMessages(23);
        this.activity.mainHandler.sendEmptyMessage(23);
        return;
      default:
        return;
    }
  }
}
