/*
 * Reacts to the delete-confirm dialog: confirming dismisses it and starts DeleteFriendTask for the
 * stored chat id, while cancelling only dismisses it; other button ids are ignored.
 */
package com.selnevio.eleven.activity.callback;

import android.content.DialogInterface;

import com.selnevio.eleven.dialog.MessageDialog2;
import com.selnevio.eleven.dialog.MessageDialogListener;

class DeleteFriendDialogListener implements MessageDialogListener {
	final YoMyYoActivity activity;
	private int chatId = 0;
	public DeleteFriendDialogListener(YoMyYoActivity activity, int chatId) {
		this.activity = activity;
		this.chatId = chatId;
	}
	@Override
	public void onButtonClick(MessageDialog2 dialog, int button_id) {

		switch (button_id) {

		case DialogInterface.BUTTON_POSITIVE: // 点击确定
			// Dismisses through activity.messageDialog rather than the dialog argument, so that
			// field must still hold this dialog.
			activity.messageDialog.dismiss();
			new DeleteFriendTask(activity, chatId).execute(new String[0]);
			break;
		case DialogInterface.BUTTON_NEGATIVE: // 点击取消
			activity.messageDialog.dismiss();
			break;
		}
	}
}
