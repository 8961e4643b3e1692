/*
 * Reports whether the current time, moved 100 ms forward, lies within the session window from
 * CountDownUtils, with both ends inclusive.
 */
package com.selnevio.eleven.utils;

public class TimeWindowUtils {

	/**
	 * 判断当前是否为参会时间
	 */
	public static boolean isInWindow() {
		long currentTime = System.currentTimeMillis() + 100;
		if (currentTime >= CountDownUtils.getSessionStartTime()
				&& currentTime <= CountDownUtils.getSessionEndTime()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * offset is in milliseconds and only moves the start earlier; the end stays the same.
	 */
	public static boolean isInWindowWithOffset(int offset) {
		long currentTime = System.currentTimeMillis() + 100;
		if (currentTime >= CountDownUtils.getSessionStartTime() - offset
				&& currentTime <= CountDownUtils.getSessionEndTime()) {
			return true;
		} else {
			return false;
		}
	}

}
