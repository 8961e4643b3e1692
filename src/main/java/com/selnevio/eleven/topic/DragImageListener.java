package com.selnevio.eleven.topic;

import com.selnevio.eleven.custom.view.ActionCallback;

/**
 * The publish image started to be dragged: the user has found the drag, so the publish guide is
 * marked done and its hint animation stops.
 */
class DragImageListener implements ActionCallback {
	final TopicListActivity activity;

	DragImageListener(TopicListActivity topicListActivity) {
		this.activity = topicListActivity;
	}

	@Override
	public void onAction() {
		this.activity.setPublishGuideDone(true);
	}
}
