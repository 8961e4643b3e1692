package com.selnevio.eleven.activity;

import android.graphics.Bitmap;
import android.view.View;

class HeaderImageLoadListener extends com.b.a.b.f.c {

	final PersonalInformationActivity activity;

	HeaderImageLoadListener( PersonalInformationActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void a( String imageUri, View view ) {
	}

	@Override
	public void a( String imageUri, View view, Bitmap loadedImage ) {
		activity.avatarImage.setImageBitmap( loadedImage );    
		activity.avatarHint.setVisibility( View.GONE );
	}

	@Override
	public void a( String imageUri, View view, com.b.a.b.a.b failReason ) {
	}
}
