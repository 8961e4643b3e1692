/*
 * Opens the detail screen of a topic when its comment button is tapped. It first requires the
 * current user's campus verification and then a non-zero getHeight() value, showing a toast and
 * stopping when either check fails. The detail screen is started through owner.topicHost with
 * request code 2, so the result goes to that host and not to this listener.
 */
package com.selnevio.eleven.adapter;

import android.content.Intent;
import android.view.View;

import com.selnevio.eleven.R;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.model.UserProfile;
import com.selnevio.eleven.topic.TopicDetailActivity;
import com.selnevio.eleven.utils.ToastUtils;

class CommentClickListener2 implements View.OnClickListener {
	final TopicListAdapter2 owner;
	/**
	 * 从上层传过来的所有数据模型
	 */
	private final UserProfile topic;

	/**
	 * 传入的位置
	 */
	private final int position;

	/**
	 * 构造函数
	 * 
	 * @param adapter
	 * @param bbsTopicModel
	 * @param item
	 */
	CommentClickListener2(TopicListAdapter2 adapter,
			UserProfile bbsTopicModel, int item) {
		super();
		this.owner = adapter;
		this.topic = bbsTopicModel;
		this.position = item;
	}

	@Override
	public void onClick(View v) {
		// 判断是否认证
		if (!ElevenApplication.getUserProfile()
				.isCampusVerified()) {
			ToastUtils.showToast(owner.activity,
					"请在设置中认证校区才能评论哦~");
		} else {
			// 判断是否是刚发布的帖子
			if (topic.getHeight() == 0) {
				ToastUtils.showToast(owner.activity, "刚刚发布,还在上传...");
			} else {
				// 评论跳转
				Intent intent = new Intent(owner.activity,
						TopicDetailActivity.class);
				intent.putExtra("position", position);
				// The same getHeight() value checked above is sent as btid, and the whole model is
				// sent as well, so UserProfile must be storable in an Intent.
				intent.putExtra("btid", topic.getHeight());
				intent.putExtra("bbsTopicModel", topic);
				owner.topicHost.startForResult(intent, 2);
				// Called after starting the activity so that the roll animations apply to this
				// transition.
				owner.activity.overridePendingTransition(R.anim.roll_up,
						R.anim.roll_down);
			}
		}
	}
}
