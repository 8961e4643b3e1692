package com.selnevio.eleven.activity;

import android.graphics.Bitmap;
import android.view.View;

// 图片加载监听器
class PrimaryImageLoadListener extends com.b.a.b.f.c {
    final MainSlidingMenu mainSlidingMenu;
    PrimaryImageLoadListener(MainSlidingMenu mainSlidingMenu) {
        this.mainSlidingMenu = mainSlidingMenu;
    }

    @Override
    public void a(String imageUri, View view) {

    }

    @Override
    public void a(String imageUri, View view, com.b.a.b.a.b failReason) {

    }

    /**
     * Only the success callback acts, putting the bitmap into the small avatar; start and failure
     * leave the view unchanged.
     */
    @Override
    public void a(String imageUri, View view, Bitmap loadedImage) {
        mainSlidingMenu.avatarImageSmall.setImageBitmap(loadedImage);
    }
}
