// Stands in for Universal Image Loader's ImageLoader under the app's obfuscated package (com.b.a.b):
// every call is handed on to the real com.nostra13.universalimageloader.core.ImageLoader singleton
// (ElevenApplication initialises it). Null options stay null: the real loader then takes its defaults.
package com.b.a.b;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ImageLoader {
	protected final com.nostra13.universalimageloader.core.ImageLoader real =
			com.nostra13.universalimageloader.core.ImageLoader.getInstance();

	ImageLoader() {
	}

	/** getInstance() */
	public static ImageLoader a() {
		return g_2.a();
	}

	public static ImageLoader getInstance() {
		return g_2.a();
	}

	/** displayImage(uri, view, options) */
	public void a(String uri, ImageView view, DisplayImageOptions options) {
		displayImage(uri, view, options);
	}

	/** displayImage(uri, view, options, listener) */
	public void a(String uri, ImageView view, DisplayImageOptions options, ImageLoadingListener listener) {
		displayImage(uri, view, options, listener);
	}

	/** loadImage(uri, options, listener) */
	public void a(String uri, DisplayImageOptions options, ImageLoadingListener listener) {
		real.loadImage(uri, options == null ? null : options.real, listener);
	}

	public void displayImage(String uri, ImageView view, DisplayImageOptions options) {
		real.displayImage(uri, view, options == null ? null : options.real);
	}

	public void displayImage(String uri, ImageView view, DisplayImageOptions options, ImageLoadingListener listener) {
		real.displayImage(uri, view, options == null ? null : options.real, listener);
	}

	/** clearMemoryCache(): called when a screen pauses, stops or goes away. */
	public void b() {
		real.clearMemoryCache();
	}

	/** The same release of the memory cache, under the name ChatActivity calls. */
	public void clearCache() {
		b();
	}
}
