/*
 * Holds the subject page's views and adapter and its hot and more topic lists.
 * TopicSubjectResultCallback creates those lists when they are null and clears them on a fresh
 * query from the start. pageType is fixed at 1.
 */
package com.selnevio.eleven.topic;

import android.view.View;

import com.selnevio.eleven.adapter.TopicSubjectListAdapter;
import com.selnevio.eleven.xlistview.utils.XListView;

import java.util.ArrayList;

class TopicPageHolder {
	final TopicListActivity activity;
	public View container = null;
	public XListView listView = null;
	public View emptyView = null;
	View loadingView = null;
	public final int pageType = 1;
	public TopicSubjectListAdapter adapter = null;
	public ArrayList hotTopics = null;
	public ArrayList moreTopics = null;

	TopicPageHolder(final TopicListActivity topicListActivity) {
		this.activity = topicListActivity;
	}
}
