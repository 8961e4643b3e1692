package com.selnevio.eleven.topic;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Class description: 
 * a OnGlobalLayoutListener,which used to show bottom panel after layout
 */
class ShowPanelOnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final TopicDetailActivity activity;
	
	/**
	 * Constructor with parameters
	 * @param activity  TopicDetailActivity instance
	 */
	ShowPanelOnLayoutListener(TopicDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onGlobalLayout() {
		// Runs showBottomPanel once, on the first layout where bottomPanel is visible, then
		// unregisters itself.
		if (activity.bottomPanel.getVisibility() == View.VISIBLE) {
			activity.showBottomPanel();
			activity.bottomPanel.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		}
	}
}
