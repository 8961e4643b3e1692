// Stands in for Universal Image Loader's DisplayImageOptions under the app's obfuscated package:
// holds the real com.nostra13.universalimageloader.core.DisplayImageOptions that the loader is given.
package com.b.a.b;

public class DisplayImageOptions {
	final com.nostra13.universalimageloader.core.DisplayImageOptions real;

	DisplayImageOptions(com.nostra13.universalimageloader.core.DisplayImageOptions real) {
		this.real = real;
	}
}
