/*
 * Handles taps on a topic's like control. A zero getHeight() shows a toast, and isVerified() true
 * calls owner.toggleLike with false as its first flag. Otherwise playingPraiseAnim is set and
 * toggleLike is called with true.
 */
package com.selnevio.eleven.adapter;

import android.view.View;

import com.selnevio.eleven.model.UserProfile;
import com.selnevio.eleven.utils.ToastUtils;

class PraiseClickListener2 implements View.OnClickListener {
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
	 * topicViewHolder
	 */
	private final TopicViewHolder2 holder;

	/**
	 * constructor
	 * 
	 * @param adapter
	 * @param bbsTopicModel
	 * @param item
	 * @param holder
	 */
	PraiseClickListener2(TopicListAdapter2 adapter, UserProfile bbsTopicModel,
			int item, TopicViewHolder2 holder) {
		super();
		this.owner = adapter;
		this.topic = bbsTopicModel;
		this.position = item;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		//刚刚发布
		if(topic.getHeight()==0)
		{
			ToastUtils.showToast(owner.activity, "刚刚发布,还在上传...");
		}
		//判断是否点过赞
		else if (topic.isVerified()) {
			owner.toggleLike(position, false, true, holder);
		} else {
			// Set before the toggle, so the flag is already true while toggleLike runs.
			owner.playingPraiseAnim = true;
			owner.toggleLike(position, true, true, holder);
		}
	}
}
