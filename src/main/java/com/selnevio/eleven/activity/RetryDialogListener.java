/*
 * On confirm (-1), dismisses backgroundInformDialog and calls startBackgroundMatch again, the same
 * call ChatEntryListener makes in app state 2; other buttons are ignored.
 */
package com.selnevio.eleven.activity;

import com.selnevio.eleven.dialog.MessageDialog2;
import com.selnevio.eleven.dialog.MessageDialogListener;

class RetryDialogListener implements MessageDialogListener {
  final MainActivity activity;

  RetryDialogListener(MainActivity mainActivity) {
    this.activity = mainActivity;
  }

  @Override
  public void onButtonClick(MessageDialog2 dialog2, int which) {
    switch (which) {
      case -1:
        this.activity.backgroundInformDialog.dismiss();
        this.activity.startBackgroundMatch();
        return;
      default:
        return;
    }
  }
}
