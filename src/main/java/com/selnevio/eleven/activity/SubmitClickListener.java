/*
 * Click handler that sends the vocation approval submit screen back to school selection by calling
 * its returnToSelectSchool method.
 */
package com.selnevio.eleven.activity;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
	final VocationApproveSubmitInformationActivity activity;

	SubmitClickListener(VocationApproveSubmitInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.returnToSelectSchool();
	}
}
