/*
 * Callback for MessageDialog's buttons, given the dialog and the DialogInterface button constant.
 */
package com.selnevio.eleven.dialog;

/**
 * 消息对话框按钮点击事件监听器
 */
public interface OnMessageDialogResultListener {

	public void onResult(MessageDialog dialog, int which);

}
