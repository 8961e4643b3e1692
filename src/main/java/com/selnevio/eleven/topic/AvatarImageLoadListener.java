package com.selnevio.eleven.topic;

import android.graphics.Bitmap;
import android.view.View;

import com.selnevio.eleven.custom.view.BitmapUtils;

/**
     * 图片下载监听
     *
     */
    class AvatarImageLoadListener extends com.b.a.b.f.c {

        final TopicSetAvatarAndNickNameActivity activity;

        AvatarImageLoadListener(TopicSetAvatarAndNickNameActivity activity) {
            this.activity = activity;
        }

        @Override
        public void a(String uri, View view) {
        }

        @Override
        public void a(String uri, View view, Bitmap loadedImage) {
            activity.avatarView.setImageBitmap(BitmapUtils
                    .toRoundedBitmap(loadedImage));

        }

        @Override
        public void a(String uri, View view, com.b.a.b.a.b failReason) {
        }

    }
