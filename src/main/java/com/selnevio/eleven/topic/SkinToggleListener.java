/*
 * Switches the board skin. A checked button stores "bbs_skin" as "0" and sets countAC to 0; an
 * unchecked one stores "1" and sets countAC to 1. Then applyTheme runs and the adapter redraws.
 */
package com.selnevio.eleven.topic;

import android.widget.CompoundButton;

import com.selnevio.eleven.application.ElevenApplication;

class SkinToggleListener implements CompoundButton.OnCheckedChangeListener {
	final TopicListViewActivity activity;

	SkinToggleListener(TopicListViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		// While suppressNightListener is set, the change is ignored and nothing is stored.
		if (!activity.suppressNightListener) {
			if (button.isChecked()) {
				ElevenApplication.countAC = 0;
				ElevenApplication.database.setValue("bbs_skin", "0");
			} else {
				ElevenApplication.countAC = 1;
				ElevenApplication.database.setValue("bbs_skin", "1");
			}
			activity.applyTheme();
			activity.topicAdapter.notifyDataSetChanged();
		}
	}
}
