/*
 * Date picker callback that keeps only the chosen year. It stores the year on the activity's
 * personalInfo, sets gradeChanged and calls updateViews(-5). Month and day are ignored.
 */
package com.selnevio.eleven.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class BirthYearSetListener implements DatePickerDialog.OnDateSetListener {
	final PersonalInformationActivity activity;

	BirthYearSetListener(PersonalInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker datePicker, int year, int month, int day) {
		activity.personalInfo.setFontSize(year);
		activity.gradeChanged = true;
		activity.updateViews(-5);
	}
}
