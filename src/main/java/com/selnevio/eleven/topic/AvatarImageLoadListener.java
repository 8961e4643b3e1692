/*
 * Universal Image Loader callback for the avatar screen. When a download finishes, the bitmap is
 * rounded and shown in the activity's avatar view. The start and failure callbacks do nothing, so
 * a failed load leaves the current avatar as it was.
 */
package com.selnevio.eleven.topic;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.selnevio.eleven.custom.view.BitmapUtils;

/**
     * 图片下载监听
     *
     */
    class AvatarImageLoadListener extends SimpleImageLoadingListener {

        final TopicSetAvatarAndNickNameActivity activity;

        AvatarImageLoadListener(TopicSetAvatarAndNickNameActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onLoadingStarted(String uri, View view) {
        }

        @Override
        public void onLoadingComplete(String uri, View view, Bitmap loadedImage) {
            // The view argument is ignored, and the result always goes to activity.avatarView.
            activity.avatarView.setImageBitmap(BitmapUtils
                    .toRoundedBitmap(loadedImage));

        }

        @Override
        public void onLoadingFailed(String uri, View view, FailReason failReason) {
        }

    }
