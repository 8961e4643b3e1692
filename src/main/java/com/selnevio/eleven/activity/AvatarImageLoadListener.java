package com.selnevio.eleven.activity;

import android.graphics.Bitmap;
import android.view.View;

class AvatarImageLoadListener extends com.b.a.b.f.c {
	final AvatarUploadTask owner;

	AvatarImageLoadListener(AvatarUploadTask owner) {
		this.owner = owner;
	}

	@Override
	public void a(String imageUri, View view) {

	}

	@Override
	public void a(String imageUri, View view, Bitmap bitmap) {
		// Only this overload acts. It puts the loaded bitmap on the portrait, over the local
		// preview that AvatarUploadTask set.
		owner.activity.portraitImage.setImageBitmap(bitmap);
	}

	@Override
	public void a(String imageUri, View view, com.b.a.b.a.b failReason) {

	}
}
