/*
 * Makes the photo on screen the first one: it is moved to index 0 in the activity's bitmap and
 * path lists and in PhotoPicker's shared lists, and page 0 is shown.
 */
package com.selnevio.selectphoto;

import android.view.View;

/**
 * 设置为首图: moves the shown photo to the front of the picked photos.
 */
class CoverClickListener implements View.OnClickListener {

	final PhotoActivity activity;

	CoverClickListener(PhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int position = activity.currentPosition;
		// Position 0 is already first.
		if (position <= 0) {
			return;
		}
		// Removing, then inserting at 0, shifts the earlier items up one: [A,B,C] at position 2
		// becomes [C,A,B].
		activity.images.add(0, activity.images.remove(position));
		activity.photoPaths.add(0, activity.photoPaths.remove(position));
		PhotoPicker.selectedBitmaps.add(0, PhotoPicker.selectedBitmaps.remove(position));
		PhotoPicker.selectedPaths.add(0, PhotoPicker.selectedPaths.remove(position));
		activity.adapter.notifyDataSetChanged();
		activity.pager.setCurrentItem(0);
		activity.pageListener.onPageSelected(0);
	}
}
