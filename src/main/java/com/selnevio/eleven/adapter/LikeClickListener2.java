/*
 * Handles taps on a topic's dislike control by calling owner.toggleBad for the row, or shows a
 * toast instead when getHeight() is zero.
 */
package com.selnevio.eleven.adapter;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.selnevio.eleven.R;
import com.selnevio.eleven.model.UserProfile;
import com.selnevio.eleven.utils.ToastUtils;

class LikeClickListener2 implements View.OnClickListener {
	final TopicListAdapter2 owner;
	/**
	 * 传过来的数据模型
	 */
	private final UserProfile topic;

	/**
	 * position
	 */
	private final int position;

	/**
	 * holder
	 */
	private final TopicViewHolder2 holder;

	/**
	 * 构造函数
	 * 
	 * @param adapter
	 * @param recommendModel
	 * @param item
	 * @param holder2
	 */
	LikeClickListener2(TopicListAdapter2 adapter, UserProfile recommendModel,
			int item, TopicViewHolder2 holder2) {
		super();
		this.owner = adapter;
		this.topic = recommendModel;
		this.position = item;
		this.holder = holder2;
	}

	@Override
	public void onClick(View v) {
		// 判断是否是刚发布的帖子
		if (topic.getHeight() == 0) {
			ToastUtils.showToast(owner.activity, "刚刚发布,还在上传...");
		}
		// 判断是否已经踩过
		else if (topic.isVip()) {
			// When isVip() is true, the toggle runs with false as its first flag and plays no
			// animation.
			owner.toggleBad(position, false, true, holder);
		}
		// 踩
		else {
			final Animation translateAnimation = AnimationUtils
					.loadAnimation(owner.activity, R.anim.topic_bad_anim);
			// The animation is loaded anew on each tap and is started on holder.badImage before
			// toggleBad is called with true.
			holder.badImage.startAnimation(translateAnimation);
			owner.toggleBad(position, true, true, holder);
		}
	}
}
