/*
 * Handles the answer to the reply-delete confirmation dialog. Positive deletes the reply, with
 * both stored arguments passed to deleteReply; negative only closes any loading dialog.
 */
package com.selnevio.eleven.topic;

import android.content.DialogInterface;

import com.selnevio.eleven.dialog.MessageDialog;
import com.selnevio.eleven.dialog.OnMessageDialogResultListener;

// 确认对话框监听
class ConfirmDialogListener implements OnMessageDialogResultListener {
	final TopicDetailActivity activity;
	private int firstArg;
	private int secondArg;

	public ConfirmDialogListener(TopicDetailActivity activity, int firstParam,
			int secondParam) {
		this.activity = activity;
		this.firstArg = 0;
		this.secondArg = 0;
		this.firstArg = firstParam;
		this.secondArg = secondParam;
	}

	@Override
	public void onResult(MessageDialog dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE: {
			// When currentSort() is 2, the reply mode is refreshed before the delete is sent.
			if (activity.currentSort() == 2) {
				activity.refreshReplyMode();
			}
			activity.deleteReply(firstArg, secondArg);
			break;
		}
		case DialogInterface.BUTTON_NEGATIVE: {
			// loadingDialog may be null, so it is checked before dismiss.
			if (activity.loadingDialog != null) {
				activity.loadingDialog.dismiss();
			}
			break;
		}
		}
	}
}
