/*
 * ViewPager adapter over a fixed list whose elements are the page Views themselves. Instantiating
 * a page adds its view to the container and returns that view as the page key, destroying removes
 * it, and a view matches a key only by identity.
 */
package com.selnevio.eleven.topic;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

class TopicPagerAdapter extends PagerAdapter {
	final TopicListActivity activity;
	private ArrayList pages;

	public TopicPagerAdapter(final TopicListActivity topicListActivity, ArrayList pages) {
		super();
		this.activity = topicListActivity;
		this.pages = pages;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) this.pages.get(position));
	}

	@Override
	public int getCount() {
		return this.pages.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Index 0 makes the view the container's first child.
		container.addView((View) this.pages.get(position), 0);
		return this.pages.get(position);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

}
