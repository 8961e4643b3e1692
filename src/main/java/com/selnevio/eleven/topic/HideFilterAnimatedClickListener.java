package com.selnevio.eleven.topic;

import android.view.View;

/**
 * Closes the filter panel with the slide-out animation and leaves hideableView as it is. Message
 * 30 to exitHandler follows 500 ms later.
 */
class HideFilterAnimatedClickListener implements View.OnClickListener {
	final TopicListViewActivity activity;
	HideFilterAnimatedClickListener(TopicListViewActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
 		activity.fastEntryLayout.startAnimation(activity.slideOutAnimation);
		activity.fastEntryLayout.setVisibility(View.GONE);
		activity.syncOrderFlag();
		activity.filterShowing = false;
		activity.titleArrow.setImageResource(activity.themeHelper.getDrawableId("icon_down_trigon"));
		activity.exitHandler.sendEmptyMessageDelayed(30, 500L);
	} 
}
