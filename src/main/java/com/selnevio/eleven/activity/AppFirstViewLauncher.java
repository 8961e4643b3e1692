package com.selnevio.eleven.activity;

import android.content.Intent;

import com.selnevio.eleven.application.ElevenApplication;

class AppFirstViewLauncher implements Runnable {
	final AppFirstViewActivity activity;

	AppFirstViewLauncher(AppFirstViewActivity aFirstViewActivity) {
		this.activity = aFirstViewActivity;
	}

	@Override
	public void run() {
		activity.launchFlag = ElevenApplication.database.getValue("first_login");
		if (activity.launchFlag != null && activity.launchFlag.equals("1")) {
			Intent intent = new Intent(activity,
					LoginAndRegisterActivity.class);
			activity.startActivity(intent);
			activity.overridePendingTransition(2130968602,
					2130968603);
		} else {
			Intent intent = new Intent(activity, GuideActivity.class);
			activity.startActivity(intent);
			activity.overridePendingTransition(2130968602,
					2130968603);
		}
		activity.finish();
	}
}
