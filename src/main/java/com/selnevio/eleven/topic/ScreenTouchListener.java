/*
 * Resets the topic screen's bottom UI on any touch: it hides the keyboard and input bar, the
 * action bar and the main menu, and shows the main bar.
 */
package com.selnevio.eleven.topic;

import android.view.MotionEvent;
import android.view.View;

// 屏幕触摸事件
class ScreenTouchListener implements View.OnTouchListener {
	final TopicDetailActivity activity;

	ScreenTouchListener(TopicDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		activity.inputMethodManager.hideSoftInputFromWindow(
				activity.inputEditText.getWindowToken(), 0);
		// Topics with level 2 keep the bottom bar hidden.
		if (activity.topic.getLevel() != 2) {
			activity.bottomBar.setVisibility(View.VISIBLE);
		}
		activity.keyboardShowing = false;
		activity.inputLayout.setVisibility(View.GONE);
		activity.actionBar.setVisibility(View.GONE);
		activity.mainMenu.setVisibility(View.GONE);
		activity.mainBar.setVisibility(View.VISIBLE);
		// Returning false leaves the touch unconsumed, so the view still handles it, for example a
		// list scroll.
		return false;
	}
}
