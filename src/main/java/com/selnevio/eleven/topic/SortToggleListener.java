/*
 * Switches topic order. A checked button stores "sort" as "0" and sets orderFlag to 0; an
 * unchecked one stores "1" and sets orderFlag to 1. Either way, topicList is re-sorted by
 * sortTopics and refreshAdapter runs.
 */
package com.selnevio.eleven.topic;

import android.widget.CompoundButton;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.utils.LogUtils;

class SortToggleListener implements CompoundButton.OnCheckedChangeListener {
	final TopicListViewActivity activity;

	SortToggleListener(TopicListViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		// While suppressSortListener is set, the change is ignored, leaving the database,
		// orderFlag and the list untouched.
		if (!activity.suppressSortListener) {
			if (button.isChecked()) {
				ElevenApplication.database.setValue("sort", "0");
				// orderFlag is set before sorting; later load and refresh requests send it as
				// "order".
				activity.orderFlag = 0;
				LogUtils.logInfo("TopicListViewActivity", "修改排序为" + activity.orderFlag);
				activity.sortTopics(activity.topicList, activity.orderFlag);
				activity.refreshAdapter();
			} else {
				ElevenApplication.database.setValue("sort", "1");
				activity.orderFlag = 1;
				LogUtils.logInfo("TopicListViewActivity", "修改排序为" + activity.orderFlag);
				activity.sortTopics(activity.topicList, activity.orderFlag);
				activity.refreshAdapter();
			}
		}
	}
}
