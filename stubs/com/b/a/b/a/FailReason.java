// Stands in for Universal Image Loader's FailReason under its plain name in the obfuscated package:
// the real com.nostra13.universalimageloader.core.assist.FailReason, copied from the one the loader gives.
package com.b.a.b.a;

public class FailReason extends com.nostra13.universalimageloader.core.assist.FailReason {
	public FailReason(com.nostra13.universalimageloader.core.assist.FailReason reason) {
		super(reason.getType(), reason.getCause());
	}
}
