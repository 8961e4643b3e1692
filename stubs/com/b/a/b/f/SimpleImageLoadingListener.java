// Stands in for Universal Image Loader's SimpleImageLoadingListener under its plain name in the
// obfuscated package: a real listener whose start and failure callbacks reach the names the app overrides.
package com.b.a.b.f;

import android.view.View;

import com.b.a.b.a.FailReason;

public class SimpleImageLoadingListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
	/** onLoadingStarted */
	public void a(String imageUri, View view) {
	}

	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		a(imageUri, view);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view,
			com.nostra13.universalimageloader.core.assist.FailReason failReason) {
		onLoadingFailed(imageUri, view, new FailReason(failReason));
	}
}
