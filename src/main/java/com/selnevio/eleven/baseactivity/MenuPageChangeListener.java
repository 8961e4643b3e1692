/*
 * Keeps the menu's page fields, tab state and top bar in step with the page shown. It also
 * publishes the visible page's activity in ElevenApplication, so after each selection exactly one
 * of the two static references is set.
 */
package com.selnevio.eleven.baseactivity;

import android.support.v4.view.ViewPager;

import com.selnevio.eleven.activity.callback.YoMyYoActivity;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.topic.TopicListActivity;

/** Page 0 is the topic board (with its top bar), page 1 the Yo list. */
class MenuPageChangeListener implements ViewPager.OnPageChangeListener {
	final BaseMainSlidingMenu menu;

	MenuPageChangeListener(BaseMainSlidingMenu menu) {
		this.menu = menu;
	}

	@Override
	public void onPageSelected(int position) {
		menu.currentPage = position;
		menu.currentView = position;
		menu.updateTabState();
		// Any position other than 0 is treated as the Yo list.
		if (position == 0) {
			menu.showTopBar();
			ElevenApplication.topicListActivity = TopicListActivity.instance;
			ElevenApplication.yoMyYoActivity = null;
		} else {
			menu.hideTopBar();
			ElevenApplication.topicListActivity = null;
			ElevenApplication.yoMyYoActivity = YoMyYoActivity.instance;
		}
	}

	/**
	 * Empty, but the interface requires it, as it does onPageScrollStateChanged.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
