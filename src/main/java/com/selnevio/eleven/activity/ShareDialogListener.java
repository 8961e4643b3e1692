/*
 * Handles the share prompt that LoopMatchTask shows after 15 seconds: positive closes
 * confirmDialog and opens SystemShareActivity with request code 111, negative only closes it.
 */
package com.selnevio.eleven.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.selnevio.eleven.dialog.MessageDialogListener;
import com.selnevio.eleven.dialog.MessageDialog2;

class ShareDialogListener implements MessageDialogListener{
	final MainActivity mainActivity;

	ShareDialogListener(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public void onButtonClick(MessageDialog2 dialog, int btn) {
		// enabledFlag is cleared on every button, which keeps LoopMatchTask from offering this
		// prompt again.
		mainActivity.enabledFlag = false;
		switch(btn) {
		
		case DialogInterface.BUTTON_POSITIVE:
			mainActivity.confirmDialog.dismiss();
			Intent shareIntent = new Intent(mainActivity.context, SystemShareActivity.class);
			mainActivity.startActivityForResult(shareIntent, 111);
			break;

		case DialogInterface.BUTTON_NEGATIVE:
			mainActivity.confirmDialog.dismiss();
			break;
		}
	}
}
