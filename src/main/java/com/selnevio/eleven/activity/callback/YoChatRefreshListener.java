/*
 * Loads older chat messages when the chat list is pulled down, first from the local database and,
 * when that has none, from the server through LoadHistoryTask.
 */
package com.selnevio.eleven.activity.callback;

import android.database.Cursor;

import com.selnevio.eleven.adapter.ChatAdapter2;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.xlistview.utils.XListViewListener;

import java.text.SimpleDateFormat;
import java.util.Date;

class YoChatRefreshListener implements XListViewListener {

	final YoChatActivity activity;
	
	YoChatRefreshListener(YoChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		// 获取缓存消息
	
		long sec;
		int msgid;
		// The oldest shown message supplies the anchor time and message id; with no messages the
		// anchor is the current time in seconds (5000 ms gives 5) with id 0.
		if(activity.messages.size() > 0){
			sec = activity.messages.get(0).getFileBytes();
			msgid = activity.messages.get(0).getFileMode();
		}else{
			sec = System.currentTimeMillis() / 1000;
			msgid = 0;
		}
		Cursor cursor = ElevenApplication.database.queryYoMessagesBefore(ElevenApplication.userId, activity.chatId, sec, msgid);
		LogUtils.logInfo("wdd", "cursor.getcount----" + cursor.getCount());
		// Rows found locally are read into the messages list, and the adapter is created on first
		// use or refreshed otherwise.
		if (cursor.getCount() > 0) { // 若缓存有该墙的历史信息
			int size = cursor.getCount();
			activity.readMessagesFromCursor(cursor, true);
			if (activity.listAdapter == null) {
				activity.listAdapter = new ChatAdapter2(activity.context, activity.messages, activity.otherUid,
						activity.chatSession, activity.resources, activity.imageLoader, activity.displayOptions);
				activity.messageList.setAdapter(activity.listAdapter);
			} else {
				activity.listAdapter.refresh();
			}
			// Selecting index size moves the view to the row just after the size rows that were
			// read.
			activity.messageList.setSelection(size);
			activity.messageList.setSelection(size);
			SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			activity.messageList.setRefreshTime(sdf2.format(new Date()).toString());
			activity.messageList.stopRefresh();
			
			
		}else{
			cursor.close();
			new LoadHistoryTask(activity).execute(new String[] { activity.chatId + "" });
			
		}

	}

	@Override
	public void onLoadMore() {
		
	}

}
