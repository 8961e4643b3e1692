package com.selnevio.eleven.rockerhieu.emojicon.symbols;

import com.selnevio.eleven.rockerhieu.emojicon.emoji.Emoji;

/**
 * One emoji: getCode() is the text it stands for (its characters, or a big emoji's name).
 */
public class Emojicon extends Emoji {

	public Emojicon(String code) {
		super(code);
	}

	public static Emojicon fromCodePoint(int codePoint) {
		return new Emojicon(new String(Character.toChars(codePoint)));
	}

	public static Emojicon fromChar(char ch) {
		return new Emojicon(Character.toString(ch));
	}

	public static Emojicon fromChars(String chars) {
		return new Emojicon(chars);
	}

	public String getCode() {
		return getText();
	}
}
