/*
 * Change listener for a SystemSettingActivity switch with an empty handler, so toggling it changes
 * nothing beyond the switch's own checked state.
 */
package com.selnevio.eleven.activity;

import android.widget.CompoundButton;

class SettingSwitchNoopListener implements CompoundButton.OnCheckedChangeListener {

	final SystemSettingActivity activity;

	SettingSwitchNoopListener(SystemSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	}
}
