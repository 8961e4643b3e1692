/*
 * Opens the share dialog for a topic captured when the listener was built. A zero getHeight()
 * shows a toast instead. Otherwise the Intent gets a share URL built from that value, the first
 * comma-separated cover URL or a default image, and the signature as text only when it is
 * non-empty.
 */
package com.selnevio.eleven.adapter;

import android.content.Intent;
import android.view.View;

import com.selnevio.eleven.R;
import com.selnevio.eleven.model.UserProfile;
import com.selnevio.eleven.topic.TopicTranspondDialogActivity;
import com.selnevio.eleven.utils.StringUtils;
import com.selnevio.eleven.utils.ToastUtils;

class TranspondClickListener implements View.OnClickListener {
	final TopicListAdapter2 owner;
	/**
	 * 传过来的包含所有信息的bean
	 */
	private final UserProfile topic;

	/**
	 * 构造函数
	 * 
	 * @param adapter
	 * @param bbsTopicModel
	 */
	TranspondClickListener(TopicListAdapter2 adapter,
			UserProfile bbsTopicModel) {
		super();
		this.owner = adapter;
		this.topic = bbsTopicModel;
	}

	@Override
	public void onClick(View v) {
		// 新发的忒不能转发
		if (topic.getHeight() == 0) {
			ToastUtils.showToast(owner.activity, "刚刚发布,还在上传...");
		}
		// 转发
		else {
			Intent intent = new Intent(owner.activity,
					TopicTranspondDialogActivity.class);
			intent.putExtra("share_url", "http://t.app.example//t.php?id="
					+ topic.getHeight());
			if (StringUtils.isNotEmpty(topic.getCoverUrl()))
				intent.putExtra("share_img", topic.getCoverUrl()
						.split(",")[0]);
			else
				intent.putExtra("share_img",
						"http://www.web.example/images/icon_share.jpg");
			// share_content is left out entirely when the signature is empty, so the receiving
			// activity must handle its absence.
			if (StringUtils.isNotEmpty(topic.getSignature()))
				intent.putExtra("share_content", topic
						.getSignature());
			owner.activity.startActivity(intent);
			// Uses no_anim on entry and 0 for the exit animation.
			owner.activity.overridePendingTransition(R.anim.no_anim, 0);
		}
	}
}
