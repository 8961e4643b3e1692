/*
 * Supplies one ImageItemView page per photo path or URL to a ViewPager. Entries without "http" are
 * decoded from disk on the spot and kept in bitmaps, so getBitmap can return them. Other entries
 * go to the shared ImageLoader with an ImageLoadListener2 that receives this adapter, the view and
 * the position. destroyItem removes the page view, and isViewFromObject works because
 * instantiateItem returns that view itself.
 */
package com.selnevio.eleven.adapter;

import com.selnevio.eleven.R;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageBrowserAdapter extends PagerAdapter {

	private List photoUrls;
	/**
	 * Sized to the photo list only when a non-null list is given; each slot stays null until its
	 * page is created.
	 */
	Bitmap[] bitmaps;
	public Map cache;
	WeakReference activityRef;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;

	public ImageBrowserAdapter(Context ctx, List photoUrls,
			ImageLoader imageLoader) {
		this.photoUrls = new ArrayList();
		this.bitmaps = null;
		this.cache = new HashMap();
		// ctx must be an Activity, or this cast throws ClassCastException.
		this.activityRef = new WeakReference((Activity) ctx);
		if (photoUrls != null) {
			this.photoUrls = photoUrls;
			// A null list leaves the empty list and a null bitmaps array, so getCount returns 0.
			this.bitmaps = new Bitmap[this.photoUrls.size()];
		}
		this.imageLoader = imageLoader;
		// One placeholder serves for an empty URI, for loading and for failure. RGB_565 takes 2
		// bytes per pixel, and EXIF orientation is honoured.
		this.displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.image_browser_placeholder)
				.showImageOnLoading(R.drawable.image_browser_placeholder).showImageOnFail(R.drawable.image_browser_placeholder).resetViewBeforeLoading(false).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.build();
	}

	public Bitmap getBitmap(int pos) {
		return this.bitmaps[pos];
	}

	public View createPageView(ViewGroup container, final int position) {
		com.selnevio.eleven.custom.view.gesture.ImageItemView item = new com.selnevio.eleven.custom.view.gesture.ImageItemView(
				container.getContext());
		if (!((String) this.photoUrls.get(position)).contains("http")) {
			Bitmap bitmap = BitmapFactory
					.decodeFile((String) this.photoUrls.get(position));
			item.setImageBitmap(bitmap);
			this.bitmaps[position] = bitmap;
		} else {
			imageLoader.displayImage((String) this.photoUrls.get(position), item,
					this.displayOptions, new ImageLoadListener2(this, item, position));
		}

		// Each -1 is MATCH_PARENT, for width and for height.
		container.addView(item, -1, -1);
		return item;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return this.photoUrls.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return createPageView(container, position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
