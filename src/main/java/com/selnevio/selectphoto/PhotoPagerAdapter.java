/*
 * Gives PhotoActivity's ViewPager one page for each bitmap in the activity's images list. Each
 * page is a new ImageView, and that view is also the page's key object.
 */
package com.selnevio.selectphoto;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * One full-size ImageView per picked photo.
 */
class PhotoPagerAdapter extends PagerAdapter {

	final PhotoActivity activity;

	PhotoPagerAdapter(PhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.images.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(activity);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setImageBitmap(activity.images.get(position));
		// -1 for both sizes is MATCH_PARENT, so each page fills the pager and FIT_CENTER scales
		// the bitmap inside it.
		container.addView(imageView, new ViewGroup.LayoutParams(-1, -1));
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	/**
	 * POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged, so the
	 * bitmaps show at their new indexes.
	 */
	@Override
	public int getItemPosition(Object object) {
		// Pages are rebuilt after a delete or a move.
		return POSITION_NONE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
