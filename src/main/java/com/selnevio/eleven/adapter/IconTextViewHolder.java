/*
 * Caches the icon and label of one IconTextAdapter cell, stored as that row's tag.
 */
package com.selnevio.eleven.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class IconTextViewHolder {
	ImageView icon;
	TextView label;
	final IconTextAdapter owner;
	
	IconTextViewHolder(IconTextAdapter owner){
		this.owner = owner;
		
	}
}
