package com.selnevio.eleven.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.selnevio.eleven.custom.view.ChatImgView;

/**
 * Only the callback that carries a bitmap acts. The other two are empty, so a failed load leaves
 * the view as it was.
 */
class ChatImageLoadListener2 extends com.b.a.b.f.c {

	@Override
	public void a(String imageUri, View view) {

	}

	@Override
	public void a(String imageUri, View view, com.b.a.b.a.b failReason) {

	}

	@Override
	public void a(String imageUri, View view, Bitmap loadedImage) {
		
		// Writes to the stored view, not to the view argument.
		imageView.setImage(loadedImage);
	}

	ChatImageLoadListener2(ChatAdapter adapter, ChatImgView imageView) {

		this.adapter = adapter;
		this.imageView = imageView;
	}

	private final ChatImgView imageView;
	
	final ChatAdapter adapter;
}
