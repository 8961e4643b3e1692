/*
 * Puts a loaded bitmap into the main sliding menu's avatarImage, not the view the loader passes.
 * Start and failure events do nothing, so a failed load leaves the current image in place.
 */
package com.selnevio.eleven.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class SecondaryImageLoadListener extends SimpleImageLoadingListener {

    final MainSlidingMenu mainSlidingMenu;

    SecondaryImageLoadListener(MainSlidingMenu mainSlidingMenu) {
        this.mainSlidingMenu = mainSlidingMenu;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        mainSlidingMenu.avatarImage.setImageBitmap(loadedImage);
    }
};
