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
	public void loadMore() {
	}

	/**
	 * Pull-down loads messages older than the first entry of messageList, using that entry's
	 * getFileBytes and getFileMode values as the query bounds.
	 */
	@Override
	public void refreshMessages() {
		long lastTime =0;
		int	    lastMode = 0;

		if (chatActivity.messageList.size() > 0) {
			lastTime = chatActivity.messageList.get(0).getFileBytes();
			lastMode = chatActivity.messageList.get(0).getFileMode();
		} else {
			// With no messages shown yet, the bound is the current time in seconds (millis /
			// 1000), so the query starts from now.
			lastTime = System.currentTimeMillis()/ 1000L;
		}
		Cursor newCursor = ElevenApplication.database.queryEarlierMessages(ElevenApplication.userId, chatActivity.chatId, lastTime,lastMode);
		LogUtils.logInfo("wdd", "cursor.getcount----" + newCursor.getCount());
		if (newCursor.getCount() > 0) {
			int addCount = newCursor.getCount();
			while (newCursor.moveToNext()) {
				chatActivity.readMessages(newCursor, true);
			}
			if(chatActivity.chatAdapter == null) {
				chatActivity.chatAdapter = new ChatAdapter(chatActivity.context, chatActivity.messageList, chatActivity.targetUid, chatActivity.chatHandler, chatActivity.displayOptions);
				chatActivity.chatListView.setAdapter(chatActivity.chatAdapter);
				chatActivity.chatAdapter.notifyDataSetChanged();
			} else {
				chatActivity.chatAdapter.notifyDataSetChanged();
			}
			// Jump to row addCount, just past the newly loaded batch, so the list does not snap
			// back to the top.
			chatActivity.chatListView.setSelection(addCount);

			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			chatActivity.chatListView.setRefreshTime(format.format(new Date()).toString());
			chatActivity.chatListView.stopRefresh();
		} else {
			// Nothing earlier in the local database, so fetch older history with ChatHistoryTask,
			// passing the chat id as a string.
			new ChatHistoryTask(chatActivity).execute(chatActivity.chatId + "");
		}
	}

}
