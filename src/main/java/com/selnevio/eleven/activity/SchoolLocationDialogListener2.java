/*
 * Whichever button is pressed, resets the school screen's locate state and failure count and
 * dismisses its tip dialog.
 */
package com.selnevio.eleven.activity;

import android.content.DialogInterface;

import com.selnevio.eleven.dialog.MessageDialog2;
import com.selnevio.eleven.dialog.MessageDialogListener;

class SchoolLocationDialogListener2 implements MessageDialogListener {

	final SchoolLocationActivity activity;

	SchoolLocationDialogListener2(SchoolLocationActivity schoolLocationActivity) {
		this.activity = schoolLocationActivity;
	}

	@Override
	public void onButtonClick(MessageDialog2 dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			// Setting locateState back to 0 lets SchoolLocationStartListener accept the next tap
			// and start locating again.
			activity.locateState = 0;
			activity.failCount = 0;
			if (activity.tipDialog != null) {
				activity.tipDialog.dismiss();
			}
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			activity.locateState = 0;
			activity.failCount = 0;
			if (activity.tipDialog != null) {
				activity.tipDialog.dismiss();
			}
			break;
		}
	}
}
