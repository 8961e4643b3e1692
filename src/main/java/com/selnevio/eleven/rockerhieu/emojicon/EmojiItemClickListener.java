package com.selnevio.eleven.rockerhieu.emojicon;

import android.view.View;
import android.widget.AdapterView;

import com.selnevio.eleven.rockerhieu.emojicon.emoji.Emoji;

/**
 * Forwards a tapped grid item to the fragment, with the grid's big flag. The item is cast to
 * Emoji, so the grid's adapter must hold Emoji objects.
 */
class EmojiItemClickListener implements AdapterView.OnItemClickListener {
	final EmojiconsFragment fragment;
	private final boolean big;

	EmojiItemClickListener(EmojiconsFragment fragment, boolean big) {
		this.fragment = fragment;
		this.big = big;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		fragment.onEmojiconClicked((Emoji) parent.getItemAtPosition(position), big);
	}
}
