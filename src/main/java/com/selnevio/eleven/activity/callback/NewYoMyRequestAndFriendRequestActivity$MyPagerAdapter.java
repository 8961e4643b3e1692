/*
 * Serves a fixed list of prebuilt page views to a ViewPager. Each page's key object is the view
 * itself: it is added to the pager when instantiated and removed when destroyed. No state is saved
 * or restored.
 */
package com.selnevio.eleven.activity.callback;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class NewYoMyRequestAndFriendRequestActivity$MyPagerAdapter extends PagerAdapter {
    final NewYoMyRequestAndFriendRequestActivity activity;

	@Override
	public void destroyItem(View view, int i, Object obj)
	{
		((ViewPager)view).removeView((View)views.get(i));
	}

	@Override
	public void finishUpdate(View view)
	{
	}

	@Override
	public int getCount()
	{
		return views.size();
	}

	@Override
	public Object instantiateItem(View view, int i)
	{
		((ViewPager)view).addView((View)views.get(i), 0);
		// Returning the view as the key is what lets isViewFromObject match pages by identity.
		return views.get(i);
	}

	@Override
	public boolean isViewFromObject(View view, Object obj)
	{
		return view == obj;
	}

	@Override
	public void restoreState(Parcelable parcelable, ClassLoader classloader)
	{
	}

	@Override
	public Parcelable saveState()
	{
		return null;
	}

	@Override
	public void startUpdate(View view)
	{
	}

	/**
	 * The page count follows this list's size, and the activity passes two views.
	 */
	public List views;

	public NewYoMyRequestAndFriendRequestActivity$MyPagerAdapter(NewYoMyRequestAndFriendRequestActivity activity, List list)
	{
        super();
	    this.activity = activity;
		views = list;
	}
}
