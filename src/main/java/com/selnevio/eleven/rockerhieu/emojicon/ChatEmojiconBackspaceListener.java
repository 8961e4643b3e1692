package com.selnevio.eleven.rockerhieu.emojicon;

/**
 * The chat's name for the panel's backspace listener.
 */
public interface ChatEmojiconBackspaceListener extends EmojiconBackspaceListener {
}
