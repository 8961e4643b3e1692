package com.selnevio.eleven.custom.view;

import android.graphics.Bitmap;
import android.view.View;

class ChatImageLoadListener extends com.b.a.b.f.c {
	final ChatImgView chatImgView;

	ChatImageLoadListener(ChatImgView chatImgView) {
		this.chatImgView = chatImgView;
	}

	@Override
	public void a(String imageUri, View view, Bitmap loadedImage) {
		// The bitmap is stored before message 0 is sent, so it is set when the handler runs.
		chatImgView.image = loadedImage;
		chatImgView.handler.sendEmptyMessage(0);
	}
}
