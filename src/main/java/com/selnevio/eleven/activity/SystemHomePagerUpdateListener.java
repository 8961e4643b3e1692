/*
 * Handles the update dialog's buttons. Positive starts UpdateService with the stored updateUrl and
 * SystemHomePagerActivity as fromcls; negative dismisses the dialog held in searchCondition.
 */
package com.selnevio.eleven.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.selnevio.eleven.dialog.MessageDialog2;
import com.selnevio.eleven.dialog.MessageDialogListener;
import com.selnevio.eleven.service.UpdateService;

class SystemHomePagerUpdateListener implements MessageDialogListener {

	final SystemHomePagerActivity activity;

	SystemHomePagerUpdateListener(
			SystemHomePagerActivity systemHomePagerActivity) {
		this.activity = systemHomePagerActivity;
	}

	@Override
	public void onButtonClick(MessageDialog2 dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			Intent intents = new Intent(activity.mContext, UpdateService.class);
			// The class object goes in as a Serializable extra, since Class implements
			// Serializable.
			intents.putExtra("fromcls", SystemHomePagerActivity.class);
			intents.putExtra("url", activity.updateUrl);
			activity.mContext.startService(intents);
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			activity.searchCondition.dismiss();
			break;
		}
	}
}
