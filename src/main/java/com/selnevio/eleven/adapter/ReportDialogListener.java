/*
 * Handles the buttons of the report input dialog for one item id, using the keyboard manager,
 * input field and activity held by the owning TopicListAdapter2.
 */
package com.selnevio.eleven.adapter;

import android.app.Dialog;

import com.selnevio.eleven.dialog.InputDialog;
import com.selnevio.eleven.dialog.OnInputDialogResultListener;
import com.selnevio.eleven.topic.ReportAndDiscussTask;
import com.selnevio.eleven.utils.StringUtils;
import com.selnevio.eleven.utils.ToastUtils;

/**
 * 
 * 举报输入对话框的按钮回调
 * 
 */
class ReportDialogListener implements OnInputDialogResultListener {
	final TopicListAdapter2 owner;
	int cid = 0;

	public ReportDialogListener(TopicListAdapter2 owner, int cid) {
		this.owner = owner;
		this.cid = cid;
	}

	@Override
	public void onResult(InputDialog dialog, int which) {
		switch (which) {
			case Dialog.BUTTON_POSITIVE:
				// The keyboard is hidden before either outcome, even when the dialog stays open.
				owner.inputMethodManager.hideSoftInputFromWindow(
						owner.topicCallback.inputField.getWindowToken(), 0);
				// Blank input keeps the dialog open and shows a toast. Otherwise the dialog closes
				// and a ReportAndDiscussTask runs with the id, "0" and the typed text.
				if (StringUtils.isNotEmpty(owner.topicCallback.inputField.getText().toString())) {
					owner.topicCallback.dismiss();
					ReportAndDiscussTask reportTask = new ReportAndDiscussTask(owner.activity);
					reportTask.execute(String.valueOf(cid), "0", owner.topicCallback.inputField
							.getText().toString());
				} else {
					ToastUtils.showToast(owner.activity, "请输入举报内容");
				}
				break;
			// Any other button value falls through without action.
			case Dialog.BUTTON_NEGATIVE:
				owner.inputMethodManager.hideSoftInputFromWindow(
						owner.topicCallback.inputField.getWindowToken(), 0);
				owner.topicCallback.dismiss();
				break;
		}
	}
}
