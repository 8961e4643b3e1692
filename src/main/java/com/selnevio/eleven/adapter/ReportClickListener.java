package com.selnevio.eleven.adapter;

import android.view.View;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.model.UserProfile;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.ToastUtils;

/**
 * Opens the per-row item menu. Users without campus verification, and topics whose getHeight() is
 * still 0, get a toast. Otherwise showItemMenu receives getHeight(), whether the topic is the
 * user's own, the position and getLevel().
 */
class ReportClickListener implements View.OnClickListener {

  final SubjectTopicListAdapter owner;
  private final UserProfile topic;
  private final int position;

  ReportClickListener(SubjectTopicListAdapter wrapped, UserProfile topic,
                      int position) {
    this.owner = wrapped;
    this.topic = topic;
    this.position = position;
  }

  public void onClick(final View v) {
    if (!ElevenApplication.getUserProfile().isCampusVerified()) {
      ToastUtils.showToast(owner.activity, "请在设置中认证校区才能举报哦~");
      return;
    } else {
      if (topic.getHeight() == 0) {
        ToastUtils.showToast(owner.activity, "刚刚发布,还在上传...");
        return;
      } else {
        // A topic counts as the user's own when its getAge() value equals
        // ElevenApplication.userId. That boolean is the only difference between the two calls.
        if (topic.getAge() == ElevenApplication.userId) {
          LogUtils.logInfo("SubjectTopicListAdapter", "自己的帖子");
          owner.showItemMenu(topic.getHeight(), true, position, topic.getLevel());
        } else {
          LogUtils.logInfo("SubjectTopicListAdapter", "别人的帖子");
          owner.showItemMenu(topic.getHeight(), false, position, topic.getLevel());
        }
        return;
      }
    }
  }
}
