/*
 * Closes the filter panel immediately, calls syncOrderFlag, resets the title arrow to down, then
 * returns to the board list through backToBbsList.
 */
package com.selnevio.eleven.topic;

import android.view.View;

class TopicHideFilterClickListener implements View.OnClickListener {
	final TopicListViewActivity activity;

	TopicHideFilterClickListener(TopicListViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// clearAnimation cancels a slide that is still running, so hiding takes effect at once.
		activity.fastEntryLayout.clearAnimation();
		if (activity.fastEntryLayout.isShown()) {
			activity.fastEntryLayout.setVisibility(View.GONE);
		}
		if (activity.hideableView.isShown()) {
			activity.hideableView.setVisibility(View.GONE);
		}
		activity.syncOrderFlag();
		// filterShowing stays false while the panel is closed.
		activity.filterShowing = false;
		activity.titleArrow.setImageResource(activity.themeHelper.getDrawableId("icon_down_trigon"));
		activity.backToBbsList();
	}
}
