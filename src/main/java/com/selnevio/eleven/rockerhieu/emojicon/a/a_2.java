package com.selnevio.eleven.rockerhieu.emojicon.a;

import java.io.Serializable;

/**
 * One emoji as the chat's emoji panel hands it on: b() is its text, the emoji's characters or, for
 * a big emoji (sticker), its name.
 */
public class a_2 implements Serializable {
	private final String code;

	public a_2(String code) {
		this.code = code;
	}

	public String b() {
		return code;
	}
}
