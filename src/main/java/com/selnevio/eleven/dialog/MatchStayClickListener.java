/*
 * Reports the stay button to the MatchActionDialog's listener as BUTTON_POSITIVE when one is set,
 * then cancels the dialog.
 */
package com.selnevio.eleven.dialog;

import android.content.DialogInterface;
import android.view.View;

class MatchStayClickListener implements View.OnClickListener{
	final MatchActionDialog dialog;
	
	MatchStayClickListener(MatchActionDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view) {
		if(this.dialog.listener != null){
			this.dialog.listener.onAction(this.dialog, DialogInterface.BUTTON_POSITIVE);
		}
		this.dialog.cancel();
	}
}
