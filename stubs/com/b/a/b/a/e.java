// Stands in for Universal Image Loader's ImageScaleType (obfuscated name a.e); each constant carries
// the real com.nostra13.universalimageloader.core.assist.ImageScaleType.
package com.b.a.b.a;

public enum e {
	EXACTLY(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY);

	public final com.nostra13.universalimageloader.core.assist.ImageScaleType real;

	e(com.nostra13.universalimageloader.core.assist.ImageScaleType real) {
		this.real = real;
	}
}
