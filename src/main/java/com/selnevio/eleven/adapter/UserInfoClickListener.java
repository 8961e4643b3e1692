/*
 * Opens the personal information screen for a topic's author, unless getCurrentStage() is zero,
 * which is treated as anonymous and gets a toast.
 */
package com.selnevio.eleven.adapter;

import android.content.Intent;
import android.view.View;

import com.selnevio.eleven.activity.PersonalInformationActivity;
import com.selnevio.eleven.model.UserProfile;
import com.selnevio.eleven.utils.ToastUtils;

class UserInfoClickListener implements View.OnClickListener {
	final TopicListAdapter2 owner;
	/**
	 * 谁的话题
	 */
	private final UserProfile topic;

	/**
	 * constructor
	 * 
	 * @param bbsTopicModel
	 */
	UserInfoClickListener(TopicListAdapter2 adapter, UserProfile bbsTopicModel) {
		super();
		this.owner = adapter;
		this.topic = bbsTopicModel;
	}

	@Override
	public void onClick(View v) {
		if (topic.getCurrentStage() == 0) {
			ToastUtils.showToast(owner.activity, "匿名用户，无法查看个人信息哦～");
		} else {
			Intent intent = new Intent(owner.activity,
					PersonalInformationActivity.class);
			intent.putExtra("fromclass", "TopicListActivity");
			// uid comes from getAge(), the same value ReportClickListener2 compares with the
			// logged-in user id, and btid comes from getHeight().
			intent.putExtra("uid",
					topic.getAge());
			intent.putExtra("btid", topic.getHeight());
			owner.activity.startActivity(intent);
		}
	}
}
