/*
 * Serves a fixed list of views as pages; each view is its own page key.
 */
package com.selnevio.eleven.baseactivity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

/** The main menu's pages: the decor views of its local activities. */
class MenuPagerAdapter extends PagerAdapter {
	final ArrayList<View> pages;

	MenuPagerAdapter(ArrayList<View> pages) {
		this.pages = pages;
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Identity holds because instantiateItem returns the view itself.
		return view == object;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(pages.get(position), 0);
		return pages.get(position);
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(pages.get(position));
	}
}
