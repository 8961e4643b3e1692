/*
 * Click listener tied to a TopicListViewActivity whose onClick does nothing, so setting it
 * swallows clicks on a view.
 */
package com.selnevio.eleven.topic;

import android.view.View;

class IgnoredClickListener implements View.OnClickListener {
	final TopicListViewActivity activity;

	IgnoredClickListener(final TopicListViewActivity topicListViewActivity) {
		super();
		this.activity = topicListViewActivity;
	}

	@Override
	public void onClick(View arg0) {
		// Do nothing
	}

}
