/*
 * Extends TopicViewHolder with row views (layout, title, icon, summary), all null until assigned,
 * and keeps its own reference to the TopicListActivity it also passes to the superclass.
 */
package com.selnevio.eleven.topic;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class TopicItemHolder extends TopicViewHolder {
	public RelativeLayout layout = null;
	public TextView title = null;
	public ImageView icon = null;
	public TextView summary = null;
	final TopicListActivity activity3;

	TopicItemHolder(final TopicListActivity topicListActivity) {
		super(topicListActivity);
		this.activity3 = topicListActivity;
	}

}
