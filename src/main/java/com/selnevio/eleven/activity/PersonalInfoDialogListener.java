/*
 * Handles the confirm/cancel dialog of PersonalInformationActivity. The positive button calls
 * sendYo with the value fixed when this listener was built, the negative button dismisses yoDialog
 * if it exists, and any other button does nothing.
 */
package com.selnevio.eleven.activity;

import android.app.AlertDialog;

import com.selnevio.eleven.dialog.MessageDialog;
import com.selnevio.eleven.dialog.OnMessageDialogResultListener;

/**
 * 对话框点击事件监听器
 * 
 */
class PersonalInfoDialogListener implements OnMessageDialogResultListener {
	final PersonalInformationActivity activity;
	private int which = 0;

	public PersonalInfoDialogListener(
			PersonalInformationActivity paramPersonalInformationActivity,
			int paramInt) {
		this.activity = paramPersonalInformationActivity;
		this.which = paramInt;
	}

	@Override
	public void onResult(MessageDialog paramMessageDialog, int paramInt) {
		switch (paramInt) {
		case AlertDialog.BUTTON_POSITIVE:// 确定
			activity.sendYo(which);
			break;
		case AlertDialog.BUTTON_NEGATIVE:// 取消
			if (activity.yoDialog != null) {
				activity.yoDialog.dismiss();
			}
			break;
		}

	}
}
