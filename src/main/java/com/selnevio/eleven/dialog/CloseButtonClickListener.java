package com.selnevio.eleven.dialog;

import android.view.View;

class CloseButtonClickListener implements View.OnClickListener {
	final MatchResultDialog dialog;

	CloseButtonClickListener(MatchResultDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		// The close button of state 2 (not liked back) reports choice 5.
		if (dialog.countdownTimer != null) {
			dialog.countdownTimer.cancel();
		}
		dialog.dismiss();
		if (dialog.listener != null) {
			dialog.listener.onChoiceSelected(5);
		}
	}
}
