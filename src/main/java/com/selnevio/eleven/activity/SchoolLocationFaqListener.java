/*
 * Opens the FAQ screen from the school location screen, marking the source as "school", then
 * finishes the current screen and releases its map.
 */
package com.selnevio.eleven.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.selnevio.eleven.R;

class SchoolLocationFaqListener implements OnClickListener {

	final SchoolLocationActivity activity;

	SchoolLocationFaqListener(SchoolLocationActivity schoolLocationActivity) {
		this.activity = schoolLocationActivity;
	}

	@Override
	public void onClick(View v) {
		activity.failCount = 0;
		Intent intent = new Intent(activity.context, FAQActivity.class);
		// Only a setting equal to "Setting" adds jumpVisible "no"; a null setting is caught by the
		// first check and adds nothing.
		if (activity.setting != null && activity.setting.equals("Setting")) {
			intent.putExtra("jumpVisible", "no");
		}
		intent.putExtra("from", "school");
		activity.startActivity(intent);
		activity.finish();
		activity.releaseMap();
		activity.overridePendingTransition(R.anim.left_in, R.anim.right_out);
	}
}
