// Stands in for Universal Image Loader's SimpleImageLoadingListener (obfuscated name f.c): a real
// listener whose callbacks reach the obfuscated names the app overrides.
package com.b.a.b.f;

import android.graphics.Bitmap;
import android.view.View;

public class c extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
	/** onLoadingStarted */
	public void a(String imageUri, View view) {
	}

	/** onLoadingComplete */
	public void a(String imageUri, View view, Bitmap loadedImage) {
	}

	/** onLoadingFailed */
	public void a(String imageUri, View view, com.b.a.b.a.b failReason) {
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		a(imageUri, view);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		a(imageUri, view, loadedImage);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view,
			com.nostra13.universalimageloader.core.assist.FailReason failReason) {
		a(imageUri, view, new com.b.a.b.a.b(failReason));
	}
}
