/*
 * Pages a fixed list of prebuilt views in a ViewPager. Each page's key object is the view itself,
 * which is why isViewFromObject compares by identity. No state is saved or restored.
 */
package com.selnevio.eleven.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面视图适配器
 */
public class PagerViewAdapter extends PagerAdapter {
    List views = new ArrayList();

    public PagerViewAdapter(ArrayList views) {
        this.views = views;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) this.views.get(position));
    }

    public int getCount() {
        return this.views.size();
    }

    /**
     * Removing before adding keeps a view that is already attached to this pager from being added
     * twice, which addView rejects for a view that still has a parent.
     */
    public Object instantiateItem(View view, int position) {
        ((ViewPager) view).removeView((View) this.views.get(position));
        ((ViewPager) view).addView((View) this.views.get(position));
        return this.views.get(position);
    }

    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    public Parcelable saveState() {
        return null;
    }

    public void startUpdate(View view) {
    }
}
