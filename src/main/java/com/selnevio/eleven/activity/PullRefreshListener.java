/*
 * Handles pull gestures on the activity's list; pull-to-refresh does nothing. For load-more with
 * viewMode 0, it first asks the local database for up to 30 more channels after the last shown
 * one. Only when fewer than 30 come back does it start a TopicUpdateTask. With viewMode 1 it
 * starts a paging LoadUserDetailTask. hasPendingUpdate is set first so the started task can see
 * that a load-more is in progress.
 */
package com.selnevio.eleven.activity;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.model.ChannelInfo;
import com.selnevio.eleven.xlistview.utils.RefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

class PullRefreshListener implements RefreshListener {
	final PersonalInformationActivity activity;

	PullRefreshListener(PersonalInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
		activity.hasPendingUpdate = true;
		if (activity.viewMode == 0) {
			ArrayList<ChannelInfo> profiles;
			// Pages by the last entry's getChannelViews value; an empty list passes -1 in its
			// place.
			if (activity.recentPublishes.size() > 0) {
				profiles = ElevenApplication.database.loadChannels(ElevenApplication.userId,
						((ChannelInfo) activity.recentPublishes.get(activity.recentPublishes.size() - 1)).getChannelViews(), 0,
						0, 30);
			} else {
				profiles = ElevenApplication.database.loadChannels(ElevenApplication.userId, -1, -1, 0, 30);
			}
			// 本地已有足够数据时直接追加，否则请求网络
			if (profiles.size() >= 30) {
				activity.recentPublishes.addAll(activity.recentPublishes.size(), profiles);
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				activity.listView.setRefreshTime(format.format(new Date()).toString());
				activity.listView.stopLoadMore();
				return;
			}
			new TopicUpdateTask(activity).execute("");
		} else if (activity.viewMode == 1) {
			new LoadUserDetailTask(activity, false).execute("");
		}
	}
}
