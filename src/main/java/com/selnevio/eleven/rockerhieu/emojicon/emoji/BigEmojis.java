package com.selnevio.eleven.rockerhieu.emojicon.emoji;

import com.selnevio.eleven.R;

/**
 * The big emojis (stickers): a chat message of type 5 carries one of these names, shown as its
 * drawable.
 */
public class BigEmojis {
	public static final String[] names = { "big_emoji_01", "big_emoji_02",
			"big_emoji_03", "big_emoji_04", "big_emoji_05", "big_emoji_06",
			"big_emoji_07", "big_emoji_08" };
	static final int[] drawables = { R.drawable.big_emoji_01,
			R.drawable.big_emoji_02, R.drawable.big_emoji_03,
			R.drawable.big_emoji_04, R.drawable.big_emoji_05,
			R.drawable.big_emoji_06, R.drawable.big_emoji_07,
			R.drawable.big_emoji_08 };

	private static int indexOf(String name) {
		for (int i = 0; i < names.length; i++) {
			if (names[i].equals(name))
				return i;
		}
		return -1;
	}

	/** Whether name is a big emoji. */
	public static boolean isBigEmoji(String name) {
		return indexOf(name) >= 0;
	}

	/** The drawable of the big emoji name, 0 when there is none. */
	public static int getDrawableId(String name) {
		int index = indexOf(name);
		return index < 0 ? 0 : drawables[index];
	}
}
