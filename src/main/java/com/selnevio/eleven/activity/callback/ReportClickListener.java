/*
 * Handles the report item of a friend's popup menu by closing the popup and opening a text-input
 * dialog whose listener gets the chat id and the friend name.
 */
package com.selnevio.eleven.activity.callback;

import android.view.View;
import android.widget.PopupWindow;

import com.selnevio.eleven.R;
import com.selnevio.eleven.dialog.InputDialog;

/**
 * Popup-menu report action. The dialog is stored in activity.inputDialog, where ReportDialogListener
 * reads the entered text.
 */
class ReportClickListener implements View.OnClickListener {

	private final PopupWindow window;
	private final int position;
	/**
	 * The name is later compared with chat model names in ReportTask to find the reported user.
	 */
	private final String friendName;
	final YoMyYoActivity activity;

	ReportClickListener(YoMyYoActivity activity, PopupWindow popupWindow, int Id, String Name) {
		this.activity = activity;
		window = popupWindow;
		position = Id;
		friendName = Name;
	}

	@Override
	public void onClick(View v) {
		window.dismiss();
		// 弹出举报好友对话框
		activity.inputDialog = new InputDialog(activity.activity, R.style.Theme_dialog, "");
		activity.inputDialog.setTitle("举报好友");
		activity.inputDialog.setPositiveText("确定");
		activity.inputDialog.setNegativeText("取消");
		// The listener receives position as its chat id and friendName as its userId argument.
		activity.inputDialog.setListener(new ReportDialogListener(activity, position, friendName));
		activity.inputDialog.show();
		activity.inputDialog.inputField.setHint("请输入举报原因");
	}
}
