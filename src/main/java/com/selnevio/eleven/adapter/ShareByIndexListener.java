package com.selnevio.eleven.adapter;

import android.content.Intent;
import android.view.View;

import com.selnevio.eleven.R;
import com.selnevio.eleven.model.UserProfile;
import com.selnevio.eleven.topic.TopicTranspondDialogActivity;
import com.selnevio.eleven.utils.StringUtils;
import com.selnevio.eleven.utils.ToastUtils;

/**
 * Opens the share window for a row, keyed by a topic id and list index captured when the listener
 * was built. A zero id shows the still-uploading toast. Otherwise the topic is looked up in
 * owner.items at click time, and its id, first cover image and signature go into the intent.
 */
class ShareByIndexListener implements View.OnClickListener {

  final SubjectTopicListAdapter owner;
  private final int topicId;
  private final int position;

  ShareByIndexListener(SubjectTopicListAdapter wrapped, int topicId, int position) {
    this.owner = wrapped;
    this.topicId = topicId;
    this.position = position;
  }

  public void onClick(final View v) {
    if (topicId == 0) {
      ToastUtils.showToast(owner.activity, "刚刚发布,还在上传...");
    } else {
      // Position must still index the same topic, because the id was captured earlier but the
      // cover and signature are read now.
      UserProfile topic = (UserProfile) owner.items.get(position);
      // 打开分享小窗口
      Intent intent = new Intent(owner.activity,
          TopicTranspondDialogActivity.class);
      // 分享链接
      intent.putExtra("share_url", "http://t.topics.example//t.php?id="
          + topicId);
      String imgUrl = "";
      if (StringUtils.isNotEmpty(topic.getCoverUrl())) {
        // For "a.jpg,b.jpg" only "a.jpg" is shared; an empty cover falls back to the fixed share
        // icon.
        imgUrl = topic.getCoverUrl().split(",")[0];
      } else {
        imgUrl = "http://www.images.example/images/icon_share.jpg";
      }
      // 传递封面.
      intent.putExtra("share_img", imgUrl);
      // 传递分享内容.
      if (StringUtils.isNotEmpty(topic.getSignature())) {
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
