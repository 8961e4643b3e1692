/*
 * Handles the answer to the discuss dialog that reports one floor of a topic. Positive hides the
 * keyboard and, when the text is not empty, closes the dialog and sends topic id, floor and text
 * in a ReportAndDiscussTask. Negative hides the keyboard and closes the dialog.
 */
package com.selnevio.eleven.topic;

import android.content.DialogInterface;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.dialog.InputDialog;
import com.selnevio.eleven.dialog.OnInputDialogResultListener;
import com.selnevio.eleven.utils.StringUtils;
import com.selnevio.eleven.utils.ToastUtils;

// 输入内容监听
class ReportInputListener implements OnInputDialogResultListener {
	final TopicDetailActivity activity;
	int topicId;
	int floor;

	public ReportInputListener(TopicDetailActivity activity, int id, int position) {
		this.activity = activity;
		this.topicId = id;
		this.floor = position;
	}

	@Override
	public void onResult(InputDialog dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			// The keyboard is hidden through the field's window token before the dialog is
			// dismissed.
			activity.inputMethodManager.hideSoftInputFromWindow(
					activity.discussDialog.inputField.getWindowToken(), 0);
			// Empty text keeps the dialog open and shows a toast at half the screen height, above
			// the keyboard.
			if (StringUtils.isNotEmpty(activity.discussDialog.inputField.getText()
					.toString())) {
				activity.discussDialog.dismiss();
				// Parameters are sent in the order topic id, floor, text.
				new ReportAndDiscussTask(activity.context).execute(new String[] { topicId + "",
						floor + "", activity.discussDialog.inputField.getText()
								.toString() });
			} else {
				ToastUtils.showToastAtOffset(activity.context, "请输入举报内容。",
						(int) (0.5 * ElevenApplication.screenHeight));
			}
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			activity.inputMethodManager.hideSoftInputFromWindow(
					activity.discussDialog.inputField.getWindowToken(), 0);
			activity.discussDialog.dismiss();
			break;
		}
	}
}
