/*
 * Caches the six views of one request row, so MyRequestAdapter looks them up once per inflated row
 * and reuses them when the row is recycled.
 */
package com.selnevio.eleven.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class MyRequestHolder {

	MyRequestHolder(MyRequestAdapter adapter) {
		this.adapter = adapter;
		this.avatar = null;
		this.nameText = null;
		this.descText = null;
		this.timeText = null;
		this.stateText = null;
		this.sourceText = null;
	}
	
	ImageView avatar;
	TextView nameText;
	TextView descText;
	TextView timeText;
	TextView stateText;
	TextView sourceText;
	
	final MyRequestAdapter adapter;
}
