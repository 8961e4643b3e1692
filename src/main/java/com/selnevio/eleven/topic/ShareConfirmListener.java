/*
 * Handles the share dialog's buttons. Both dismiss the activity's shareDialog when it is set, and
 * confirm also starts SystemShareActivity; other button values do nothing.
 */
package com.selnevio.eleven.topic;

import android.content.DialogInterface;
import android.content.Intent;

import com.selnevio.eleven.activity.SystemShareActivity;
import com.selnevio.eleven.dialog.MessageDialog2;
import com.selnevio.eleven.dialog.MessageDialogListener;

/**
 * Class description: 
 * a MessageDialogListener,which used to show share dialog
 */
class ShareConfirmListener implements MessageDialogListener{
	final TopicDetailActivity activity;
	
	/**
	 * Constructor with parameters
	 * @param activity  TopicDetailActivity instance
	 */
	ShareConfirmListener(TopicDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onButtonClick(MessageDialog2 dialog, int button) {
		switch (button) {
		case DialogInterface.BUTTON_POSITIVE:
			// The null check lets this listener run even when the activity holds no shareDialog
			// reference; the dialog argument is not used.
			if (activity.shareDialog != null) {
				activity.shareDialog.dismiss();
			}
			Intent intent = new Intent(activity.context, SystemShareActivity.class);
			activity.startActivity(intent);
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			if (activity.shareDialog != null) {
				activity.shareDialog.dismiss();
			}
			break;
		}
	}
	
}
