/*
 * Click listener that calls openPublish(null) on the owning TopicListActivity, whichever view was
 * clicked.
 */
package com.selnevio.eleven.topic;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
	final TopicListActivity activity;

	RetryClickListener(final TopicListActivity topicListActivity) {
		super();
		this.activity = topicListActivity;
	}

	@Override
	public void onClick(View arg0) {
		this.activity.openPublish(null);
	}

}
