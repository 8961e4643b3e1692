/*
 * Reports the cancel button to the MatchActionDialog's listener as BUTTON_NEUTRAL when a listener
 * is set, then cancels the dialog.
 */
package com.selnevio.eleven.dialog;

import android.content.DialogInterface;
import android.view.View;

class MatchCancelClickListener implements View.OnClickListener{
	final MatchActionDialog dialog;
	
	MatchCancelClickListener(MatchActionDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view) {
		if(this.dialog.listener != null){
			this.dialog.listener.onAction(this.dialog, DialogInterface.BUTTON_NEUTRAL);
		}
		this.dialog.cancel();
	}
}
