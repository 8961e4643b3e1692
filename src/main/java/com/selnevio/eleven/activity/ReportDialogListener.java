/*
 * Handles the report dialog's buttons. A non-empty reason is sent together with the partner's uid,
 * while an empty one keeps the dialog open.
 */
package com.selnevio.eleven.activity;

import android.content.DialogInterface;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.dialog.InputDialog;
import com.selnevio.eleven.dialog.OnInputDialogResultListener;
import com.selnevio.eleven.utils.StringUtils;
import com.selnevio.eleven.utils.ToastUtils;

/**
 * 举报对话框的操作
 *
 */
class ReportDialogListener implements OnInputDialogResultListener {
	final ChatActivity chatActivity;

	ReportDialogListener(ChatActivity chatActivity) {
		this.chatActivity = chatActivity;
	}

	@Override
	public void onResult(InputDialog dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			if (StringUtils.isNotEmpty(chatActivity.pendingModelB.inputField.getText()
					.toString())) {
				chatActivity.pendingModelB.dismiss();
				chatActivity.submitReport(chatActivity.otherUid,
						chatActivity.pendingModelB.inputField.getText().toString());
			} else {
				// The warning toast is offset by half the screen height, e.g. 960 on a 1920-pixel
				// screen, and the dialog stays open for another try.
				ToastUtils
						.showToastAtOffset(chatActivity.context, "请输入举报内容!",
								(int) (0.5 * ElevenApplication.screenHeight));
			}
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			chatActivity.pendingModelB.dismiss();
			break;
		}
	}
}
