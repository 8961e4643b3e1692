/*
 * Main-thread dispatcher for MainActivity's matching flow, keyed by message code and writing
 * ElevenApplication.appState. Codes 15 and 16 launch the first and repeat match tasks. Codes 80,
 * 20 and 25 set state 1, tear down the timer, views and dialogs, and restart the countdown. Code
 * 21 stores a match result under state 3 and posts code 22 a second later. Code 23 checks whether
 * the match session has begun and reposts itself until then.
 */
package com.selnevio.eleven.activity;

import android.os.Handler;
import android.os.Message;

import com.selnevio.eleven.R;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.dialog.MessageDialog2;
import com.selnevio.eleven.utils.CountDownUtils;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.ToastUtils;

import org.json.JSONObject;

class MainHandler extends Handler {
  final MainActivity activity;

  MainHandler(MainActivity mainActivity) {
    this.activity = mainActivity;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case 15:
        LogUtils.logInfo("LPTEST", "-------102-----------第一次请求匹配HANDLE_MATCH_FIRST");
        // The first match task receives a single empty string.
        String[] paramsToConnect = {""};
        new FirstMatchTask(this.activity).execute(paramsToConnect);
        break;
      case 16:
        // The repeat match passes the current matchRequestId as decimal text.
        new LoopMatchTask(this.activity).execute(new String[]{new StringBuilder(String.valueOf(this.activity.matchRequestId)).toString()});
        break;
      case 80:
        LogUtils.logInfo("LPTEST", "停止匹配HANDLE_STOP_MATCH");
        ElevenApplication.appState = 1;
        this.activity.rightIcon.setImageResource(R.drawable.ic_refresh);
        this.activity.cancelTimer();
        this.activity.resetView();
        if (this.activity.shareDialog != null) {
          this.activity.shareDialog.dismiss();
        }
        this.activity.startCountdown();
        break;
      case 20:
        ElevenApplication.appState = 1;
        // Teardown is skipped only when there is no back timer and uiState is already 1; the
        // countdown restarts in both cases.
        if (!(this.activity.backTimer == null && this.activity.uiState == 1)) {
          this.activity.rightIcon.setImageResource(R.drawable.ic_refresh);
          this.activity.cancelTimer();
          ToastUtils.showToast(this.activity.context, "今天的匹配已经结束了，明天再来吧！");
          LogUtils.logInfo("MainActivity", "今天的匹配已经结束了，明天再来吧！");
          this.activity.resetView();
          if (this.activity.shareDialog != null) {
            this.activity.shareDialog.dismiss();
          }
          if (this.activity.confirmDialog != null) {
            this.activity.confirmDialog.dismiss();
          }
        }
        this.activity.startCountdown();
        break;
      case 21:
        ElevenApplication.appState = 3;
        this.activity.matchInfo2 = (JSONObject) msg.obj;
        LogUtils.logInfo("MainActivity", "resultHandle---00000----" + this.activity.matchInfo2);
        // Code 22 is posted 1000 ms later through mainHandler.
        Message msg2 = this.activity.mainHandler.obtainMessage(22);
        this.activity.mainHandler.sendMessageDelayed(msg2, 1000);
        break;
      case 23:
        LogUtils.logInfo("MainActivity", "----1111------222222---------3333333---------------------");
        LogUtils.logInfo("LPTEST", "检测是否到开始的时间");
        // With an open chat, a session already running restarts the countdown; otherwise the check
        // is reposted for the session start.
        if (ElevenApplication.currentChatId > 0) {
          if (this.activity.isCountdownNow()) {
            this.activity.startCountdown();
            break;
          } else {
            ElevenApplication.appState = 1;
            LogUtils.logInfo("MainActivity", "----232--------------");
            this.activity.mainHandler.removeMessages(23);
            // Removing first keeps at most one pending 23; the delay is session start minus now,
            // so a start 90 s away gives 90000 ms.
            this.activity.mainHandler.sendEmptyMessageDelayed(23, CountDownUtils.getSessionStartTime() - System.currentTimeMillis());
            break;
          }
        } else if (!this.activity.isCountdownNow()) {
          LogUtils.logInfo("LPTEST", "还没有到匹配时间");
          ElevenApplication.appState = 1;
          if (this.activity.rightIcon != null) {
            this.activity.rightIcon.setImageResource(R.drawable.ic_refresh);
          }
          LogUtils.logInfo("MainActivity", "----268--------------");
          this.activity.mainHandler.removeMessages(23);
          // The auxiliary and exit-progress dialogs are closed while waiting for the session to
          // start.
          if (this.activity.auxDialog != null && this.activity.auxDialog.isShowing()) {
            this.activity.auxDialog.dismiss();
          }
          if (this.activity.exitProgressDialog != null && this.activity.exitProgressDialog.isShowing()) {
            this.activity.exitProgressDialog.dismiss();
          }
          this.activity.mainHandler.sendEmptyMessageDelayed(23, CountDownUtils.getSessionStartTime() - System.currentTimeMillis());
          break;
        } else {
          LogUtils.logInfo("LPTEST", "到了匹配的时间：" + ElevenApplication.appState);
          // Online with state 1 starts matching, while any other state does nothing on this tick
          // and does not repost 23.
          if (!this.activity.isOffline()) {
            if (ElevenApplication.appState == 1) {
              String[] paramsToConnect2 = {""};
              new FirstMatchTask(this.activity).execute(paramsToConnect2);
              break;
            }
          } else {
            // The location prompt is shown only once
            if (this.activity.idleCount == 0) {
              MainActivity mainActivity = this.activity;
              mainActivity.idleCount = mainActivity.idleCount + 1;
              // The prompt is kept in opponentLeftDialog, the same field MatchDialogListener
              // dismisses, and its buttons go to SchoolLocationDialogListener.
              this.activity.opponentLeftDialog = new MessageDialog2(this.activity.context, R.style.MessageDialogBase, "您的地理位置还没有认证！");
              this.activity.opponentLeftDialog.setConfirmText("确定");
              this.activity.opponentLeftDialog.setCancelText("取消");
              this.activity.opponentLeftDialog.setListener(new SchoolLocationDialogListener(this.activity));
              this.activity.opponentLeftDialog.show();
              break;
            }
          }
        }
        break;
      case 25:
        ElevenApplication.appState = 1;
        if (!(this.activity.backTimer == null && this.activity.uiState == 1)) {
          this.activity.rightIcon.setImageResource(R.drawable.ic_refresh);
          this.activity.cancelTimer();
          this.activity.resetView();
          if (this.activity.shareDialog != null) {
            this.activity.shareDialog.dismiss();
          }
          if (this.activity.confirmDialog != null) {
            this.activity.confirmDialog.dismiss();
          }
        }
        this.activity.startCountdown();
        break;
    }
    // super.handleMessage runs after every code, including codes with no case here.
    super.handleMessage(msg);
  }
}
