// Stands in for Universal Image Loader's ImageScaleType under its plain name in the obfuscated
// package; each constant carries the real com.nostra13.universalimageloader.core.assist.ImageScaleType.
package com.b.a.b.a;

public enum ImageScaleType {
	EXACTLY(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY);

	public final com.nostra13.universalimageloader.core.assist.ImageScaleType real;

	ImageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType real) {
		this.real = real;
	}
}
