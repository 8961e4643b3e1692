/*
 * Reports a tap as choice 6 to the MatchResultDialog's listener when one is set, then cancels the
 * dialog either way.
 */
package com.selnevio.eleven.dialog;

import android.view.View;

class Choice6ClickListener implements View.OnClickListener{
	final MatchResultDialog dialog;

	Choice6ClickListener(MatchResultDialog dialog){
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		if(dialog.listener != null){
			dialog.listener.onChoiceSelected(6);
		}
		dialog.cancel();
	}
}
