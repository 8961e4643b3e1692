/*
 * Date picker callback that formats the chosen date as year-month-day text. It stores that text on
 * personalInfo, sets schoolChanged and refreshes the views with updateViews(-4).
 */
package com.selnevio.eleven.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.selnevio.eleven.utils.StringUtils;

class BirthdateSetListener implements DatePickerDialog.OnDateSetListener {
	final PersonalInformationActivity activity;

	BirthdateSetListener(PersonalInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker datePicker, int year, int month, int day) {
		// DatePicker passes month zero-based (January is 0), and it reaches formatMonth unchanged.
		// Any shift to 1-12 must happen there.
		activity.personalInfo.setCityName(new StringBuilder(year + "").append("-")
				.append(StringUtils.formatMonth(month)).append("-").append(StringUtils.padTwoDigits(day))
				.toString());
		activity.schoolChanged = true;
		activity.updateViews(-4);
	}
}
