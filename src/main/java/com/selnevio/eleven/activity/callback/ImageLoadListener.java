/*
 * Receives the Universal Image Loader callbacks for one avatar request. When the bitmap has
 * loaded, it sets the bitmap on the ImageView captured at construction rather than on the view
 * passed to the callback. The start and failure callbacks do nothing.
 */
package com.selnevio.eleven.activity.callback;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ImageLoadListener extends SimpleImageLoadingListener {
	final YoListAdapter adapter;
	private final ImageView imageView;
	
    ImageLoadListener(YoListAdapter adapter, ImageView imageView) {
    	this.adapter = adapter;
    	this.imageView = imageView;
    }

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view,
			FailReason failReason) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		imageView.setImageBitmap(loadedImage);
	}
}
