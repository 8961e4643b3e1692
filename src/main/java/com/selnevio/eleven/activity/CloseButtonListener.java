/*
 * Logs a close event and passes exit handling to MainActivity.handleExit.
 */
package com.selnevio.eleven.activity;

import android.view.View;

import com.selnevio.eleven.utils.LogUtils;

class CloseButtonListener implements View.OnClickListener {
  final MainActivity activity;

  CloseButtonListener(MainActivity mainActivity) {
    this.activity = mainActivity;
  }

  @Override
  public void onClick(View v) {
    LogUtils.logInfo("MainActivity", "-----------关闭-------------");
    this.activity.handleExit();
  }
}
