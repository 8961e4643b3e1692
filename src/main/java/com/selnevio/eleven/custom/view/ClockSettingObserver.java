/*
 * Content observer that refreshes its digital clock on every change notification, delivered
 * through a Handler bound to the constructing thread.
 */
package com.selnevio.eleven.custom.view;

import android.database.ContentObserver;
import android.os.Handler;

class ClockSettingObserver extends ContentObserver {
	final CustomDigitalClock clock;

	public ClockSettingObserver(CustomDigitalClock customDigitalClock) {
		super(new Handler());
		clock = customDigitalClock;
	}

	@Override
	public void onChange(boolean selfChange) {
		clock.refresh();
	}
}
