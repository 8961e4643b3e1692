package com.selnevio.eleven.dialog;

import android.view.View;

class MatchButtonClickListener implements View.OnClickListener {
	final MatchResultDialog dialog;

	MatchButtonClickListener(MatchResultDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		// The match button of state 5 (the chat has ended) reports choice 3.
		if (dialog.countdownTimer != null) {
			dialog.countdownTimer.cancel();
		}
		dialog.dismiss();
		if (dialog.listener != null) {
			dialog.listener.onChoiceSelected(3);
		}
	}
}
