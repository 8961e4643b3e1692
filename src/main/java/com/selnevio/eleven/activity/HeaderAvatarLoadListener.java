package com.selnevio.eleven.activity;

import android.graphics.Bitmap;
import android.view.View;

class HeaderAvatarLoadListener extends com.b.a.b.f.c {

	final PersonalInformationActivity activity;

	HeaderAvatarLoadListener( PersonalInformationActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void a( String imageUri, View view ) {
	}

	@Override
	public void a( String imageUri, View view, Bitmap loadedImage ) {
		activity.portraitImage.setImageBitmap( loadedImage );    
	}

	@Override
	public void a( String imageUri, View view, com.b.a.b.a.b failReason ) {
	}
}
