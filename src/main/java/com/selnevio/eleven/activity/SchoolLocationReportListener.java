/*
 * Sends the user from the school location screen to the report screen. It passes the stored
 * coordinates as lng and lat, and adds jumpVisible "no" when setting equals "Setting". It then
 * finishes the screen and releases its map.
 */
package com.selnevio.eleven.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.selnevio.eleven.R;

class SchoolLocationReportListener implements OnClickListener {

	final SchoolLocationActivity activity;

	SchoolLocationReportListener(SchoolLocationActivity schoolLocationActivity) {
		this.activity = schoolLocationActivity;
	}

	@Override
	public void onClick(View curIndex) {
		activity.failCount = 0;
		Intent intent = new Intent(activity.context,
				ReportSchoolLocationActivity.class);
		if (activity.setting != null && activity.setting.equals("Setting")) {
			intent.putExtra("jumpVisible", "no");
		}
		// The field named latitude holds the longitude, so it goes out under lng.
		intent.putExtra("lng", activity.latitude);
		intent.putExtra("lat", activity.longitude);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.left_in, R.anim.right_out);
		activity.finish();
		activity.releaseMap();
	}

}
