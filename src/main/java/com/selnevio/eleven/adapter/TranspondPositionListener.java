/*
 * Performs the same share launch as TranspondClickListener but keeps only the topic id and the
 * list position. The id decides the upload check and the URL, while the cover and signature come
 * from owner.topics at click time.
 */
package com.selnevio.eleven.adapter;

import android.content.Intent;
import android.view.View;

import com.selnevio.eleven.R;
import com.selnevio.eleven.model.UserProfile;
import com.selnevio.eleven.topic.TopicTranspondDialogActivity;
import com.selnevio.eleven.utils.StringUtils;
import com.selnevio.eleven.utils.ToastUtils;

class TranspondPositionListener implements View.OnClickListener {
	final TopicListAdapter2 owner;
	/**
	 * 帖子id
	 */
	private final int topicId;

	/**
	 * 帖子在列表中的位置
	 */
	private final int position;

	/**
	 * 构造函数
	 * 
	 * @param adapter
	 * @param topicId
	 * @param item
	 */
	TranspondPositionListener(TopicListAdapter2 adapter, int topicId,
			int item) {
		super();
		this.owner = adapter;
		this.topicId = topicId;
		this.position = item;
	}

	@Override
	public void onClick(View v) {
		if (topicId == 0) {
			ToastUtils.showToast(owner.activity, "刚刚发布,还在上传...");
		} else {
			// The model is looked up when the control is tapped, so position must still be valid
			// in owner.topics; if rows were removed since binding, it may name a different topic
			// than topicId.
			UserProfile bbsTopicModel = ((UserProfile) owner.topics
					.get(position));
			Intent intent = new Intent(owner.activity,
					TopicTranspondDialogActivity.class);
			intent.putExtra("share_url", "http://t.app.example//t.php?id="
					+ topicId);
			// Only the first of several comma-separated cover URLs is shared; for example "a,b"
			// gives "a".
			if (StringUtils.isNotEmpty(bbsTopicModel.getCoverUrl()))
				intent.putExtra("share_img", bbsTopicModel.getCoverUrl()
						.split(",")[0]);
			else
				intent.putExtra("share_img",
						"http://www.web.example/images/icon_share.jpg");
			if (StringUtils.isNotEmpty(bbsTopicModel
					.getSignature()))
				intent.putExtra("share_content", bbsTopicModel
						.getSignature());
			owner.activity.startActivity(intent);
			owner.activity.overridePendingTransition(R.anim.no_anim, 0);
		}
	}
}
