package com.selnevio.eleven.custom.view;

import android.content.Context;
import android.os.Handler;
import android.provider.Settings;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A countdown to endTimeMillis, shown as [h:]mm:ss and ticked on whole seconds by
 * ClockTickRunnable; its ClockCallback hears of the last five minutes, the last minute and the end.
 */
public class CustomDigitalClock extends TextView {
	ClockCallback callback;
	Handler handler;
	Runnable tickRunnable;
	boolean stopped = true;
	long endTimeMillis;
	private ClockSettingObserver settingObserver;

	public CustomDigitalClock(Context context) {
		super(context);
	}

	public CustomDigitalClock(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setEndTime(long endTimeMillis) {
		this.endTimeMillis = endTimeMillis;
	}

	public void setClockListener(ClockCallback callback) {
		this.callback = callback;
	}

	/** Starts ticking (again) from now. */
	public void start() {
		if (handler == null)
			handler = new Handler();
		if (tickRunnable == null)
			tickRunnable = new ClockTickRunnable(this);
		if (settingObserver == null) {
			settingObserver = new ClockSettingObserver(this);
			getContext().getContentResolver().registerContentObserver(
					Settings.System.CONTENT_URI, true, settingObserver);
		}
		handler.removeCallbacks(tickRunnable);
		stopped = false;
		tickRunnable.run();
	}

	/** Shows the time left now (after a change of the system's time settings). */
	void refresh() {
		long remaining = (endTimeMillis - System.currentTimeMillis()) / 1000;
		setText(remaining <= 0 ? "00:00" : formatRemaining(remaining));
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		stopped = true;
		if (handler != null && tickRunnable != null)
			handler.removeCallbacks(tickRunnable);
		if (settingObserver != null) {
			getContext().getContentResolver().unregisterContentObserver(settingObserver);
			settingObserver = null;
		}
	}

	/** seconds as mm:ss, or h:mm:ss from an hour on. */
	public static CharSequence formatRemaining(long seconds) {
		long hours = seconds / 3600;
		long minutes = seconds % 3600 / 60;
		long secs = seconds % 60;
		if (hours > 0)
			return String.format("%d:%02d:%02d", hours, minutes, secs);
		return String.format("%02d:%02d", minutes, secs);
	}
}
