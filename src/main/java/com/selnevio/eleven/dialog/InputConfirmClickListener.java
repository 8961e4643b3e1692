/*
 * Sends BUTTON_POSITIVE to the InputDialog2's listener when one is set, then cancels the dialog;
 * the listener runs first, so it can still read the input field.
 */
package com.selnevio.eleven.dialog;

import android.content.DialogInterface;
import android.view.View;

class InputConfirmClickListener implements View.OnClickListener{
	final InputDialog2 dialog;
	
	InputConfirmClickListener(InputDialog2 dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view) {
		if(this.dialog.listener != null){
			this.dialog.listener.onResult(this.dialog, DialogInterface.BUTTON_POSITIVE);
		}
		this.dialog.cancel();
	}
}
