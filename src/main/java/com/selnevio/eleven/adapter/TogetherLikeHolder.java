/*
 * Caches the child views of one TogetherLikeAdapter row. getView fills the fields once per
 * inflated view and stores the holder as that view's tag.
 */
package com.selnevio.eleven.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class TogetherLikeHolder {
	final TogetherLikeAdapter	adapter;
	ImageView					avatarView	= null;
	TextView					nameView	= null;
	TextView					typeView	= null;
	TextView					levelView	= null;
	TextView					badgeView	= null;

	TogetherLikeHolder(TogetherLikeAdapter adapter) {
		this.adapter = adapter;
	}
}
