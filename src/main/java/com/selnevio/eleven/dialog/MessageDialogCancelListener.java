/*
 * Cancel button handler for MessageDialog: reports BUTTON_NEGATIVE to the dialog's listener when
 * one is set, then cancels the dialog in every case.
 */
package com.selnevio.eleven.dialog;

import android.content.DialogInterface;
import android.view.View;

class MessageDialogCancelListener implements View.OnClickListener {

	final MessageDialog dialog;

	MessageDialogCancelListener(MessageDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (dialog.listener != null) {
			dialog.listener.onResult(dialog, DialogInterface.BUTTON_NEGATIVE);
		}
		dialog.cancel();
	}

}
