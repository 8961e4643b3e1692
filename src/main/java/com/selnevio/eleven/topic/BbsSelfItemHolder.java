package com.selnevio.eleven.topic;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Row views of a BbsSelfListAdapter message, kept in the row's tag.
 */
class BbsSelfItemHolder {
	final BbsSelfListAdapter adapter;
	RelativeLayout itemLayout;
	ImageView avatarView, pictureView, badgeView;
	TextView titleView, descView, authorView, extraView;

	BbsSelfItemHolder(BbsSelfListAdapter adapter) {
		this.adapter = adapter;
	}
}
