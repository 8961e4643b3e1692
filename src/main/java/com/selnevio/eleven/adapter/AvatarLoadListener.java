/*
 * Receives image-loader callbacks for one avatar in TogetherLikeAdapter. Once a bitmap arrives, it
 * is made circular and shown; the start and failure callbacks do nothing.
 */
package com.selnevio.eleven.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.selnevio.eleven.custom.view.BitmapUtils;

class AvatarLoadListener extends SimpleImageLoadingListener {
	private final ImageView	imageView;
	final TogetherLikeAdapter	adapter;

	AvatarLoadListener(TogetherLikeAdapter adapter,ImageView imageView) {
		this.adapter=adapter;
		this.imageView = imageView;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		
		// The result goes to the ImageView captured at construction, not to the view argument, and
		// a border width of 0 is passed.
		loadedImage=BitmapUtils.toCircleBitmapWithBorder(loadedImage, 0);
		imageView.setImageBitmap(loadedImage);
	}
	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}
}
