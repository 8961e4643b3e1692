/*
 * Repeats animation steps on the UI switch, reposting itself while its animating flag stays set.
 */
package com.selnevio.eleven.custom.view;

final class UIScheduledToggleRunnable implements Runnable {
	final UISwitchButton owner;

	UIScheduledToggleRunnable(UISwitchButton uiSwitchButton) {
		owner = uiSwitchButton;
	}

	@Override
	public void run() {
		if (owner.animating) {
			owner.stepAnimation();
			owner.postAnimationFrame(this);
		}
	}
}
