/*
 * Reads the report dialog's result: confirming with non-empty text starts ReportTask, confirming
 * with empty text shows a toast asking for content, and cancelling only dismisses the dialog.
 */
package com.selnevio.eleven.activity.callback;

import android.content.DialogInterface;

import com.selnevio.eleven.dialog.InputDialog;
import com.selnevio.eleven.dialog.OnInputDialogResultListener;
import com.selnevio.eleven.utils.StringUtils;
import com.selnevio.eleven.utils.ToastUtils;

class ReportDialogListener implements OnInputDialogResultListener {
	final YoMyYoActivity activity;
	private int chatId;
	/**
	 * Holds the friend name from ReportClickListener, which is sent as the second task argument.
	 */
	private String uid;
	
	public ReportDialogListener(YoMyYoActivity activity, int id, String userId) {
		this.activity = activity;
		this.chatId = id;
		this.uid = userId;
	}
	@Override
	public void onResult(InputDialog dialog, int button_id) {

		switch (button_id) {

		case DialogInterface.BUTTON_POSITIVE: // 点击确定
			activity.inputDialog.dismiss();
			if (StringUtils.isNotEmpty(activity.inputDialog.inputField.getText().toString())) {
				// The arguments are ordered as the chat id as text, the friend name, then the
				// report text, and ReportTask reads them by those indexes.
				new ReportTask(activity).execute(new String[] { chatId + "", uid, activity.inputDialog.inputField.getText().toString() });
			} else {
				ToastUtils.showToast(activity.activity, "请输入举报内容");
			}

			break;
		case DialogInterface.BUTTON_NEGATIVE: // 点击取消
			activity.inputDialog.dismiss();
			break;
		}
	}
}
