package com.selnevio.eleven.adapter;

import android.content.Intent;
import android.view.View;

import com.selnevio.eleven.R;
import com.selnevio.eleven.model.UserProfile;
import com.selnevio.eleven.topic.TopicTranspondDialogActivity;
import com.selnevio.eleven.utils.StringUtils;
import com.selnevio.eleven.utils.ToastUtils;

/**
 * Opens the share window for a captured topic object. While getHeight() is 0 it only shows the
 * still-uploading toast. Otherwise the share URL ends with getHeight(), the image is the first
 * comma-separated cover entry or a fixed icon, and the signature is attached only when non-empty.
 */
class ShareClickListener implements View.OnClickListener {

  final SubjectTopicListAdapter owner;
  private final UserProfile topic;

  ShareClickListener(SubjectTopicListAdapter wrapped, UserProfile topic) {
    this.owner = wrapped;
    this.topic = topic;
  }

  public void onClick(final View v) {
    if (topic.getHeight() == 0) {
      ToastUtils.showToast(owner.activity, "刚刚发布,还在上传...");
    } else {
      // 打开分享小窗口
      Intent intent = new Intent(owner.activity,
          TopicTranspondDialogActivity.class);
      // 分享链接
      intent.putExtra("share_url", "http://t.topics.example//t.php?id="
          + topic.getHeight());
      String imgUrl = "";
      if (StringUtils.isNotEmpty(topic.getCoverUrl())) {
        imgUrl = topic.getCoverUrl().split(",")[0];
      } else {
        imgUrl = "http://www.images.example/images/icon_share.jpg";
      }
      // 传递封面.
      intent.putExtra("share_img", imgUrl);
      // 传递分享内容.
      if (StringUtils.isNotEmpty(topic.getSignature())) {
        // Without a signature the "share_content" extra is absent from the intent altogether.
        intent.putExtra("share_content", topic.getSignature());
      }
      // 启动新activity
      owner.activity.startActivity(intent);
      // popup_enter_to_top:分享窗口弹出动画
      owner.activity.overridePendingTransition(R.anim.popup_enter_to_top,
          0);
    }
  }
}
