package com.selnevio.eleven.topic;

import android.annotation.SuppressLint;
import android.view.animation.Animation;

/**
 * Class description: 
 * a AnimationListener,which used to move slidePanel by the offset when the animation ends
 */
class SlideAnimationListener implements Animation.AnimationListener{
	private final int offset;
	
	final TopicDetailActivity activity;
	
	/**
	 * Constructor with parameters
	 * @param activity  TopicDetailActivity instance
	 * @param offset target offset
	 */
	SlideAnimationListener(TopicDetailActivity activity, int offset){
		this.activity = activity;
		this.offset = offset;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {

	}

	@SuppressLint("NewApi")
	@Override
	public void onAnimationEnd(Animation animation) {
		// Both views become clickable again only once the slide has finished.
		activity.maskView.setClickable(true);
		activity.slidePanel.setClickable(true);
		// A view animation moves only what is drawn, so the real Y is shifted by offset here.
		// Clearing the animation right after stops the shift from being drawn twice.
		activity.slidePanel.setY(activity.slidePanel.getY() + offset);
		activity.slidePanel.clearAnimation();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}
}
