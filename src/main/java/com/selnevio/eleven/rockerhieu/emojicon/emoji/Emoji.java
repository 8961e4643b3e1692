package com.selnevio.eleven.rockerhieu.emojicon.emoji;

import java.io.Serializable;

/**
 * One emoji as the chat's emoji panel hands it on: getText() is its text, the emoji's characters or, for
 * a big emoji (sticker), its name.
 */
public class Emoji implements Serializable {
	private final String code;

	public Emoji(String code) {
		this.code = code;
	}

	public String getText() {
		return code;
	}
}
