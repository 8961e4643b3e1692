/*
 * Image-loading callback that ignores start and failure. On success, it sets a circular copy of
 * the bitmap with a border of 8 on the activity's avatarView.
 */
package com.selnevio.eleven.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.selnevio.eleven.custom.view.BitmapUtils;

class PersonalHomeCoverLoadListener extends SimpleImageLoadingListener {

	final PersonalHomePagerActivity activity;
	
	PersonalHomeCoverLoadListener(PersonalHomePagerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onLoadingStarted(String imageUri, View view) {}

	@Override
	public void onLoadingFailed(String imageUri, View view,FailReason failReason) {}

	@Override
	public void onLoadingComplete(String imageUri, View view,Bitmap bitmap) {
		
		// Targets activity.avatarView, the same field PersonalHomeAvatarLoadListener writes,
		// rather than the view argument.
		activity.avatarView.setImageBitmap(BitmapUtils.toCircleBitmapWithBorder(bitmap,8));
	}
}
