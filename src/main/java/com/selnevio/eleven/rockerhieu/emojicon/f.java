package com.selnevio.eleven.rockerhieu.emojicon;

import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;

/**
 * The movement method that lets the clickable spans of emoji texts (topic tags, links) take taps.
 */
public class f extends LinkMovementMethod {
	private static f instance;

	public static MovementMethod a() {
		if (instance == null)
			instance = new f();
		return instance;
	}
}
