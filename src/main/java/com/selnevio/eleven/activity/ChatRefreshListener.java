/*
 * Handles pull-to-refresh on the chat list by loading the page of stored messages that comes
 * before the first one shown. When the local database has nothing more, it falls back to
 * ChatHistoryTask. Load-more does nothing.
 */
package com.selnevio.eleven.activity;

import android.database.Cursor;

import com.selnevio.eleven.adapter.ChatAdapter;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.xlistview.utils.XListViewListener;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 下拉加载更多
 *
 */
class ChatRefreshListener implements XListViewListener {

	final ChatActivity chatActivity;

	ChatRefreshListener(ChatActivity chatActivity) {
		this.chatActivity = chatActivity;
	}

	@Override
	public void onLoadMore() {
	}

	@Override
	public void onRefresh() {
		long lastTime =0;
		int	    lastMode = 0;

		// The paging key comes from the first item in the list. With an empty list it starts from
		// the current time in seconds, e.g. 5,432,100 ms becomes 5,432.
		if (chatActivity.messageList.size() > 0) {
			lastTime = chatActivity.messageList.get(0).getFileBytes();
			lastMode = chatActivity.messageList.get(0).getFileMode();
		} else {
			lastTime = System.currentTimeMillis()/ 1000L;
		}
		// The cursor is closed here only when it is empty; otherwise it is handed to readMessages.
		Cursor newCursor = ElevenApplication.database.queryChatPage(ElevenApplication.userId, chatActivity.chatId, lastTime,lastMode);
		LogUtils.logInfo("wdd", "cursor.getcount----" + newCursor.getCount());
		if (newCursor.getCount() > 0) {
			int addCount = newCursor.getCount();
			chatActivity.readMessages(newCursor, true);
			if(chatActivity.chatAdapter == null) {
				chatActivity.chatAdapter = new ChatAdapter(chatActivity.context, chatActivity.messageList, chatActivity.otherUid, chatActivity.partnerProfile, chatActivity.resources);
				chatActivity.messageListView.setAdapter(chatActivity.chatAdapter);
				chatActivity.chatAdapter.notifyDataSetChanged();
			} else {
				chatActivity.chatAdapter.notifyDataSetChanged();
			}
			// Selecting index addCount (e.g. 20 after 20 rows load) positions the list by the
			// number of newly added rows.
			chatActivity.messageListView.setSelection(addCount);

			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			chatActivity.messageListView.setRefreshTime(format.format(new Date()).toString());
			chatActivity.messageListView.stopRefresh();
		} else {
			newCursor.close();
			// With no local rows left, history for this chat is requested by passing chatId as a
			// string to ChatHistoryTask.
			new ChatHistoryTask(chatActivity).execute(chatActivity.chatId + "");
		}
	}

}
