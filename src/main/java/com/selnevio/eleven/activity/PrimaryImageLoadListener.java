/*
 * Puts a loaded bitmap into the main sliding menu's avatarImageSmall. Start and failure events do
 * nothing, so a failed load leaves the current image.
 */
package com.selnevio.eleven.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

// 图片加载监听器
class PrimaryImageLoadListener extends SimpleImageLoadingListener {
    final MainSlidingMenu mainSlidingMenu;
    PrimaryImageLoadListener(MainSlidingMenu mainSlidingMenu) {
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
        // The view argument is ignored; the bitmap always goes to avatarImageSmall.
        mainSlidingMenu.avatarImageSmall.setImageBitmap(loadedImage);
    }
}
