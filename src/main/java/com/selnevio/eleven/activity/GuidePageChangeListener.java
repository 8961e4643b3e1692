/*
 * Keeps the guide's page indicator and login button in step with the ViewPager, marking the
 * matching indicator child as selected on each page change.
 */
package com.selnevio.eleven.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
	final GuideActivity activity;
	GuidePageChangeListener(GuideActivity guideactivity) {
		super();
		activity = guideactivity;
	}
	public void onPageScrollStateChanged(int i) {
	}
	public void onPageScrolled(int i, float f, int j) {
	}
	public void onPageSelected(int i) {
		for(int j = 0; j < activity.indicatorLayout.getChildCount(); j++)
			if(j == i)
				activity.indicatorLayout.getChildAt(j).setSelected(true);
			else
				activity.indicatorLayout.getChildAt(j).setSelected(false);

		// The last page is taken to be index childCount - 1, so the indicator needs one child per
		// page; with 4 children, page 3 shows the login button and hides the indicator.
		if(i == -1 + activity.indicatorLayout.getChildCount()) {
			activity.loginButton.setVisibility(0);
			activity.indicatorLayout.setVisibility(View.INVISIBLE);
		} else {
			activity.loginButton.setVisibility(View.GONE);
			activity.indicatorLayout.setVisibility(View.VISIBLE);
		}
	}
}
