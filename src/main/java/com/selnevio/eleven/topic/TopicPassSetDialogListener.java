/*
 * Handles the confirm dialog's buttons. Positive dismisses activity.confirmDialog and opens
 * TopicPassSetActivity with request code 30; negative only dismisses it; any other button value
 * does nothing.
 */
package com.selnevio.eleven.topic;

import android.content.DialogInterface;
import android.content.Intent;

import com.selnevio.eleven.R;
import com.selnevio.eleven.dialog.MessageDialog2;
import com.selnevio.eleven.dialog.MessageDialogListener;

class TopicPassSetDialogListener implements MessageDialogListener {
	final TopicListViewActivity activity;
 
	TopicPassSetDialogListener(TopicListViewActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onButtonClick(MessageDialog2 dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			activity.confirmDialog.dismiss();
			Intent intent1 = new Intent();
			intent1.setClass(activity.activity, TopicPassSetActivity.class);
			// Request code 30 lets the activity tell this result apart from publish (20), detail
			// (10) and the self list (40).
			activity.startActivityForResult(intent1, 30);
			activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			activity.confirmDialog.dismiss();
			break;
		}
	}
}
