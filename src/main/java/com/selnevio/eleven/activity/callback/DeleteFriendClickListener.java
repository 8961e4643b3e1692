/*
 * Handles the delete item of a friend's popup menu by closing the popup and opening a confirm
 * dialog whose listener passes the chat id on for deletion.
 */
package com.selnevio.eleven.activity.callback;

import android.view.View;
import android.widget.PopupWindow;

import com.selnevio.eleven.R;
import com.selnevio.eleven.dialog.MessageDialog2;

/**
 * Popup-menu delete action. The dialog is stored in activity.messageDialog because
 * DeleteFriendDialogListener dismisses it through that field.
 */
class DeleteFriendClickListener implements View.OnClickListener {

	private final PopupWindow window;
	/**
	 * Holds the Id given to the constructor, which is handed to DeleteFriendDialogListener as the
	 * chat id to delete.
	 */
	private final int position;
	final YoMyYoActivity activity;

	DeleteFriendClickListener(YoMyYoActivity activity, PopupWindow popupWindow, int Id) {
		this.activity = activity;
		window = popupWindow;
		position = Id;
	}

	@Override
	public void onClick(View v) {
		window.dismiss();
		// 弹出删除好友对话框
		activity.messageDialog = new MessageDialog2(activity.activity, R.style.Theme_dialog, "你要删除该好友？");
		activity.messageDialog.setTitleText("删除好友");
		activity.messageDialog.setConfirmText("确定");
		activity.messageDialog.setCancelText("取消");
		activity.messageDialog.setListener(new DeleteFriendDialogListener(activity, position));
		activity.messageDialog.show();
	}
}
