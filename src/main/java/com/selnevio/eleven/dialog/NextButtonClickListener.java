package com.selnevio.eleven.dialog;

import android.view.View;

class NextButtonClickListener implements View.OnClickListener {
	final MatchResultDialog dialog;

	NextButtonClickListener(MatchResultDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		// The next button of states 6 and 8 reports choice 6.
		if (dialog.countdownTimer != null) {
			dialog.countdownTimer.cancel();
		}
		dialog.dismiss();
		if (dialog.listener != null) {
			dialog.listener.onChoiceSelected(6);
		}
	}
}
