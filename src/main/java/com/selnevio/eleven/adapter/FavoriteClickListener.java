/*
 * Handles the like tap for one row: a topic whose getHeight() is 0 is blocked with a toast, and
 * otherwise the row's isVerified() state decides the direction.
 */
package com.selnevio.eleven.adapter;

import android.view.View;

import com.selnevio.eleven.model.UserProfile;
import com.selnevio.eleven.utils.ToastUtils;

class FavoriteClickListener implements View.OnClickListener {

  final SubjectTopicListAdapter owner;
  private final UserProfile topic;
  private final int position;
  private final ViewHolder holder;

  FavoriteClickListener(SubjectTopicListAdapter wrapped, UserProfile topic,
                        int position, ViewHolder holder) {
    this.owner = wrapped;
    this.topic = topic;
    this.position = position;
    this.holder = holder;

  }

  public void onClick(final View v) {
    // 如果还没上传数据库回来,则禁止喜欢的操作
    if (topic.getHeight() == 0) {
      ToastUtils.showToast(owner.activity, "刚刚发布,还在上传...");
    } else {
      // When isVerified() is true, false is passed to togglePraise; otherwise animatePraise is set
      // first and true is passed. The third argument is true on this tap path.
      if (topic.isVerified()) {
        // 设置按钮事件的Flag
        owner.togglePraise(position, false, true, holder);
      } else {
        // 开启动画
        owner.animatePraise = true;

        // 设置按钮事件的Flag
        owner.togglePraise(position, true, true, holder);
      }
    }
  }
}
