/*
 * Image-loader callback that shows a finished bitmap in the activity's avatarImage and hides the
 * avatar hint; the start and failure callbacks do nothing, so the hint stays if loading fails.
 */
package com.selnevio.eleven.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class HeaderImageLoadListener extends SimpleImageLoadingListener {

	final PersonalInformationActivity activity;

	HeaderImageLoadListener( PersonalInformationActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void onLoadingStarted( String imageUri, View view ) {
	}

	@Override
	public void onLoadingComplete( String imageUri, View view, Bitmap loadedImage ) {
		activity.avatarImage.setImageBitmap( loadedImage );    
		// The hint is hidden only once a real image has arrived.
		activity.avatarHint.setVisibility( View.GONE );
	}

	@Override
	public void onLoadingFailed( String imageUri, View view, FailReason failReason ) {
	}
}
