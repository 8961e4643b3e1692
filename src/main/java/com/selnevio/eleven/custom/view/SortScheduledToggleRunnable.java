/*
 * Frame loop for the sort switch: each run steps the animation and reposts itself until the
 * owner's animating flag is cleared.
 */
package com.selnevio.eleven.custom.view;

final class SortScheduledToggleRunnable implements Runnable {
	final SwitchButtonForSort owner;

	SortScheduledToggleRunnable(SwitchButtonForSort sortSwitchButton) {
		owner = sortSwitchButton;
	}

	@Override
	public void run() {
		if (owner.animating) {
			owner.stepAnimation();
			owner.postAnimationFrame(this);
		}
	}
}
