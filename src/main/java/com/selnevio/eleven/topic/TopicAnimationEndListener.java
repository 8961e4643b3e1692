/*
 * Finishes the new-message banner animation: it re-enables clicks on newYoClose and newYoLayout,
 * moves newYoLayout by yOffset and clears the animation.
 */
package com.selnevio.eleven.topic;

import android.annotation.TargetApi;
import android.view.animation.Animation;

class TopicAnimationEndListener implements Animation.AnimationListener {
	final TopicListViewActivity activity;
	private final int yOffset;

	TopicAnimationEndListener(TopicListViewActivity activity, int yOffset) {
		this.activity = activity;
		this.yOffset = yOffset;
	}

	@Override
	@TargetApi(11)
	public void onAnimationEnd(Animation animation) {
		activity.newYoClose.setClickable(true);
		activity.newYoLayout.setClickable(true);
		// A view animation only moves the drawing, so setY commits the shift before the animation
		// is cleared. setY and getY need API 11.
		activity.newYoLayout.setY(activity.newYoLayout.getY() + yOffset);
		activity.newYoLayout.clearAnimation();
	}

	@Override
	public void onAnimationRepeat(Animation paramAnimation) {
	}

	@Override
	public void onAnimationStart(Animation paramAnimation) {
	}
}
