package com.selnevio.eleven.dialog;

import android.view.View;

class ConfirmButtonClickListener implements View.OnClickListener {
	final MatchResultDialog dialog;

	ConfirmButtonClickListener(MatchResultDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		// "算了吧" (states 1 and 7) reports choice 2.
		if (dialog.countdownTimer != null) {
			dialog.countdownTimer.cancel();
		}
		dialog.dismiss();
		if (dialog.listener != null) {
			dialog.listener.onChoiceSelected(2);
		}
	}
}
