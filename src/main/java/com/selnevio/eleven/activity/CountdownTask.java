/*
 * TimerTask that lowers ChatActivity.totalProgress by one per run and signals milestones through
 * the activity's messageHandler. It posts 18 at 20 unless the user has liked, 19 at zero, and 50
 * for each non-negative value. The timer is cancelled once the count reaches 0 or -1.
 */
package com.selnevio.eleven.activity;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.utils.LogUtils;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
  final ChatActivity activity;

  CountdownTask(ChatActivity chatActivity) {
    this.activity = chatActivity;
  }

  @Override
  public void run() {
    // 0 and -1 are end values: the run only cancels the timer and does not count down further.
    if (this.activity.totalProgress == 0 || this.activity.totalProgress == -1) {
      if (this.activity.timer != null) {
        this.activity.timer.cancel();
      }
    } else {
      this.activity.totalProgress = this.activity.totalProgress - 1;
      LogUtils.logInfo("ChatActivity", "mTotalProgress----" + this.activity.totalProgress);
      // At 11 the stored like_flag for this chat and user is reloaded into likeFlag.
      if (this.activity.totalProgress == 11) {
        this.activity.likeFlag = ElevenApplication.database.getChatInt(this.activity.chatId, ElevenApplication.userId, "like_flag");
      }
      // Message 18 goes out only when the count is exactly 20, hasLiked is false and likeFlag is
      // not 1; for example, a run that takes 21 down to 20 sends it.
      if (this.activity.totalProgress != 20 || this.activity.hasLiked || this.activity.likeFlag == 1) {
        LogUtils.logInfo("ChatActivity", "mTotalProgress--+" + this.activity.totalProgress + "-----mBoolLike-----" + this.activity.hasLiked + "-----likeFlag---" + this.activity.likeFlag);
      } else {
        LogUtils.logInfo("ChatActivity", "开始倒计时--------------------------------");
        this.activity.messageHandler.sendEmptyMessage(18);
      }
      if (this.activity.totalProgress == 0) {
        LogUtils.logInfo("ChatActivity", "关闭页面--------------------------------");
        if (this.activity.timer != null) {
          this.activity.timer.cancel();
        }
        this.activity.messageHandler.sendEmptyMessage(19);
      }
      // Reaching 0 still sends 50 once after 19, and a negative count cancels the timer and clears
      // its reference.
      if (this.activity.totalProgress >= 0) {
        this.activity.messageHandler.sendEmptyMessage(50);
      } else if (this.activity.timer != null) {
        this.activity.timer.cancel();
        this.activity.timer = null;
      }
    }
  }
}
