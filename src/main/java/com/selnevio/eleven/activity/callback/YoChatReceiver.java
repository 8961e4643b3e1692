/*
 * Handles broadcasts for the chat screen by action. A refresh runs UpdateYoChatTask only when the
 * chatId extra matches the open chat. The getcontent action is only logged, hascontent posts
 * what=12, and each unread-message broadcast raises the count shown in actionText by one.
 */
package com.selnevio.eleven.activity.callback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.StringUtils;

class YoChatReceiver extends BroadcastReceiver {
	final YoChatActivity activity;

	YoChatReceiver(YoChatActivity yochatactivity) {
		super();
		this.activity = yochatactivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		if (action.equals("com.selnevio.eleven.yo.chat.refresh")) {
			LogUtils.logInfo("YoChatActivity", "接受到了聊天的信息-----");
			Bundle bundle2 = intent.getExtras();
			// getInt yields 0 when the extra is missing, which matches only an activity whose
			// chatId is also 0.
			int chatId = bundle2.getInt("chatId");
			if (chatId == this.activity.chatId) {

				new UpdateYoChatTask(activity).execute(new String[] { "" });
			}
		} else if (action.equals("com.selnevio.eleven.yo.getcontent")) {
			LogUtils.logInfo("YoChatActivity",
					"yo  service发回来的广播这里已经接受到了");
		} else if (action.equals("com.selnevio.eleven.hascontent")) {
			activity.uiHandler.sendEmptyMessage(12);
		} else if (action.equals("com.selnevio.eleven.yo.chat.unread.message")) {
			activity.actionText.setVisibility(View.VISIBLE);
			if (StringUtils.isNotEmpty(activity.actionText.getText().toString())) {
				String oldText = activity.actionText.getText()
						.toString();
				// 去掉 "聊天(" 和 ")" 取出未读数
				int unreadCountText = Integer.parseInt(oldText.substring(3,
						activity.actionText.getText().toString().length() - 1));
				int newCount = unreadCountText + 1;
				activity.actionText.setText("聊天(" + newCount + ")");
			} else {
				activity.actionText.setText("聊天(" + 1 + ")");
			}
		}
	}

}
