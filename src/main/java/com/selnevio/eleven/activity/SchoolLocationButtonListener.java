/*
 * Routes taps on the school screen's main button by state. An authenticated user confirms and
 * leaves. The label "定位校区" starts a location upload, and "返回" leaves. Any other label sends an
 * uncertified user to the report screen with the stored coordinates.
 */
package com.selnevio.eleven.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.selnevio.eleven.application.ElevenApplication;

class SchoolLocationButtonListener implements OnClickListener {

	final SchoolLocationActivity activity;

	SchoolLocationButtonListener(SchoolLocationActivity schoolLocationActivity) {
		this.activity = schoolLocationActivity;
	}

	@Override
	public void onClick(View fetchButton) {
		if (activity.authenticated) {
			ElevenApplication.locationConfirmed = true;
			activity.goBack();
			activity.releaseMap();
		} else if (activity.actionButton.getText().equals("定位校区")) {
			// The button stays unclickable until SchoolLocationUploadTask re-enables it on a null
			// reply, which blocks duplicate uploads from repeated taps.
			activity.actionButton.setClickable(false);
			new SchoolLocationUploadTask(activity).execute();
		} else if (activity.actionButton.getText().equals("返回")) {
			activity.goBack();
			activity.releaseMap();
		} else {
			if (!activity.certified) {
				// ---------------------------去认证界面---------
				Intent intent = new Intent(activity.context,
						ReportSchoolLocationActivity.class);
				intent.putExtra("lng", activity.latitude);
				intent.putExtra("lat", activity.longitude);
				activity.startActivity(intent);
				activity.finish();
				activity.releaseMap();
			}
		}
	}

}
