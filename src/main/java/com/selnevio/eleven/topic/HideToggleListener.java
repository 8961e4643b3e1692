/*
 * Stores the hide-name switch in the database under "hide" whenever it changes, after logging the
 * state of hideNameSwitch.
 */
package com.selnevio.eleven.topic;

import android.widget.CompoundButton;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.utils.LogUtils;

class HideToggleListener implements CompoundButton.OnCheckedChangeListener {
	final TopicListViewActivity activity;

	HideToggleListener(TopicListViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		LogUtils.logInfo("TopicListViewActivity",
				"mToggBtn.isChange----" + activity.hideNameSwitch.isChecked());
		// The mapping is inverted: a checked hideNameSwitch stores "0" and an unchecked one stores
		// "1". The isChecked argument is not used.
		if (activity.hideNameSwitch.isChecked()) {
			LogUtils.logInfo("TopicListViewActivity", "mToggBtn.isChange----关");
			ElevenApplication.database.setValue("hide", "0");
		} else {
			ElevenApplication.database.setValue("hide", "1");
		}
	}
}
