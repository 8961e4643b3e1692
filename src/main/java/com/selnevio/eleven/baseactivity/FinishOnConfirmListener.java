/*
 * Ends the chat with RESULT_OK whichever button is pressed, since the button index is ignored.
 */
package com.selnevio.eleven.baseactivity;

import android.app.Activity;

import com.selnevio.eleven.dialog.MessageDialog2;
import com.selnevio.eleven.dialog.MessageDialogListener;

class FinishOnConfirmListener implements MessageDialogListener{
	final BaseChatActivity activity;

	FinishOnConfirmListener(BaseChatActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onButtonClick(MessageDialog2 dialog, int button) {
		activity.setResult(Activity.RESULT_OK);
		activity.exitChat();
	}
}
