/*
 * Caches the three child views of one photo grid cell, kept as the view tag by PhotoGridAdapter.
 */
package com.selnevio.eleven.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class PhotoViewHolder {
	public ImageView image;
	public TextView hintText;
	public TextView publishText;
	final PhotoGridAdapter adapter;

	public PhotoViewHolder(PhotoGridAdapter adapter) {
		this.adapter = adapter;
	}
}
