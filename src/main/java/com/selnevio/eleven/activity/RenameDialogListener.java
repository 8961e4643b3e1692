/*
 * Handles the rename dialog's buttons, reading the text from ChatActivity.pendingModelA rather
 * than from the dialog argument.
 */
package com.selnevio.eleven.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.selnevio.eleven.dialog.InputDialog;
import com.selnevio.eleven.dialog.OnInputDialogResultListener;
import com.selnevio.eleven.utils.LogUtils;

/**
 * 给他改名对话框的操作
 *
 */
class RenameDialogListener implements OnInputDialogResultListener {
	final ChatActivity chatActivity;

	RenameDialogListener(ChatActivity chatActivity) {
		this.chatActivity = chatActivity;
	}

	@Override
	public void onResult(InputDialog dialog, int which) {
		// Button values other than positive and negative are ignored, and the dialog stays open.
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			LogUtils.logInfo("ChatActivity", "确定");
			chatActivity.pendingModelA.dismiss();
			// The new name is committed synchronously to the friend_name preferences under the
			// robort_name key, then shown as the chat title.
			SharedPreferences sharedPreferences = chatActivity.context.getSharedPreferences("friend_name", Context.MODE_PRIVATE); //私有数据
			Editor editor = sharedPreferences.edit();//获取编辑器
			editor.putString("robort_name", chatActivity.pendingModelA.inputField.getText().toString());
			editor.commit();//提交修改
			chatActivity.titleText.setText(chatActivity.pendingModelA.inputField.getText());
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			LogUtils.logInfo("ChatActivity", "取消");
			chatActivity.pendingModelA.dismiss();
			break;
		}
	}
}
