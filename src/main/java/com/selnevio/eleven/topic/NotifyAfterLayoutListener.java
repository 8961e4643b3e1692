package com.selnevio.eleven.topic;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Class description: 
 * a OnGlobalLayoutListener,which used to send a delayed message to the handler once the reply panel is visible
 */
class NotifyAfterLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{
	final TopicDetailActivity activity;
	
	/**
	 * Constructor with parameters
	 * @param activity  TopicDetailActivity instance
	 */
	NotifyAfterLayoutListener(TopicDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onGlobalLayout() {
		// Waits for the first layout with replyPanel visible, posts message 1 after 300 ms, then
		// unregisters so this fires only once.
		if (activity.replyPanel.getVisibility() == View.VISIBLE) {
			activity.handler.sendEmptyMessageDelayed(1, 300L);
			activity.replyPanel.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		}
	}
}
