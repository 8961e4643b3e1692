/*
 * Callback for InputDialog's buttons, given the dialog and the DialogInterface button constant.
 */
package com.selnevio.eleven.dialog;

/**
 * 输入对话框按钮点击事件监听器
 */
public interface OnInputDialogResultListener {

	public void onResult(InputDialog dialog, int which);

}
