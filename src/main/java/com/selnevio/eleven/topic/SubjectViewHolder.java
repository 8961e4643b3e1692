/*
 * Holds one search row's title, publish icon and divider views so a recycled row skips its
 * findViewById lookups.
 */
package com.selnevio.eleven.topic;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class SubjectViewHolder {
	final SubjectSearchAdapter adapter;
	TextView title;
	ImageView icon;
	View divider;

	SubjectViewHolder(SubjectSearchAdapter adapter) {
		this.adapter = adapter;
		title = null;
		icon = null;
		divider = null;
	}
}
