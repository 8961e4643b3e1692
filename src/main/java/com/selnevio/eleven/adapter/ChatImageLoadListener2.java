/*
 * Puts a finished image load into a ChatImgView through its setImage method. The start and failure
 * callbacks are empty, so a failed load leaves the view's current content unchanged.
 */
package com.selnevio.eleven.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.selnevio.eleven.custom.view.ChatImgView;

class ChatImageLoadListener2 extends SimpleImageLoadingListener {

	@Override
	public void onLoadingStarted(String imageUri, View view) {

	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		
		// Draws into the ChatImgView given to the constructor, not into the view argument the
		// loader passes in.
		imageView.setImage(loadedImage);
	}

	ChatImageLoadListener2(ChatAdapter adapter, ChatImgView imageView) {

		this.adapter = adapter;
		this.imageView = imageView;
	}

	private final ChatImgView imageView;
	
	final ChatAdapter adapter;
}
