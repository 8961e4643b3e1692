package com.selnevio.eleven.dialog;

import android.view.View;

class ContinueButtonClickListener implements View.OnClickListener {
	final MatchResultDialog dialog;

	ContinueButtonClickListener(MatchResultDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		// The continue button of state 4 (both liked) reports choice 4.
		if (dialog.countdownTimer != null) {
			dialog.countdownTimer.cancel();
		}
		dialog.dismiss();
		if (dialog.listener != null) {
			dialog.listener.onChoiceSelected(4);
		}
	}
}
