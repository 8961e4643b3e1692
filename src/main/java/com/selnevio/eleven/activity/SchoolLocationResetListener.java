/*
 * On any tap, leaves the school location screen through goBack and then releases its map.
 */
package com.selnevio.eleven.activity;

import android.view.View;
import android.view.View.OnClickListener;

class SchoolLocationResetListener implements OnClickListener {

	final SchoolLocationActivity activity;

	SchoolLocationResetListener(SchoolLocationActivity schoolLocationActivity) {
		this.activity = schoolLocationActivity;
	}

	@Override
	public void onClick(View v) {
		activity.goBack();
		activity.releaseMap();
	}

}
