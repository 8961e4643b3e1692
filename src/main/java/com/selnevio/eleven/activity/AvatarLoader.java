package com.selnevio.eleven.activity;

import android.widget.ImageView;

import com.b.a.b.d_2;
import com.b.a.b.g_2;

/**
 * Shows an image by URL through the shared image loader.
 */
class AvatarLoader {

	static void a(String url, ImageView view, d_2 options) {
		g_2.a().a(url, view, options);
	}
}
