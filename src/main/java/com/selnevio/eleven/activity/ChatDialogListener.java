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
		// -1 and -2 differ only in the matchAction value, 1 or 2. Both reset counterAh before
		// resending. -3 only closes the dialog.
		switch (which) {
		case -1:
			chatActivity.matchAction = 1;
			chatActivity.matchActionDialog.dismiss();
			ElevenApplication.counterAh = 0;
			chatActivity.resendChatMessage(chatActivity.context, chatActivity.chatUserId, 0, 0);
			break;
		case -2:
			chatActivity.matchActionDialog.dismiss();
			chatActivity.matchAction = 2;
			ElevenApplication.counterAh = 0;
			chatActivity.resendChatMessage(chatActivity.context, chatActivity.chatUserId, 0, 0);
			break;
		case -3:
			chatActivity.matchActionDialog.dismiss();
			break;
		}
	}
}
