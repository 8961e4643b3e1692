package com.selnevio.eleven.rockerhieu.emojicon;

import com.selnevio.eleven.rockerhieu.emojicon.symbols.Emojicon;

/**
 * The topic editor's emoji listener: told when an emoji of the panel is tapped.
 */
public interface OnEmojiconBackspaceListener {
	public void onEmojiconClicked(Emojicon emojicon, boolean isBig);
}
