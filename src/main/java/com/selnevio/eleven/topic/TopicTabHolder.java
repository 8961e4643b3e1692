/*
 * A TopicViewHolder subclass that adds only its own reference to the same TopicListActivity.
 */
package com.selnevio.eleven.topic;

class TopicTabHolder extends TopicViewHolder {
	final TopicListActivity activity2;

	TopicTabHolder(final TopicListActivity topicListActivity) {
		super(topicListActivity);
		this.activity2 = topicListActivity;
	}

}
