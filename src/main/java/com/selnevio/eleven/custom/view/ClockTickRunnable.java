/*
 * Per-second tick of the countdown clock. It fires the one- and five-minute warnings, updates the
 * remaining-time text, and finishes at zero. It then reschedules itself on the clock's handler at
 * the next whole second of uptime. It does anything only while the clock's stopped flag is clear.
 */
package com.selnevio.eleven.custom.view;

import android.os.SystemClock;

class ClockTickRunnable implements Runnable {
	final CustomDigitalClock clock;

	ClockTickRunnable(CustomDigitalClock customDigitalClock) {
		clock = customDigitalClock;
	}

	@Override
	public void run() {
		if (!clock.stopped) {
			long now = System.currentTimeMillis();

			// Whole seconds are compared for equality, so each warning fires only in the tick that
			// lands on that exact second; a late tick that skips the second misses it.
			if (now / 1000 == (clock.endTimeMillis / 1000) - 60) {
				clock.callback.onOneMinuteLeft();
			}

			if (now / 1000 == (clock.endTimeMillis / 1000) - 300) {
				clock.callback.onFiveMinutesLeft();
			}

			long remaining = (clock.endTimeMillis - now) / 1000;

			// Division truncates, so 850 ms left already counts as zero; zero or any negative
			// value finishes.
			if (remaining <= 0) {
				clock.setText("00:00");
				clock.onDetachedFromWindow();
				clock.callback.onFinish();
			} else {
				clock.setText(CustomDigitalClock.formatRemaining(remaining));
			}

			clock.invalidate();

			long realNow = SystemClock.uptimeMillis();
			// 比如说real为1232355s那么+（1000—355）就变成1233000这样就能保证每次上升1s，
			// 因为自开机之后 到现在 肯定期间经历了几分几秒的，但是最小单位一定是秒 那么所以最后
			// now%1000就是不是整秒单位的零头嘛，
			long realNext = realNow + (1000 - realNow % 1000);

			clock.handler.postAtTime(clock.tickRunnable, realNext);
		}
	}

}
