package com.selnevio.eleven.topic;

import android.graphics.Bitmap;
import android.view.View;

import com.selnevio.eleven.custom.view.BitmapUtils;

class AvatarLoadListener extends com.b.a.b.f.c
{
    final AvatarUploadTask avatarTask;
    
    AvatarLoadListener(AvatarUploadTask avataruploadtask)
    {
        super();
        avatarTask = avataruploadtask;
    }

    @Override
    public void a(String s, View view)
    {
    }

    @Override
    public void a(String s, View view, Bitmap bitmap)
    {
        avatarTask.activity.avatarView.setImageBitmap(BitmapUtils.toRoundedBitmap(bitmap));
    }

    @Override
    public void a(String s, View view, com.b.a.b.a.b reason)
    {
    }
}
