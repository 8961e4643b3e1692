/*
 * Dialog choice handler: stores the selected subjects entry through setAddress on
 * personalInfoModel, flags the profile as changed and redraws it.
 */
package com.selnevio.eleven.activity;

import android.content.DialogInterface;

class ReportDialogClickListener implements DialogInterface.OnClickListener {
	
	final PersonalHomePagerActivity activity;
	
	ReportDialogClickListener(PersonalHomePagerActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		// which indexes subjects directly, so the dialog items must come from this array in the
		// same order.
		activity.personalInfoModel.setAddress(activity.subjects[which]);
		activity.infoChanged = true;
		activity.refreshProfile();
	}
	
}
