/*
 * Passes a wheel's gestures on: drags go to scrollBy and flings go to fling. distanceY is negated,
 * so a finger moving down gives a positive offset.
 */
package com.selnevio.wheel.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {
	final WheelView wheel;

	WheelGestureListener(WheelView wheel) {
		this.wheel = wheel;
	}

	/**
	 * Returning true on down lets the detector go on to report scrolls and flings.
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		wheel.scrollBy((int) -distanceY);
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		wheel.fling(velocityY);
		return true;
	}
}
