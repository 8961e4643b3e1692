package com.selnevio.eleven.rockerhieu.emojicon;

import com.selnevio.eleven.rockerhieu.emojicon.emoji.Emoji;

/**
 * Told when an emoji of the panel is tapped; isBig is true for a big emoji (sent at once).
 */
public interface OnEmojiconClickedListener {
	public void onEmojiconClicked(Emoji emojicon, boolean isBig);
}
