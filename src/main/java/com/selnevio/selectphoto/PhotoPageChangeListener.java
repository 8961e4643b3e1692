/*
 * Keeps PhotoActivity's page counter, cover button and currentPosition in step with the ViewPager.
 * Only page selection does anything; the scroll callbacks are empty.
 */
package com.selnevio.selectphoto;

import com.selnevio.eleven.R;
import android.support.v4.view.ViewPager;
import android.util.Log;

class PhotoPageChangeListener implements ViewPager.OnPageChangeListener {

	final PhotoActivity activity;
	
	PhotoPageChangeListener(PhotoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
		
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
		
	}

	@Override
	public void onPageSelected(int position) {
		Log.v("PhotoActivity", "arg0--------------192----------" + position);
		// Positions are zero-based, so the second of 5 pages reads 2/5.
		activity.pageText.setText(position + 1 + "/" + activity.images.size());
		// Page 0 holds the cover image, so its button shows the cover style; any other page offers
		// to become the cover.
		if (position == 0) {
			activity.coverButton.setBackgroundResource(R.drawable.ic_addphoto_cover);
			activity.coverButton.setText("首图");
			activity.coverButton.setTextColor(activity.getResources().getColor(R.color.item_big_txt));
		} else {
			activity.coverButton.setBackgroundResource(R.drawable.btn_set_bg);
			activity.coverButton.setText("设置为首图");
			activity.coverButton.setTextColor(activity.getResources().getColor(R.color.item_small_txt));
		}

		// Records the page now shown for later use by the activity.
		activity.currentPosition = position;
	}

}
