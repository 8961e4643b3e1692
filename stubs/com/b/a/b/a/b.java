// Stands in for Universal Image Loader's FailReason (obfuscated name a.b).
package com.b.a.b.a;

public class b extends FailReason {
	public b(com.nostra13.universalimageloader.core.assist.FailReason reason) {
		super(reason);
	}

	/** getType() */
	public FailType a() {
		return getType();
	}
}
