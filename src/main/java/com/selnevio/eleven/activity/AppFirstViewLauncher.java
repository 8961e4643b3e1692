/*
 * Chooses the first screen after launch. It reads the stored first_login flag, opens the
 * login/register screen when the flag equals "1" and the guide screen otherwise, using the same
 * push-up transition either way. It then finishes the launching activity.
 */
package com.selnevio.eleven.activity;

import com.selnevio.eleven.R;

import android.content.Intent;

import com.selnevio.eleven.application.ElevenApplication;

class AppFirstViewLauncher implements Runnable {
	final AppFirstViewActivity activity;

	AppFirstViewLauncher(AppFirstViewActivity aFirstViewActivity) {
		this.activity = aFirstViewActivity;
	}

	@Override
	public void run() {
		// A null value, from a key never stored, falls to the guide branch the same as any value
		// other than "1".
		activity.launchFlag = ElevenApplication.database.getValue("first_login");
		if (activity.launchFlag != null && activity.launchFlag.equals("1")) {
			Intent intent = new Intent(activity,
					LoginAndRegisterActivity.class);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.push_up_in,
					R.anim.push_up_out);
		} else {
			Intent intent = new Intent(activity, GuideActivity.class);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.push_up_in,
					R.anim.push_up_out);
		}
		activity.finish();
	}
}
