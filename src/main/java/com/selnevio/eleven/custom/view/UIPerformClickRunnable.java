/*
 * When run, it calls performClick on its UI switch button.
 */
package com.selnevio.eleven.custom.view;

class UIPerformClickRunnable implements Runnable {
	final UISwitchButton owner;

	UIPerformClickRunnable(UISwitchButton st) {
		owner = st;
	}

	@Override
	public void run() {
		owner.performClick();
	}
}
