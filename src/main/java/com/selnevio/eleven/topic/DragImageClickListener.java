package com.selnevio.eleven.topic;

import android.view.View;

/**
 * Set again on the publish image after a drag ends: a tap opens publishing.
 */
class DragImageClickListener implements View.OnClickListener {
	final TopicListActivity activity;

	DragImageClickListener(TopicListActivity topicListActivity) {
		this.activity = topicListActivity;
	}

	@Override
	public void onClick(View view) {
		this.activity.openPublish(null);
	}
}
