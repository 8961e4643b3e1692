package com.selnevio.eleven.rockerhieu.emojicon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnevio.eleven.R;
import com.selnevio.eleven.rockerhieu.emojicon.a.a_2;
import com.selnevio.eleven.rockerhieu.emojicon.a.f;

import java.util.List;

/**
 * The cells of an emoji grid: the emoji's text, or a big emoji's drawable.
 */
class EmojiAdapter extends ArrayAdapter<a_2> {
	private final boolean big;

	EmojiAdapter(Context context, List<a_2> emojicons, boolean big) {
		super(context, 0, emojicons);
		this.big = big;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		a_2 emojicon = getItem(position);
		if (big) {
			if (convertView == null)
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.emojicon_item_self, parent, false);
			((ImageView) convertView.findViewById(R.id.emojicon_icon_self)).setImageResource(f.a(emojicon.b()));
		} else {
			if (convertView == null)
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.emojicon_item, parent, false);
			((TextView) convertView.findViewById(R.id.emojicon_icon)).setText(emojicon.b());
		}
		return convertView;
	}
}
