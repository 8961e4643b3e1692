/*
 * Reacts to the chat-list broadcast by finding the row whose track id equals the broadcast chatid.
 * It raises that row's unread count, kept as its rating, by one and replaces its preview text,
 * then refreshes the adapter.
 */
package com.selnevio.eleven.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selnevio.eleven.utils.LogUtils;

class ChatListUpdateReceiver extends BroadcastReceiver {
	final ChatListLikeActivity activity;
	
	ChatListUpdateReceiver(ChatListLikeActivity chatListLikeActivity) {
		this.activity = chatListLikeActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("com.selnevio.eleven.chat.list.like")) {

			LogUtils.logInfo("TogetherLikeActivity", "chatId"
					+ "-----00---------" + intent.getIntExtra("chatid", 0));
			int chatId = intent.getIntExtra("chatid", 0);
			int type = intent.getIntExtra("type", 0);
			String content = intent.getStringExtra("content");
			// Only the first matching row is updated; with no match the list is unchanged, but the
			// adapter is still notified.
			for (int i = 0; i < activity.chatList.size(); i++) {
				if (activity.chatList.get(i).getTrackId() == chatId) {
					// counter is a shared activity field overwritten on each message; for example,
					// a row with rating 2 becomes 3.
					activity.counter = activity.chatList.get(i).getRating() + 1; // 有新消息添加一个显示数字
					activity.chatList.get(i).setRating(activity.counter);
					// Types 93 and 92 show fixed labels as the preview; every other type shows the
					// content extra.
					if (type == 93) {
						activity.chatList.get(i).setTrackPath("图片");
					} else if (type == 92) {
						activity.chatList.get(i).setTrackPath("语音");
					} else {
						activity.chatList.get(i).setTrackPath(content);
					}
					break;
				}
			}
			activity.adapter.notifyDataSetChanged();
		}
	}
}
