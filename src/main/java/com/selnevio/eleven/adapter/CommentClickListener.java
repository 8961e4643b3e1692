/*
 * Handles a tap on a topic's comment control. A user without campus verification gets a toast, and
 * a topic whose getHeight() is still 0 gets the still-uploading toast. Otherwise
 * TopicDetailActivity is opened for a result, carrying the row position, the getHeight() value as
 * "btid" and the topic itself.
 */
package com.selnevio.eleven.adapter;

import android.content.Intent;
import android.view.View;

import com.selnevio.eleven.R;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.model.UserProfile;
import com.selnevio.eleven.topic.TopicDetailActivity;
import com.selnevio.eleven.utils.ToastUtils;

class CommentClickListener implements View.OnClickListener {

  final SubjectTopicListAdapter owner;
  private final UserProfile topic;
  private final int position;

  CommentClickListener(SubjectTopicListAdapter wrapped, UserProfile topic,
                       int position) {
    this.owner = wrapped;
    this.topic = topic;
    this.position = position;
  }

  public void onClick(final View v) {
    // 判断是否已经认证校区，没有认证则不允许跳转!!
    if (!ElevenApplication.getUserProfile().isCampusVerified()) {
      ToastUtils.showToast(owner.activity, "请在设置中认证校区才能评论哦~");
    } else {
      if (topic.getHeight() == 0) {
        ToastUtils.showToast(owner.activity, "刚刚发布,还在上传...");
      } else {
        // 进入帖子详情页面进行评论
        Intent intent = new Intent(owner.activity, TopicDetailActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("btid", topic.getHeight());

        intent.putExtra("bbsTopicModel", topic);
        // Request code 2 is what the owning activity's onActivityResult receives on return. The
        // overridePendingTransition call must follow this call directly so that it replaces the
        // default transition.
        owner.activity.startActivityForResult(intent, 2);

        // 页面切换动画
        owner.activity.overridePendingTransition(R.anim.popup_enter_from_top,
            R.anim.no_animation);

      }
    }
  }

}
