/*
 * Timer tick that decrements the dialog's shared countdown, posts UI work to its handler and stops
 * the timer once the count drops below zero.
 */
package com.selnevio.eleven.dialog;

import java.util.TimerTask;

class CountdownTask extends TimerTask{
	final MatchResultDialog dialog;

	CountdownTask(MatchResultDialog dialog){
		this.dialog = dialog;
	}

	@Override
	public void run() {
		dialog.state--;
		// Starting at 3, runs show 2, 1 and 0, and the zero tick also sends message 2; the fourth
		// run cancels the timer.
		if (dialog.state >= 0) {
			dialog.timerHandler.sendEmptyMessage(1);
			if (dialog.state == 0) {
				dialog.timerHandler
				.sendEmptyMessage(2);
			}
		} else {
			if (dialog.countdownTimer != null) {
				dialog.countdownTimer.cancel();
				dialog.countdownTimer = null;
			}
		}
	}
}
