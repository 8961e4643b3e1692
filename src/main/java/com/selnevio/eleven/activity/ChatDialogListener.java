/*
 * Handles the buttons of ChatActivity's MatchActionDialog. For which values -1 and -2 it sets
 * kickAction to 1 or 2 respectively, closes the dialog, resets ElevenApplication.counterAh to 0
 * and calls submitLike for the current chat with two zero arguments. For -3 it only closes the
 * dialog, and any other value is ignored.
 */
package com.selnevio.eleven.activity;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.dialog.MatchActionDialog;
import com.selnevio.eleven.dialog.MatchActionListener;

/**
 * 匹配操作对话框的按钮监听
 */
class ChatDialogListener implements MatchActionListener {
	final ChatActivity chatActivity;

	ChatDialogListener(ChatActivity chatActivity) {
		this.chatActivity = chatActivity;
	}

	@Override
	public void onAction(MatchActionDialog dialog, int which) {
		switch (which) {
		case -1:
			chatActivity.kickAction = 1;
			chatActivity.actionDialog.dismiss();
			ElevenApplication.counterAh = 0;
			chatActivity.submitLike(chatActivity.context, chatActivity.chatId, 0, 0);
			break;
		case -2:
			chatActivity.actionDialog.dismiss();
			chatActivity.kickAction = 2;
			ElevenApplication.counterAh = 0;
			chatActivity.submitLike(chatActivity.context, chatActivity.chatId, 0, 0);
			break;
		case -3:
			chatActivity.actionDialog.dismiss();
			break;
		}
	}
}
