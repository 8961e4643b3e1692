/*
 * Receives image-loader callbacks for an avatar display started by AvatarUploadTask. On success it
 * puts the loaded bitmap into the owning activity's portrait view. The start and failure callbacks
 * do nothing.
 */
package com.selnevio.eleven.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class AvatarImageLoadListener extends SimpleImageLoadingListener {
	final AvatarUploadTask owner;

	AvatarImageLoadListener(AvatarUploadTask owner) {
		this.owner = owner;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {

	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		owner.activity.portraitImage.setImageBitmap(bitmap);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

	}
}
