/*
 * Handles a dialog's two buttons: positive opens SchoolLocationActivity with fromMainFlag 1 and
 * Setting extras, and both buttons dismiss opponentLeftDialog.
 */
package com.selnevio.eleven.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.selnevio.eleven.R;
import com.selnevio.eleven.dialog.MessageDialog2;
import com.selnevio.eleven.dialog.MessageDialogListener;
import com.selnevio.eleven.model.FileEntry;

class SchoolLocationDialogListener implements MessageDialogListener{

	final MainActivity mainActivity;
	FileEntry schoolLocation;
		
	SchoolLocationDialogListener(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
		schoolLocation = null;
	}

	@Override
	public void onButtonClick(MessageDialog2 dialog, int btn) {
		switch(btn) {
		case DialogInterface.BUTTON_POSITIVE:
			Intent schoolLocationIntent = 
			new Intent(mainActivity.context, SchoolLocationActivity.class);
			schoolLocationIntent.putExtra("fromMainFlag", 1);
			schoolLocationIntent.putExtra("Setting", "Setting");
			mainActivity.startActivity(schoolLocationIntent);
	        // The slide-in transition applies to the activity just started.
	        mainActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_tran_in);
			// The dialog closed is the one held in opponentLeftDialog, not the clicked dialog
			// parameter, so that field must be set whenever this listener can fire.
			mainActivity.opponentLeftDialog.dismiss();
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			mainActivity.opponentLeftDialog.dismiss();
			break;
		}
	}
}
