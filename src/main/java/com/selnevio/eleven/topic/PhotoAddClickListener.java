/*
 * Adds one more visible vote option per click, up to five, and adjusts the add button and the
 * swipe-to-remove setting to the new count.
 */
package com.selnevio.eleven.topic;

import android.view.View;

class PhotoAddClickListener implements View.OnClickListener {

	final TopicPublishActivity activity;

	PhotoAddClickListener(TopicPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.optionAdapter.getCount() < 5) {
			// 选项多于两个时才开启右划删除
			activity.optionAdapter.increaseVisibleCount();
			// For example, going from 4 to 5 options hides the add button, so a sixth option can't
			// be added.
			if (activity.optionAdapter.getCount() >= 5) {
				activity.addOptionButton.setVisibility(View.GONE);
			}

			if (activity.optionAdapter.getCount() > 2) {
				activity.optionController.setRemoveEnabled(true);
			} else {
				activity.optionController.setRemoveEnabled(false);
			}
		}
	}
}
