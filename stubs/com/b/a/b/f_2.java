// Stands in for Universal Image Loader's DisplayImageOptions.Builder (obfuscated name f_2): each
// setter is handed on to the real builder.
package com.b.a.b;

import android.graphics.Bitmap;

public class f_2 {
	private final com.nostra13.universalimageloader.core.DisplayImageOptions.Builder real =
			new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();

	/** showImageOnLoading(int) */
	public f_2 a(int imageRes) {
		real.showImageOnLoading(imageRes);
		return this;
	}

	/** showImageForEmptyUri(int) */
	public f_2 b(int imageRes) {
		real.showImageForEmptyUri(imageRes);
		return this;
	}

	/** showImageOnFail(int) */
	public f_2 c(int imageRes) {
		real.showImageOnFail(imageRes);
		return this;
	}

	/** delayBeforeLoading(int) */
	public f_2 d(int delayInMillis) {
		real.delayBeforeLoading(delayInMillis);
		return this;
	}

	/** resetViewBeforeLoading(boolean) */
	public f_2 a(boolean reset) {
		real.resetViewBeforeLoading(reset);
		return this;
	}

	/** cacheInMemory(boolean) */
	public f_2 b(boolean cache) {
		real.cacheInMemory(cache);
		return this;
	}

	/** cacheOnDisc(boolean), now named cacheOnDisk */
	public f_2 c(boolean cache) {
		real.cacheOnDisk(cache);
		return this;
	}

	/** considerExifParams(boolean) */
	public f_2 d(boolean consider) {
		real.considerExifParams(consider);
		return this;
	}

	/** imageScaleType(ImageScaleType) */
	public f_2 a(com.b.a.b.a.e scaleType) {
		real.imageScaleType(scaleType.real);
		return this;
	}

	/** imageScaleType(ImageScaleType), under the plain name */
	public f_2 a(com.b.a.b.a.ImageScaleType scaleType) {
		real.imageScaleType(scaleType.real);
		return this;
	}

	/** bitmapConfig(Bitmap.Config) */
	public f_2 a(Bitmap.Config config) {
		real.bitmapConfig(config);
		return this;
	}

	/** build() */
	public d_2 a() {
		return new d_2(real.build());
	}
}
