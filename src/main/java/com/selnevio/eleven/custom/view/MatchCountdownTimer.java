/*
 * Countdown that shows the remaining seconds in the alert view's message text as 00:SS, and on
 * finish replaces it with a larger orange notice.
 */
package com.selnevio.eleven.custom.view;

import com.selnevio.eleven.R;

import android.os.CountDownTimer;

class MatchCountdownTimer extends CountDownTimer {
	final ClockAlertView owner;

	public MatchCountdownTimer(ClockAlertView clockAlertView, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		owner = clockAlertView;
	}

	@Override
	public void onFinish() {
		owner.messageView.setTextColor(owner.getResources().getColor(R.color.default_orange));
		owner.messageView.setTextSize(30f);
		owner.messageView.setText("匹配已经开始了！");
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Pads by hand: 7500 ms gives 7 and shows 00:07, while 15000 ms shows 00:15.
		if (millisUntilFinished / 1000 < 10) {
			owner.messageView.setText("00:0" + millisUntilFinished / 1000);
		} else {
			owner.messageView.setText("00:" + millisUntilFinished / 1000);
		}
	}
}
