/*
 * Drives the comment list: refresh sets isLoading and starts BbsSelfListRefreshTask, while
 * load-more ends its indicator at once and then loads through the activity.
 */
package com.selnevio.eleven.topic;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.xlistview.utils.XListViewListener;

class SelfListRefreshListener implements XListViewListener {

	final BbsSelfListActivity activity;

	SelfListRefreshListener(BbsSelfListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.isLoading = true;

		new BbsSelfListRefreshTask(activity).execute("");

	}

	@Override
	public void onLoadMore() {

		
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		activity.topicListView.setRefreshTime(df.format(new Date()).toString());
		activity.topicListView.stopLoadMore();
		
		// Saved before loadTopics and the handler message, so the scroll spot reflects the list as
		// it was before loading.
		activity.scrollPosition = activity.topicListView.getFirstVisiblePosition();
		LogUtils.logInfo("BbsSelfListActivity", "mCurrentPosition-------" + activity.scrollPosition);

		activity.loadTopics();

		activity.handler11.sendEmptyMessage(10);
	}
}
