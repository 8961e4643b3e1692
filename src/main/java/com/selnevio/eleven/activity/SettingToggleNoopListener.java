/*
 * Empty change listener for a SystemSettingActivity toggle: flipping it alters only the toggle's
 * own visual state and no setting.
 */
package com.selnevio.eleven.activity;

import android.widget.CompoundButton;

class SettingToggleNoopListener implements CompoundButton.OnCheckedChangeListener {

	final SystemSettingActivity activity;

	SettingToggleNoopListener(SystemSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	}
}
