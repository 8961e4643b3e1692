/*
 * Receives chat broadcasts while the topic detail screen exists and shows the newest message in
 * the chat entry banner. The message type picks a text label, the sender name is put in front, and
 * the entry is re-bound to the new chat id. A visible banner gets an animated text change; a
 * hidden one is filled without animation and then shown.
 */
package com.selnevio.eleven.topic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.selnevio.eleven.application.ElevenApplication;

// 接收聊天消息广播，并在聊天入口中显示
class ChatMessageReceiver extends BroadcastReceiver {
	final TopicDetailActivity activity;

	ChatMessageReceiver(TopicDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Only the chat action with extras is handled, and only while the app holds a topic detail
		// activity.
		if (intent.getAction().equals("com.selnevio.eleven.yo.chat")
				&& intent.getExtras() != null
				&& ElevenApplication.topicDetailActivity != null) {
			String chatName = intent.getStringExtra("from_name");
			int chatid = intent.getIntExtra("chatid", 0);
			int ttype = intent.getIntExtra("type", 0);
			String ccontent = "";
			// Only type 0x3d carries its own text; the other listed types show a bracketed
			// placeholder label, and an unlisted type leaves the text empty.
			if (ttype == 0x40) {
				ccontent = "[文件]";
			} else if (ttype == 0x3f) {
				ccontent = "[图片]";
			} else if (ttype == 0x3d) {
				ccontent = intent.getStringExtra("content");
			} else if (ttype == 0x3e) {
				ccontent = "[语音]";
			} else if (ttype == 0x41) {
				ccontent = "[表情]";
			}

			String nickName = "";
			// The "name: " prefix is added only for a non-empty sender name.
			if (chatName != null && !chatName.equals("")) {
				nickName = chatName + ": ";
			}
			ccontent = nickName + ccontent;

			activity.chatEntryId = chatid;
			// Both branches re-bind the click listener, so a tap always opens the chat that sent
			// the latest message.
			if (activity.chatEntryView.getVisibility() == View.VISIBLE) {
				activity.chatEntryView
						.setOnClickListener(new ChatEntryClickListener(activity, chatid));
				activity.chatEntryText.restoreAnimations();
				activity.chatEntryText.setText(ccontent);
			} else {
				activity.chatEntryText.setTextWithNoAnimation(ccontent);
				activity.chatEntryView
						.setOnClickListener(new ChatEntryClickListener(activity, chatid));
				activity.showChatEntry();
			}
		}
	}
}
