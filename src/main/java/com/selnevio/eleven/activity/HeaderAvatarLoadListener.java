/*
 * Image-loader callback that puts a finished bitmap into the activity's portraitImage; the start
 * and failure callbacks are empty, so a failed load leaves the view unchanged.
 */
package com.selnevio.eleven.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class HeaderAvatarLoadListener extends SimpleImageLoadingListener {

	final PersonalInformationActivity activity;

	HeaderAvatarLoadListener( PersonalInformationActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void onLoadingStarted( String imageUri, View view ) {
	}

	@Override
	public void onLoadingComplete( String imageUri, View view, Bitmap loadedImage ) {
		// Writes to portraitImage rather than the view passed in, so the target is fixed by the
		// activity whichever view the loader was given.
		activity.portraitImage.setImageBitmap( loadedImage );    
	}

	@Override
	public void onLoadingFailed( String imageUri, View view, FailReason failReason ) {
	}
}
