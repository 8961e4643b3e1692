/*
 * Pull gestures on the subject list. Each gesture runs a TopicFetchTask whose result goes to a new
 * TopicSubjectResultCallback, and that callback stops the refresh or load-more indicator according
 * to the type passed here.
 */
package com.selnevio.eleven.topic;

import com.selnevio.eleven.model.SelectionInfo;
import com.selnevio.eleven.xlistview.utils.XListViewListener;

class TopicListLoadCallback implements XListViewListener {
	final TopicListActivity activity;

	TopicListLoadCallback(final TopicListActivity topicListActivity) {
		super();
		this.activity = topicListActivity;
	}

	/**
	 * Pull down to refresh from the start.
	 */
	@Override
	public void onRefresh() {
		// Offset 0 and type 1 fetch from the beginning; type 1 makes the callback stop the
		// pull-down header.
		TopicFetchTask topicFetchTask = new TopicFetchTask(activity.activity, 0, false, 1, new TopicSubjectResultCallback(this.activity));
		topicFetchTask.execute();
	}

	/**
	 * Pull up to load more after the last item
	 */
	@Override
	public void onLoadMore() {
		// Paging resumes from the item count of the last loaded SelectionInfo; if no entries are
		// loaded yet, it stays 0. Type 2 ends load-more.
		int startTime = 0;
		if (activity.subjectPage.moreTopics != null && activity.subjectPage.moreTopics.size() > 0)  {
			SelectionInfo obbsSVAData = (SelectionInfo) activity.subjectPage.moreTopics.get(activity.subjectPage.moreTopics.size()-1);
			startTime = obbsSVAData.getItemCount();
		}
		TopicFetchTask topicFetchTask = new TopicFetchTask(activity.activity, startTime, false, 2,
				new TopicSubjectResultCallback(this.activity));
		topicFetchTask.execute();
	}

}
