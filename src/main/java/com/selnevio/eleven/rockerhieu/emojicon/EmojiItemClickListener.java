package com.selnevio.eleven.rockerhieu.emojicon;

import android.view.View;
import android.widget.AdapterView;

import com.selnevio.eleven.rockerhieu.emojicon.a.a_2;

class EmojiItemClickListener implements AdapterView.OnItemClickListener {
	final EmojiconsFragment fragment;
	private final boolean big;

	EmojiItemClickListener(EmojiconsFragment fragment, boolean big) {
		this.fragment = fragment;
		this.big = big;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		fragment.onEmojiconClicked((a_2) parent.getItemAtPosition(position), big);
	}
}
