/*
 * Opens the more-options popup for a topic after two checks, campus verification and a non-zero
 * getHeight(), each of which fails with its own toast. Ownership is decided by comparing getAge()
 * with ElevenApplication.userId. The resulting flag goes to owner.showPopupMenu along with the id,
 * the position and getLevel().
 */
package com.selnevio.eleven.adapter;

import android.view.View;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.model.UserProfile;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.ToastUtils;

class ReportClickListener2 implements View.OnClickListener {
	final TopicListAdapter2 owner;
	/**
	 * topic
	 */
	private final UserProfile topic;

	/**
	 * position
	 */
	private final int position;

	/**
	 * 
	 * @param adapter
	 * @param bbsTopicModel
	 * @param position
	 */
	ReportClickListener2(TopicListAdapter2 adapter, UserProfile bbsTopicModel,
			int position) {
		super();
		this.owner = adapter;
		this.topic = bbsTopicModel;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// 判断是否认证
		if (!ElevenApplication.getUserProfile()
				.isCampusVerified()) {
			ToastUtils.showToast(owner.activity,
					"请在设置中认证校区才能举报哦~");
		} else {
			// 新发的贴不能举报
			if (topic.getHeight() == 0) {
				ToastUtils.showToast(owner.activity, "刚刚发布,还在上传...");
			} else {
				// 判断是否是自己的帖
				if (topic.getAge() == ElevenApplication.userId) {
					LogUtils.logInfo("TopicListViewAdapter", "自己的帖子");
					owner.showPopupMenu(topic.getHeight(), true, position, topic.getLevel());
				} else {
					LogUtils.logInfo("TopicListViewAdapter", "别人的帖子");
					owner.showPopupMenu(topic.getHeight(), false, position, topic.getLevel());
				}
			}
		}
	}
}
