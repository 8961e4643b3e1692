/*
 * Caches one bucket row's child views so recycled rows skip repeated findViewById lookups.
 */
package com.selnevio.selectphoto;

import android.widget.ImageView;
import android.widget.TextView;

class BucketViewHolder {
	
	final BucketAdapter adapter;
	
	ImageView thumbnail;
	ImageView checkIcon;
	TextView nameText;
	TextView countText;
	
	BucketViewHolder(BucketAdapter adapter) {
		this.adapter = adapter;
	}
}
