/*
 * Declares a callback that receives a horizontal scroll position.
 */
package com.selnevio.eleven.myscroll;

public interface ScrollListener {
	public void onScroll(int scrolledX);
}
