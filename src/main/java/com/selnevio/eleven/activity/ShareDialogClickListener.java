/*
 * Handles the two buttons of the activity's points dialog. The negative button only closes the
 * dialog. The positive button closes it and opens SystemShareActivity. Other button values do
 * nothing.
 */
package com.selnevio.eleven.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.selnevio.eleven.dialog.MessageDialog2;
import com.selnevio.eleven.dialog.MessageDialogListener;

/**
 * 分享对话框点击事件
 */
class ShareDialogClickListener implements MessageDialogListener {
	final PersonalInformationActivity activity;

	ShareDialogClickListener(PersonalInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onButtonClick(MessageDialog2 dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_NEGATIVE:
			// pointsDialog may be null, so each branch checks before dismissing.
			if (activity.pointsDialog != null) {
				activity.pointsDialog.dismiss();
			}
			break;
		case DialogInterface.BUTTON_POSITIVE:
			if (activity.pointsDialog != null) {
				activity.pointsDialog.dismiss();
			}
			Intent intent = new Intent(activity.activity, SystemShareActivity.class);
			activity.startActivity(intent);
			break;
		}
	}
}
