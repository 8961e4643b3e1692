package com.selnevio.eleven.rockerhieu.emojicon;

import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;

/**
 * The movement method that lets the clickable spans of emoji texts (topic tags, links) take taps.
 */
public class EmojiconMovementMethod extends LinkMovementMethod {
	private static EmojiconMovementMethod instance;

	public static MovementMethod getInstance() {
		if (instance == null)
			instance = new EmojiconMovementMethod();
		return instance;
	}
}
