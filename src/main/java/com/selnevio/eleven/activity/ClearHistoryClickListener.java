/*
 * Opens a confirmation dialog for clearing the chat conversation, with title, confirm and cancel
 * labels, and hands the button handling to ChatDialogClickListener.
 */
package com.selnevio.eleven.activity;

import android.view.View;

import com.selnevio.eleven.R;
import com.selnevio.eleven.dialog.MessageDialog2;

class ClearHistoryClickListener implements View.OnClickListener {

	final ChatActivity activity;

	ClearHistoryClickListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		// Stored on activity.confirmDialog, replacing any dialog created by an earlier click.
		activity.confirmDialog = new MessageDialog2(activity.context,
				R.style.custom_dialog2, "你要抹掉我们的记忆的吗？");
		activity.confirmDialog.setTitleText("清空聊天会话");
		activity.confirmDialog.setConfirmText("确定");
		activity.confirmDialog.setCancelText("取消");
		activity.confirmDialog.setListener(new ChatDialogClickListener(
				activity));
		activity.confirmDialog.show();
	}

}
