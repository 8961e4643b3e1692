/*
 * Provides the pull-to-refresh and load-more callbacks for the forum topic list. Refresh reloads
 * two topic id lists for the current user and bbsId from the database and then refreshes the
 * topics. Load-more starts a LoadTopicsTask with a paging key taken from the last loaded item.
 */
package com.selnevio.eleven.topic;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.model.UserProfile;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.xlistview.utils.XListViewListener;

/**
 * 论坛
 */
class TopicRefreshListener2 implements XListViewListener {

	final TopicListViewActivity activity;

	TopicRefreshListener2(TopicListViewActivity topiclistviewactivity) {
		activity = topiclistviewactivity;
	}

	@Override
	public void onRefresh() {
		LogUtils.logInfo("TopicListViewActivity", "下拉刷新加载更多");
		// The old lists are emptied before being replaced. likedTopicIds comes from getTopicIds
		// with type 2, and hatedTopicIds with type 4.
		if (activity.likedTopicIds != null && activity.likedTopicIds.size() > 0)
			activity.likedTopicIds.clear();
		if (activity.hatedTopicIds != null && activity.hatedTopicIds.size() > 0)
			activity.hatedTopicIds.clear();
		activity.likedTopicIds = ElevenApplication.database.getTopicIds(
				ElevenApplication.userId, activity.bbsId, 2);
		activity.hatedTopicIds = ElevenApplication.database.getTopicIds(
				ElevenApplication.userId, activity.bbsId, 4);
		activity.refreshTopics();
	}

	@Override
	public void onLoadMore() {
		LogUtils.logInfo("TopicListViewActivity", "上拉加载更多");
		if (activity.topicList != null && activity.topicList.size() > 0) {
			// When orderFlag is 1 the paging key is the last item's weight; otherwise it is its
			// score. An empty or null list starts again from 0.
			if (activity.orderFlag == 1) {
				LogUtils.logInfo("TopicListViewActivity",
						"mArrBBSTopic的长度为" + activity.topicList.size());
				LogUtils.logInfo("TopicListViewActivity",
						"mArrBBSTopic.get(mArrBBSTopic.size() - 1).getCreateTime为"
								+ ((UserProfile)activity.topicList
										.get(activity.topicList.size() - 1))
										.getWeight());
				new LoadTopicsTask(activity,
						((UserProfile) activity.topicList.get(activity.topicList
								.size() - 1)).getWeight()).execute(new String[0]);
			}
			else {
				new LoadTopicsTask(activity, ((UserProfile) activity.topicList
						.get(activity.topicList.size() - 1)).getScore())
						.execute(new String[0]);
			}
		} else {
			new LoadTopicsTask(activity, 0).execute("0");
		}
	}
}
