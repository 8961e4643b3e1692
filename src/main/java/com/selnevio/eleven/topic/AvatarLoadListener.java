/*
 * Image-loader listener that shows a rounded copy of the loaded avatar in the upload activity's
 * avatar view, once AvatarUploadTask has asked for the new avatar to be displayed.
 */
package com.selnevio.eleven.topic;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.selnevio.eleven.custom.view.BitmapUtils;

class AvatarLoadListener extends SimpleImageLoadingListener
{
    final AvatarUploadTask avatarTask;
    
    AvatarLoadListener(AvatarUploadTask avataruploadtask)
    {
        super();
        avatarTask = avataruploadtask;
    }

    @Override
    public void onLoadingStarted(String s, View view)
    {
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap)
    {
        // The bitmap is rounded before it is shown. The start and failure callbacks do nothing, so
        // a failed load leaves the view untouched by this listener.
        avatarTask.activity.avatarView.setImageBitmap(BitmapUtils.toRoundedBitmap(bitmap));
    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason reason)
    {
    }
}
