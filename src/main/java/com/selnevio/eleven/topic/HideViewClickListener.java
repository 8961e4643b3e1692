package com.selnevio.eleven.topic;

import android.view.View;

/**
 * Class description: 
 * a OnClickListener,which used to hide view
 */
class HideViewClickListener implements View.OnClickListener{
	final TopicDetailActivity activity;
	
	/**
	 * Constructor with parameters
	 * @param activity  TopicDetailActivity instance
	 */
	HideViewClickListener(TopicDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.slidePanel.setVisibility(View.GONE);
		// Hides slidePanel and drops any animation still attached to it.
		activity.slidePanel.clearAnimation();
	}
}
