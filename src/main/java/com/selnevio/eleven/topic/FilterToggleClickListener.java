/*
 * Toggles the filter panel from filterShowing. When the panel is open, it slides fastEntryLayout
 * out, hides it and hideableView, shows the down arrow and calls syncOrderFlag. When the panel is
 * closed, it slides the panel in, shows both views and the up arrow, then flips filterShowing.
 */
package com.selnevio.eleven.topic;

import android.view.View;

/**
 * Opens or closes the filter panel. filterShowing records whether it is open.
 */
class FilterToggleClickListener implements View.OnClickListener {
	final TopicListViewActivity activity;

	FilterToggleClickListener(TopicListViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.filterShowing) {
			activity.fastEntryLayout.startAnimation(activity.slideOutAnimation);
			activity.fastEntryLayout.setVisibility(View.GONE);
			activity.hideableView.setVisibility(View.GONE);
			activity.filterShowing = false;
			activity.titleArrow.setImageResource(activity.themeHelper.getDrawableId("icon_down_trigon"));
			// Only the closing path calls syncOrderFlag.
			activity.syncOrderFlag();
		} else {
			activity.fastEntryLayout.startAnimation(activity.slideInAnimation);
			activity.fastEntryLayout.setVisibility(View.VISIBLE);
			activity.hideableView.setVisibility(View.VISIBLE);
			activity.filterShowing = true;
			activity.titleArrow.setImageResource(activity.themeHelper.getDrawableId("icon_up_trigon"));
		}
	}
}
