/*
 * Deferred click for the sort switch: when run, it calls performClick on the owner.
 */
package com.selnevio.eleven.custom.view;

class SortPerformClickRunnable implements Runnable {
	final SwitchButtonForSort owner;

	SortPerformClickRunnable(SwitchButtonForSort sortSwitchButton) {
		owner = sortSwitchButton;
	}

	@Override
	public void run() {
		owner.performClick();
	}
}
