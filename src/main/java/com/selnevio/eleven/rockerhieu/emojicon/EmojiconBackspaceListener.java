package com.selnevio.eleven.rockerhieu.emojicon;

import android.view.View;

/**
 * Told when the emoji panel's backspace key is tapped.
 */
public interface EmojiconBackspaceListener {
	public void onEmojiconBackspaceClicked(View v);
}
