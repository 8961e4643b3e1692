package com.selnevio.eleven.dialog;

import android.view.View;

class ActionLayoutClickListener implements View.OnClickListener {
	final MatchResultDialog dialog;

	ActionLayoutClickListener(MatchResultDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		// The Like area (states 1 and 7) reports choice 1.
		if (dialog.countdownTimer != null) {
			dialog.countdownTimer.cancel();
		}
		dialog.dismiss();
		if (dialog.listener != null) {
			dialog.listener.onChoiceSelected(1);
		}
	}
}
