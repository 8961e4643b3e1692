/*
 * Main-thread handler that maps message codes to actions on TopicListViewActivity. Code 0 clears
 * exitPending, 9 and 10 refresh the topic list through its adapter, 20 makes the window fully
 * opaque again, and 30 hides hideableView; other codes are ignored.
 */
package com.selnevio.eleven.topic;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.selnevio.eleven.utils.LogUtils;

class TopicListViewHandler extends Handler {
	final TopicListViewActivity activity;

	TopicListViewHandler(final TopicListViewActivity topicListViewActivity) {
		super();
		this.activity = topicListViewActivity;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
			case 0:
				activity.exitPending = false;
				break;
			case 9:
				LogUtils.logInfo("TopicListViewActivity", "删除帖子刷新页面-----");
				activity.topicAdapter.notifyDataSetChanged();
				break;
			case 10:
				activity.refreshAdapter();
				break;
			case 20:
				activity.windowParams.alpha = 1.0f;
				activity.getWindow().setAttributes(activity.windowParams);
				break;
			case 30:
				activity.hideableView.setVisibility(View.GONE);
				break;
		}
	}

}
