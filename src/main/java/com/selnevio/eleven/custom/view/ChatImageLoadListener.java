/*
 * Image-loading listener that stores the loaded bitmap on its chat image view, then signals the
 * view's handler with empty message 0. The image is assigned before the message is sent.
 */
package com.selnevio.eleven.custom.view;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ChatImageLoadListener extends SimpleImageLoadingListener {
	final ChatImgView chatImgView;

	ChatImageLoadListener(ChatImgView chatImgView) {
		this.chatImgView = chatImgView;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		chatImgView.image = loadedImage;
		chatImgView.handler.sendEmptyMessage(0);
	}
}
