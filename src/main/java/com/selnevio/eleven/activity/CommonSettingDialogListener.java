/*
 * Handles the buttons of the update dialog built by VersionCheckTask. Button -2 closes the dialog;
 * button -1 starts UpdateService with the url saved in pendingAction and SystemHomePagerActivity
 * as the fromcls extra.
 */
package com.selnevio.eleven.activity;

import android.content.Intent;

import com.selnevio.eleven.dialog.MessageDialog2;
import com.selnevio.eleven.dialog.MessageDialogListener;
import com.selnevio.eleven.service.UpdateService;

class CommonSettingDialogListener implements MessageDialogListener {
	final CommonSettingActivity activity;

	CommonSettingDialogListener(CommonSettingActivity commonSettingActivity) {
		this.activity = commonSettingActivity;
	}

	@Override
	public void onButtonClick(MessageDialog2 dialog, int button) {
		// Any other button value does nothing, and the confirm branch leaves the dialog open.
		switch (button) {
		case -2:
			activity.settingsData.dismiss();
			break;
		case -1:
			Intent intent = new Intent(activity.context,
					UpdateService.class);
			intent.putExtra("fromcls", SystemHomePagerActivity.class);
			intent.putExtra("url", activity.pendingAction);
			activity.context.startService(intent);
			break;
		}
	}
}
