// Stands in for Universal Image Loader's DisplayImageOptions (obfuscated name d_2), as built by f_2.
package com.b.a.b;

public class d_2 extends DisplayImageOptions {
	d_2(com.nostra13.universalimageloader.core.DisplayImageOptions real) {
		super(real);
	}
}
