/*
 * Reports a tap as choice 1 to the MatchResultDialog's listener when one is set, then cancels the
 * dialog either way.
 */
package com.selnevio.eleven.dialog;

import android.view.View;

class Choice1ClickListener implements View.OnClickListener{
	final MatchResultDialog dialog;

	Choice1ClickListener(MatchResultDialog dialog){
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		if(dialog.listener != null){
			dialog.listener.onChoiceSelected(1);
		}
		dialog.cancel();
	}
}
