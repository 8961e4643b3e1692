/*
 * Dialog item handler that stores the chosen subjectNames entry, by index which, on the activity's
 * personalInfo, sets genderChanged and asks the activity to refresh with code -7.
 */
package com.selnevio.eleven.activity;

import android.content.DialogInterface;

class GenderDialogListener implements DialogInterface.OnClickListener {

	final PersonalInformationActivity activity;

	GenderDialogListener( PersonalInformationActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void onClick( DialogInterface dialog, int which ) {
		activity.personalInfo.setAddress( activity.subjectNames[which] );
		activity.genderChanged = true;
		activity.updateViews( -7 );
	}
}
