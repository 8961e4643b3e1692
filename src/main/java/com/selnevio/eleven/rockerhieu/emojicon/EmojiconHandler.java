package com.selnevio.eleven.rockerhieu.emojicon;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.style.ImageSpan;

import java.util.HashMap;

/**
 * Puts the drawable emoji_&lt;hex code point&gt; over each emoji of a text that has one; emojis
 * without such a drawable stay as text.
 */
public class EmojiconHandler {
	private static final HashMap<Integer, Integer> drawableIds = new HashMap<Integer, Integer>();

	private static int getDrawableId(Context context, int codePoint) {
		Integer id = drawableIds.get(codePoint);
		if (id == null) {
			id = context.getResources().getIdentifier(
					"emoji_" + Integer.toHexString(codePoint), "drawable",
					context.getPackageName());
			drawableIds.put(codePoint, id);
		}
		return id;
	}

	/** Whether the code point lies in the blocks the emojis come from (not in CJK text). */
	private static boolean isEmoji(int codePoint) {
		return codePoint >= 0x1F000 || (codePoint >= 0x2100 && codePoint < 0x2C00)
				|| codePoint == 0x3297 || codePoint == 0x3299;
	}

	public static void addEmojis(Context context, Spannable text, int emojiSize) {
		int length = text.length();
		int index = 0;
		while (index < length) {
			int codePoint = Character.codePointAt(text, index);
			int count = Character.charCount(codePoint);
			if (isEmoji(codePoint)) {
				int id = getDrawableId(context, codePoint);
				if (id != 0
						&& text.getSpans(index, index + count, ImageSpan.class).length == 0) {
					Drawable drawable = context.getResources().getDrawable(id);
					drawable.setBounds(0, 0, emojiSize, emojiSize);
					text.setSpan(new ImageSpan(drawable), index, index + count,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
			index += count;
		}
	}
}
