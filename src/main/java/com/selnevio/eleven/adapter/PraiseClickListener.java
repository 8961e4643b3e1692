/*
 * Handles the tap on a row's bad control. The tap is blocked with a toast while getHeight() is 0.
 * Otherwise isVip() decides whether toggleBad is called with false, or with true after a shake
 * animation on the row's badImage.
 */
package com.selnevio.eleven.adapter;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.selnevio.eleven.R;
import com.selnevio.eleven.model.UserProfile;
import com.selnevio.eleven.utils.ToastUtils;

class PraiseClickListener implements View.OnClickListener {

  final SubjectTopicListAdapter owner;
  private final UserProfile topic;
  private final int position;
  private final ViewHolder holder;

  PraiseClickListener(SubjectTopicListAdapter wrapped, UserProfile topic,
                      int position, ViewHolder holder) {
    this.owner = wrapped;
    this.topic = topic;
    this.position = position;
    this.holder = holder;

  }

  public void onClick(final View v) {
    // 如果还没上传数据库回来,则禁止点赞操作
    if (topic.getHeight() == 0) {
      ToastUtils.showToast(owner.activity, "刚刚发布,还在上传...");
    } else {
      // Only the true direction animates. Both calls pass true as the third argument, while the
      // result callbacks pass false.
      if (topic.isVip()) {
        // 设置按钮事件的Flag
        owner.toggleBad(position, false, true, holder);
      } else {
        // 点赞图标动画
        Animation shakeAnimation = AnimationUtils.loadAnimation(owner.activity,
            R.anim.shake_anim);
        // Needs a holder whose badImage is still bound to this row.
        holder.badImage.startAnimation(shakeAnimation);

        // 设置按钮事件的Flag
        owner.toggleBad(position, true, true, holder);
      }
    }
  }
}
