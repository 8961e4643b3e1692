package com.selnevio.eleven.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.selnevio.eleven.custom.view.BitmapUtils;

/**
 * Shows a loaded bitmap as a circle through BitmapUtils. The start and failure callbacks do
 * nothing, so a failed load keeps the current image.
 */
class ImageLoadListener extends SimpleImageLoadingListener{

	@Override
	public void onLoadingStarted(String imageUri, View view) {

	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

		imageView.setImageBitmap(BitmapUtils.toCircleBitmapWithBorder(loadedImage, 0));
	}

	ImageLoadListener(ChatAdapter adapter, ImageView imageView) {

		this.adapter = adapter;
		this.imageView = imageView;
	}
	
	private final ImageView imageView;
	
	final ChatAdapter adapter;
}
