/*
 * Receives the result of an asynchronous chat picture load and puts the bitmap into the
 * ChatImgView captured at bind time through setImage.
 */
package com.selnevio.eleven.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.selnevio.eleven.custom.view.ChatImgView;

class ChatImageLoadListener extends SimpleImageLoadingListener {
    final ChatAdapter2 adapter;
    private final ChatImgView image;

    ChatImageLoadListener(ChatAdapter2 adapter, ChatImgView image) {
        this.adapter = adapter;
        this.image = image;
    }

    /**
     * Start and failure do nothing, so the view keeps what it showed before.
     */
    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view,
                  Bitmap loadedImage) {
        image.setImage(loadedImage);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view,
                  FailReason failReason) {
    }
}
