package com.selnevio.eleven.adapter;

import android.content.DialogInterface;

import com.selnevio.eleven.dialog.InputDialog;
import com.selnevio.eleven.dialog.OnInputDialogResultListener;
import com.selnevio.eleven.topic.ReportAndDiscussTask;
import com.selnevio.eleven.utils.StringUtils;
import com.selnevio.eleven.utils.ToastUtils;

/**
 * Acts on the report dialog's buttons for one topic id. The positive button hides the keyboard
 * and, when a reason was typed, dismisses the dialog and sends the reason with
 * ReportAndDiscussTask. An empty reason leaves the dialog open with a toast. The negative button
 * hides the keyboard and dismisses.
 */
class ReportConfirmListener implements OnInputDialogResultListener {

	final SubjectTopicListAdapter owner;
	int topicId;

	public ReportConfirmListener(SubjectTopicListAdapter wrapped, int topicId) {
		this.owner = wrapped;
		this.topicId = topicId;
	}

	public void onResult(InputDialog dialog, int resultCode) {
		switch (resultCode) {
		case DialogInterface.BUTTON_POSITIVE:
			// Input is read from owner.dataModel, not from the dialog argument.
			owner.inputMethodManager.hideSoftInputFromWindow(
					owner.dataModel.inputField.getWindowToken(), 0);
			if (StringUtils
					.isNotEmpty(owner.dataModel.inputField.getText().toString())) {
				owner.dataModel.dismiss();
				// 网络请求接口，将举报数据收录
				ReportAndDiscussTask reportTask = new ReportAndDiscussTask(
						owner.activity);
				// The task parameters are the topic id, a fixed "0" and the typed reason, in that
				// order.
				reportTask.execute(new String[] { "" + topicId, "0",
						owner.dataModel.inputField.getText().toString() });
			} else {
				ToastUtils.showToast(owner.activity, "请输入举报内容");
			}
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			owner.inputMethodManager.hideSoftInputFromWindow(
					owner.dataModel.inputField.getWindowToken(), 0);
			owner.dataModel.dismiss();
			break;
		default:
			break;
		}
	}
}
