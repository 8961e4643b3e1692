package com.selnevio.eleven.activity;

import android.graphics.Bitmap;
import android.view.View;

class SecondaryImageLoadListener extends com.b.a.b.f.c {

    final MainSlidingMenu mainSlidingMenu;

    SecondaryImageLoadListener(MainSlidingMenu mainSlidingMenu) {
        this.mainSlidingMenu = mainSlidingMenu;
    }

    @Override
    public void a(String imageUri, View view) {

    }

    @Override
    public void a(String imageUri, View view, com.b.a.b.a.b failReason) {

    }

    /**
     * On success the bitmap fills the large avatar; start and failure callbacks keep whatever
     * image it already shows.
     */
    @Override
    public void a(String imageUri, View view, Bitmap loadedImage) {
        mainSlidingMenu.avatarImage.setImageBitmap(loadedImage);
    }
};
