/*
 * When run, it sets the UI switch to the checked value fixed at construction.
 */
package com.selnevio.eleven.custom.view;

class UISetCheckedRunnable implements Runnable {
	final UISwitchButton owner;

	private final boolean checked;

	UISetCheckedRunnable(UISwitchButton uiSwitchButton,boolean checked) {
		owner = uiSwitchButton;
		this.checked = checked;
	}

	@Override
	public void run() {
		owner.setChecked(checked);
	}
}
