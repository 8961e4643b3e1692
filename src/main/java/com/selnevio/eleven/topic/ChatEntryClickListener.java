/*
 * Opens the chat named by a chat entry banner and clears that banner first. It resets the
 * activity's entry state, hides the entry view and drops this chat's ids from the app-wide unread
 * list. It then starts the chat screen for a result with request code 2.
 */
package com.selnevio.eleven.topic;

import android.content.Intent;
import android.view.View;

import com.selnevio.eleven.activity.callback.YoChatActivity;
import com.selnevio.eleven.application.ElevenApplication;

// 聊天入口点击事件
class ChatEntryClickListener implements View.OnClickListener {
	final TopicDetailActivity activity;
	private int chatId;

	public ChatEntryClickListener(TopicDetailActivity activity, int id) {
		this.activity = activity;
		this.chatId = id;
	}

	@Override
	public void onClick(View view) {
		// Clears the entry state so the banner cannot reopen with stale text or a stale id.
		activity.chatEntryOpen = false;
		activity.entryText = "";
		activity.chatEntryId = 0;
		if (activity.chatEntryView.getVisibility() == View.VISIBLE) {
			activity.chatEntryView.setVisibility(View.GONE);
		}
		// Every matching id is removed; a-- re-checks the index that the next element shifted
		// into, so adjacent duplicates are not skipped.
		for (int a = 0; a < ElevenApplication.unreadYoIds.size(); a++) {
			if (((Integer) ElevenApplication.unreadYoIds.get(a)).intValue() == chatId) {
				ElevenApplication.unreadYoIds.remove(a);
				a--;
			}
		}
		Intent intent = new Intent();
		intent.setClass(activity.context, YoChatActivity.class);
		intent.putExtra("chatid", chatId);
		intent.putExtra("whereFrom", "TopicDetailActivity");
		activity.startActivityForResult(intent, 2);
	}
}
