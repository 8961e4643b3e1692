/*
 * Reports a tap as choice 4 to the MatchResultDialog's listener when one is set, then cancels the
 * dialog either way.
 */
package com.selnevio.eleven.dialog;

import android.view.View;

class Choice4ClickListener implements View.OnClickListener{
	final MatchResultDialog dialog;

	Choice4ClickListener(MatchResultDialog dialog){
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		if(dialog.listener != null){
			dialog.listener.onChoiceSelected(4);
		}
		dialog.cancel();
	}
}
