package com.selnevio.eleven.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.selnevio.eleven.custom.view.BitmapUtils;

class PersonalHomeAvatarLoadListener extends com.b.a.b.f.c {

	final PersonalHomePagerActivity activity;
	
	PersonalHomeAvatarLoadListener(PersonalHomePagerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void a(String imageUri, View view) {}

	@Override
	public void a(String imageUri, View view,com.b.a.b.a.b failReason) {}

	@Override
	public void a(String imageUri, View view,Bitmap bitmap) {
		
		activity.avatarView.setImageBitmap(BitmapUtils.toCircleBitmapWithBorder(bitmap,8));
	}
}
