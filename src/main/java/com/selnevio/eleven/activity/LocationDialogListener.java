/*
 * Handles the dialog that LoopMatchTask shows for ecode 0401006: confirming zeroes resumeCount and
 * starts a new FirstMatchTask, and both buttons then close tipDialog.
 */
package com.selnevio.eleven.activity;

import android.content.DialogInterface;

import com.selnevio.eleven.dialog.MessageDialog2;
import com.selnevio.eleven.dialog.MessageDialogListener;

class LocationDialogListener implements MessageDialogListener{
	final MainActivity mainActivity;

	LocationDialogListener(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public void onButtonClick(MessageDialog2 dialog, int btn) {
		switch(btn) {
			case DialogInterface.BUTTON_POSITIVE:
				mainActivity.resumeCount = 0;
				new FirstMatchTask(mainActivity).execute("");
				// falls through to dismiss the dialog
			case DialogInterface.BUTTON_NEGATIVE:
				// The dialog is reached through the field rather than the parameter, hence the
				// null check.
				if(mainActivity.tipDialog!=null){
					mainActivity.tipDialog.dismiss();
				}
				break;
		}
	}
}
