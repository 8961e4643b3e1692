/*
 * Click handler for the clock alert's stop control. It works on state shared through the alert
 * view and a static application field.
 */
package com.selnevio.eleven.custom.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.service.ClockMusicService;

/**
 * Stops the alert: cancels the countdown and the vibration, removes the overlay window and stops the
 * music service.
 */
class ClockStopListener implements View.OnClickListener {
	final ClockAlertView owner;
	Context context;

	public ClockStopListener(ClockAlertView clockAlertView, Context context) {
		owner = clockAlertView;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		// Each resource is nulled after being canceled, so a later click skips it.
		if (owner.countDownTimer != null) {
			owner.countDownTimer.cancel();
			owner.countDownTimer = null;
		}
		if (owner.vibrator != null) {
			owner.vibrator.cancel();
			owner.vibrator = null;
		}
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// Removes the view held in the application's static field, not owner, and then clears that
		// field.
		wm.removeView(ElevenApplication.clockAlertView);
		ElevenApplication.clockAlertView = null;
		Intent intent = new Intent(context, ClockMusicService.class);
		context.stopService(intent);
	}
}
