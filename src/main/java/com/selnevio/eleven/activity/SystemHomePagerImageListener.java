/*
 * Image-loading callback for the home page. A loaded image is turned into a round bitmap with
 * BitmapUtils.toCircleBitmapWithBorder, using 6, and shown in the avatar view. The start and
 * failure callbacks do nothing, so after a failure the avatar keeps whatever it showed before.
 */
package com.selnevio.eleven.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.selnevio.eleven.custom.view.BitmapUtils;

class SystemHomePagerImageListener extends SimpleImageLoadingListener {

	final SystemHomePagerActivity activity;

	SystemHomePagerImageListener(
			SystemHomePagerActivity systemHomePagerActivity) {
		this.activity = systemHomePagerActivity;
	}

	/***
	 * 功能描述：开始加载图片
	 * 
	 * @param imageUri
	 * @param view
	 *            参数说明
	 */
	@Override
	public void onLoadingStarted(String imageUri, View view) {

	}

	/***
	 * 功能描述：加载图片完成
	 * 
	 * @param imageUri
	 * @param view
	 * @param loadedImage
	 *            参数说明
	 */
	@Override
	public void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {
		// The view passed in is ignored; the result always goes to ivUserAvatar.
		activity.ivUserAvatar.setImageBitmap(BitmapUtils.toCircleBitmapWithBorder(
				loadedImage, 6));
	}

	/*****
	 * 功能描述：加载图片失败
	 * 
	 * @param imageUri
	 * @param view
	 * @param failReason
	 *            参数说明
	 */
	@Override
	public void onLoadingFailed(String imageUri, View view,
			FailReason failReason) {

	}
}
