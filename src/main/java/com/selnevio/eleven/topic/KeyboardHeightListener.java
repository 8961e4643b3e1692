package com.selnevio.eleven.topic;

import android.view.ViewTreeObserver;

/**
 * Class description: 
 * a OnGlobalLayoutListener,which used to record the keyboard height
 */
class KeyboardHeightListener implements ViewTreeObserver.OnGlobalLayoutListener{
	final TopicDetailActivity activity;
	
	/**
	 * Constructor with parameters
	 * @param activity  TopicDetailActivity instance
	 */
	KeyboardHeightListener(TopicDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onGlobalLayout() {
		int screenHeight = activity.rootLayout.getRootView().getHeight();
		int heightDiff = screenHeight - activity.rootLayout.getHeight();
		// A gap above 150 px counts as an open keyboard, e.g. root 1920, layout 1100 gives 820.
		// Smaller gaps leave keyboardHeight unchanged.
		if (heightDiff > 150) {
			int keyboardHeight = heightDiff;
			activity.keyboardHeight = keyboardHeight;
		}
	}
}
