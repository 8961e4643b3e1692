/*
 * When the action fires, makes arrowImage visible if it was GONE, sets headerAnimating and drops
 * any pending handler12 messages 81, 82 and 83; 81 is the code SpringScrollRunnable posts for its
 * next step.
 */
package com.selnevio.eleven.topic;

import android.view.View;

import com.selnevio.eleven.custom.view.ActionCallback;

class HeaderVisibilityListener implements ActionCallback {
	final TopicListActivity activity;

	HeaderVisibilityListener(final TopicListActivity topicListActivity) {
		super();
		this.activity = topicListActivity;
	}

	@Override
	public void onAction() {
		if (this.activity.arrowImage.getVisibility() == View.GONE) {
			this.activity.arrowImage.setVisibility(View.VISIBLE);
		}
		this.activity.headerAnimating = true;
		this.activity.handler12.removeMessages(81);
		this.activity.handler12.removeMessages(83);
		this.activity.handler12.removeMessages(82);
	}

}
