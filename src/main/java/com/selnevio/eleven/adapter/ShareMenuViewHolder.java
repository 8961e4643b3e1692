/*
 * Caches one share menu cell's icon and label so ShareMenuAdapter can refill a recycled cell
 * without finding the views again.
 */
package com.selnevio.eleven.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class ShareMenuViewHolder {
	ImageView icon = null;
	TextView label = null; 
	final ShareMenuAdapter owner;
	public ShareMenuViewHolder(ShareMenuAdapter owner) {
		this.owner = owner;
	}
}
