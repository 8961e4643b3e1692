package com.selnevio.eleven.rockerhieu.emojicon;

import com.selnevio.eleven.rockerhieu.emojicon.symbols.Emojicon;

/**
 * Told when an emoji of the panel is tapped; isBig is true for a big emoji (sent at once).
 */
public interface EmojiconClickListener {
	public void onEmojiClicked(Emojicon emojicon, boolean isBig);
}
