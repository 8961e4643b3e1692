/*
 * Builds the cells of one emoji grid. Each adapter is fixed at construction to one mode: big mode
 * shows an image looked up by the emoji's name, and the other mode shows the emoji's text.
 */
package com.selnevio.eleven.rockerhieu.emojicon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnevio.eleven.R;
import com.selnevio.eleven.rockerhieu.emojicon.emoji.Emoji;
import com.selnevio.eleven.rockerhieu.emojicon.emoji.BigEmojis;

import java.util.List;

/**
 * The cells of an emoji grid: the emoji's text, or a big emoji's drawable.
 */
class EmojiAdapter extends ArrayAdapter<Emoji> {
	private final boolean big;

	EmojiAdapter(Context context, List<Emoji> emojicons, boolean big) {
		// Resource 0 is never inflated, because getView builds every cell itself.
		super(context, 0, emojicons);
		this.big = big;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Emoji emojicon = getItem(position);
		if (big) {
			// A recycled view comes from the same grid, whose adapter has the same mode, so it
			// already has the right layout. An unknown name gets drawable id 0, which leaves the
			// image empty.
			if (convertView == null)
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.emojicon_item_self, parent, false);
			((ImageView) convertView.findViewById(R.id.emojicon_icon_self)).setImageResource(BigEmojis.getDrawableId(emojicon.getText()));
		} else {
			if (convertView == null)
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.emojicon_item, parent, false);
			((TextView) convertView.findViewById(R.id.emojicon_icon)).setText(emojicon.getText());
		}
		return convertView;
	}
}
