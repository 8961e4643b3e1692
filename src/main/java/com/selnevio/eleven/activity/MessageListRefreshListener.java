/*
 * Connects the list's pull gestures to network tasks. A refresh starts RefreshMessagesTask, and
 * load-more stamps the time, stops the footer and starts HistoryMessagesTask.
 */
package com.selnevio.eleven.activity;

import com.selnevio.eleven.xlistview.utils.XListViewListener;

import java.text.SimpleDateFormat;
import java.util.Date;

class MessageListRefreshListener implements XListViewListener {
	
	final MessageListActivity activity;
	
	MessageListRefreshListener(MessageListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		
		// A new task is made on each call because an AsyncTask instance can run only once.
		new RefreshMessagesTask(activity).execute("");
	}

	@Override
	public void onLoadMore() {
		
		// The indicator is stopped before the request is sent; HistoryMessagesTask stamps the time
		// and stops it again on a null or successful response.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    	Date date = new Date();
    	activity.messageList.setRefreshTime(format.format(date).toString());
		activity.messageList.stopLoadMore();
		
		new HistoryMessagesTask(activity).execute("");
	}
}
