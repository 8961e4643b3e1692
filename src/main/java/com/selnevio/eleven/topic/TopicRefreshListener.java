/*
 * A refresh sets pendingSort, reloads the current page's two id lists from the database for this
 * user and bbsId (kinds 2 and 4), then calls reloadTopics. Loading more asks the activity for an
 * extreme sort value of the shown topics and runs a TopicHistoryLoadTask from it.
 */
package com.selnevio.eleven.topic;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.xlistview.utils.XListViewRefreshListener;

/**
 * Pull down to refresh, pull up to load more
 */
class TopicRefreshListener implements XListViewRefreshListener {
	final TopicListActivity activity;

	TopicRefreshListener(final TopicListActivity topicListActivity) {
		super();
		this.activity = topicListActivity;
	}

	@Override
	public void onRefresh() {
		activity.pendingSort = true;

		if (activity.currentPage.verifiedTopicIds != null && activity.currentPage.verifiedTopicIds.size() > 0) {
			activity.currentPage.verifiedTopicIds.clear();
		}
		if (activity.currentPage.markedTopicIds != null && activity.currentPage.markedTopicIds.size() > 0) {
			activity.currentPage.markedTopicIds.clear();
		}

		// 刷新历史记录的发帖
		activity.currentPage.verifiedTopicIds = ElevenApplication.database.getTopicIds(ElevenApplication.userId, activity.bbsId, 2);

		// 从数据库中获取当前话题下发帖列表
		activity.currentPage.markedTopicIds = ElevenApplication.database.getTopicIds(ElevenApplication.userId, activity.bbsId, 4);
		activity.reloadTopics();
	}

	/**
	 * Pull up to load more topics
	 */
	@Override
	public void onLoadMore() {
		int startTime = 0;
		// Sub-tabs 0 and 2 use sort key 1, and every other sub-tab uses key 0; both calls pass
		// true.
		if (activity.subTabIndex == 0 || activity.subTabIndex == 2)  {
			startTime = activity.findExtremeSortValue(activity.currentPage.getTopicList(), 1, true);
		}
		else  {
			startTime = activity.findExtremeSortValue(activity.currentPage.getTopicList(), 0, true);
		}

		new TopicHistoryLoadTask(activity, startTime).execute();
	}

}
