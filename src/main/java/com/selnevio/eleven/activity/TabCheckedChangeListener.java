/*
 * Switches the activity's list between two tabs. The detail tab sets listMode 0 and restores the
 * footer's padding. The publish tab sets listMode 1 and shifts the footer out of view. Both then
 * call rebuildList, after listMode is set, so the rebuild sees the new mode.
 */
package com.selnevio.eleven.activity;

import android.util.Log;
import android.widget.RadioGroup;

import com.selnevio.eleven.R;

class TabCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
	final PersonalInformationActivity activity;
	
	TabCheckedChangeListener(PersonalInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
		switch (checkedId) {
		case R.id.activity_personal_information_tab_detail_rbtm:
			// Logs the previous listMode, because it is read before being changed.
			Log.v("PersonalInformationActivity", "mPageNum-----------activity_personal_information_tab_detail_rbtm---------" + activity.listMode);
			activity.listMode = 0;
			activity.footerView.setPadding(0, 0, 0, 0);
			activity.rebuildList();
			break;
		case R.id.activity_personal_information_tab_publish_rbtm:
			Log.v("PersonalInformationActivity", "mPageNum----------activity_personal_information_tab_publish_rbtm----------" + activity.listMode);
			activity.listMode = 1;
			// 将页脚向上移出可见区域
			activity.footerView.setPadding(0, activity.footerView.getHeight() * -1, 0, 0);
			activity.rebuildList();
			break;
		}
	}
}
