// Stands in for Universal Image Loader's ImageLoader (obfuscated name g_2); the work is done by the
// real library through com.b.a.b.ImageLoader, the plain name of the same class.
package com.b.a.b;

public class g_2 extends ImageLoader {
	private static final g_2 INSTANCE = new g_2();

	/** getInstance() */
	public static g_2 a() {
		return INSTANCE;
	}
}
