/*
 * Handles the answer to the report dialog for the whole topic. Positive sends topic id, floor "0"
 * and the entered reason in a ReportAndDiscussTask, but only for non-empty text; negative closes
 * the dialog. The keyboard is hidden in both cases.
 */
package com.selnevio.eleven.topic;

import android.content.DialogInterface;

import com.selnevio.eleven.dialog.InputDialog;
import com.selnevio.eleven.dialog.OnInputDialogResultListener;
import com.selnevio.eleven.utils.StringUtils;
import com.selnevio.eleven.utils.ToastUtils;

// 举报输入监听
class ReportPromptListener implements OnInputDialogResultListener {
	final TopicDetailActivity activity;
	int topicId;

	public ReportPromptListener(TopicDetailActivity activity, int topicId) {
		this.activity = activity;
		this.topicId = topicId;
	}

	@Override
	public void onResult(InputDialog dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			activity.inputMethodManager.hideSoftInputFromWindow(activity.reportDialog.inputField
					.getWindowToken(), 0);
			// Empty text leaves the dialog open with a toast, so the user can type a reason.
			if (StringUtils.isNotEmpty(activity.reportDialog.inputField.getText()
					.toString())) {
				activity.reportDialog.dismiss();
				// Floor "0" marks a report on the topic, where ReportInputListener sends a floor
				// number.
				new ReportAndDiscussTask(activity.context).execute(new String[] { topicId + "", "0",
						activity.reportDialog.inputField.getText().toString() });
			} else {
				ToastUtils.showToast(activity.context, "请输入举报内容");
			}
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			activity.inputMethodManager.hideSoftInputFromWindow(activity.reportDialog.inputField
					.getWindowToken(), 0);
			activity.reportDialog.dismiss();
			break;

		}
	}
}
