/*
 * Countdown clock events: finish, one minute left, five minutes left.
 */
package com.selnevio.eleven.custom.view;

public interface ClockCallback {
	public void onFinish();

	public void onOneMinuteLeft();

	public void onFiveMinutesLeft();
}
