/*
 * Click handler that delegates to SystemSettingActivity.saveSettings and has no saving logic of
 * its own.
 */
package com.selnevio.eleven.activity;

import android.view.View;

/**
 * 保存设置
 */
class SystemSettingClickListener implements View.OnClickListener {

	final SystemSettingActivity activity;

	SystemSettingClickListener(SystemSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.saveSettings();
	}
}
