/*
 * Caches a grid cell's thumbnail, check icon and name views so recycled cells skip findViewById.
 */
package com.selnevio.selectphoto;

import android.widget.ImageView;
import android.widget.TextView;

class ImageViewHolder {
	
	final ImageAdapter adapter;
	ImageView thumbnail;
	ImageView checkIcon;
	TextView nameText;
	
	ImageViewHolder(ImageAdapter adapter) {
		this.adapter = adapter;
	}
}
