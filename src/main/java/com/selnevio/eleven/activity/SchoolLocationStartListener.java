/*
 * Starts locating on the first tap only: locateState moves from 0 to 1, so further taps do nothing
 * until SchoolLocationDialogListener2 resets it to 0. The tap starts the location client and posts
 * message 1 to the activity's handler after 2000 ms.
 */
package com.selnevio.eleven.activity;

import android.view.View;
import android.view.View.OnClickListener;

class SchoolLocationStartListener implements OnClickListener {

	final SchoolLocationActivity activity;

	SchoolLocationStartListener(SchoolLocationActivity schoolLocationActivity) {
		this.activity = schoolLocationActivity;
	}

	@Override
	public void onClick(View v) {
		if (activity.locateState == 0) {
			activity.locateState++;
			activity.statusTitle.setText("正在定位...");
			// ----------点击了定位校区后，获得自己的位置-------------
			activity.statusText.setVisibility(View.INVISIBLE);

			// ----------------正式定位服务----------------
			activity.locationClient.start();
			activity.handler.sendEmptyMessageDelayed(1, 2000);
		}
	}

}
