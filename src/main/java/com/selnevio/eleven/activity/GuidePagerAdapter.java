/*
 * Pager adapter over a ready-made list of page views: each page object is the View itself, added
 * to the container when instantiated and removed when destroyed, and isViewFromObject matches by
 * identity.
 */
package com.selnevio.eleven.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

class GuidePagerAdapter extends PagerAdapter {
	final GuideActivity activity;
	private List pages;

	public GuidePagerAdapter(GuideActivity guideactivity, List list) {
		super();
		activity = guideactivity;
		pages = list;
	}
	public void destroyItem(ViewGroup viewgroup, int i, Object obj) {
		// The size check only covers an empty list; otherwise i must be a valid index.
		if(pages.size() > 0)
			viewgroup.removeView((View)pages.get(i));
	}
	public int getCount() {
		return pages.size();
	}
	public Object instantiateItem(ViewGroup viewgroup, int i) {
		viewgroup.addView((View)pages.get(i));
		return pages.get(i);
	}
	public boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}
}
