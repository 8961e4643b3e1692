/*
 * Wires the topic list's pull-to-refresh to FetchNewTopicsTask, which prepends rows through
 * PrependLocalTopicsListener, and load-more to LoadOlderTopicsTask; each call builds a new task
 * because an AsyncTask runs once.
 */
package com.selnevio.eleven.topic;

import com.selnevio.eleven.xlistview.utils.XListViewListener;

class SelfListPagingListener implements XListViewListener {

	final BbsSelfListActivity activity;

	SelfListPagingListener(BbsSelfListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		new FetchNewTopicsTask(activity.context, activity.messageList,
				activity.messageListView, new PrependLocalTopicsListener(activity))
				.execute("");
	}

	@Override
	public void onLoadMore() {
		new LoadOlderTopicsTask(activity).execute("");
	}
}
