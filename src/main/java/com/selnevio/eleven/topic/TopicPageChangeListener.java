/*
 * Turns ViewPager page selections into handler12 messages 21, 22 and 23 for pages 0, 1 and 2,
 * unless the activity is still initializing. Scroll callbacks and pages beyond 2 do nothing.
 */
package com.selnevio.eleven.topic;

import android.support.v4.view.ViewPager;

class TopicPageChangeListener implements ViewPager.OnPageChangeListener {
	final TopicListActivity activity;

	TopicPageChangeListener(final TopicListActivity topicListActivity) {
		super();
		this.activity = topicListActivity;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0)  {
		// 左右页切换时
		switch (arg0) {
			case 0:
				if (!activity.initializing)  {
					activity.handler12.sendEmptyMessage(21);
				}
				break;
			case 1:
				if (!activity.initializing)  {
					activity.handler12.sendEmptyMessage(22);
				}
				break;
			case 2:
				if (!activity.initializing)  {
					activity.handler12.sendEmptyMessage(23);
				}
				break;
		}
	}

}
