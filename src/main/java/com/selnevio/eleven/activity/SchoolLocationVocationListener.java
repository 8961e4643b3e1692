/*
 * Leaves the school location screen for VocationApproveSelectSchoolActivity. It resets failCount
 * and adds jumpVisible "no" when setting equals "Setting", then finishes the screen and releases
 * the map.
 */
package com.selnevio.eleven.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.selnevio.eleven.R;

class SchoolLocationVocationListener implements OnClickListener {

	final SchoolLocationActivity activity;

	SchoolLocationVocationListener(SchoolLocationActivity schoolLocationActivity) {
		this.activity = schoolLocationActivity;
	}

	@Override
	public void onClick(View v) {
		activity.failCount = 0;
		Intent intent = new Intent(activity.context,
				VocationApproveSelectSchoolActivity.class);
		// A null setting skips the extra without throwing, because the null check comes first.
		if (activity.setting != null && activity.setting.equals("Setting")) {
			intent.putExtra("jumpVisible", "no");
		}
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.left_in, R.anim.right_out);
		activity.finish();
		activity.releaseMap();
	}

}
