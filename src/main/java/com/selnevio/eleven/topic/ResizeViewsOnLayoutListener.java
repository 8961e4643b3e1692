package com.selnevio.eleven.topic;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Class description: 
 * a OnGlobalLayoutListener,which used to resize the upper and lower views to the anchor view after layout
 */
class ResizeViewsOnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{
	final TopicDetailActivity activity;
	
	/**
	 * Constructor with parameters
	 * @param activity  TopicDetailActivity instance
	 */
	ResizeViewsOnLayoutListener(TopicDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onGlobalLayout() {
		if (activity.anchorView.getVisibility() == View.VISIBLE) {
			ViewGroup.LayoutParams params1 = activity.upperView.getLayoutParams();
			// Heights are fixed ratios of the anchor: upper 40/43, lower 96/43. An anchor of 430
			// px gives 400 and 960, with fractions truncated. Widths copy the anchor.
			params1.height = (int) (activity.anchorView.getHeight() * 40.0f / 43.0f);
			params1.width = activity.anchorView.getWidth();
			activity.upperView.setLayoutParams(params1);
			activity.upperView.setVisibility(View.VISIBLE);

			ViewGroup.LayoutParams params2 = activity.lowerView.getLayoutParams();
			params2.height = (int) (activity.anchorView.getHeight() * 96.0f / 43.0f);
			params2.width = activity.anchorView.getWidth();
			activity.lowerView.setLayoutParams(params2);
			activity.lowerView.setVisibility(View.VISIBLE);
			// Unregistering stops the setLayoutParams calls above from triggering this resize
			// again on the next layout.
			activity.anchorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		}
	}
}
