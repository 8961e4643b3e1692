/*
 * Applies a checked value, captured at construction, to the sort switch when run, for deferred
 * state changes.
 */
package com.selnevio.eleven.custom.view;

class SortSetCheckedRunnable implements Runnable {
	final SwitchButtonForSort owner;

	private final boolean checked;

	SortSetCheckedRunnable(SwitchButtonForSort sortSwitchButton, boolean checked) {
		owner = sortSwitchButton;
		this.checked = checked;
	}

	@Override
	public void run() {
		owner.setChecked(checked);
	}
}
