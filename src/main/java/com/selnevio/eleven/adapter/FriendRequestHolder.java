/*
 * Caches the six views of one friend request row, so FriendRequestAdapter finds them once per
 * inflated row and reuses them on recycling.
 */
package com.selnevio.eleven.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class FriendRequestHolder {

	FriendRequestHolder(FriendRequestAdapter adapter) {
		this.adapter = adapter;
		this.avatar = null;
		this.nameText = null;
		this.descText = null;
		this.timeText = null;
		this.actionButton = null;
		this.sourceText = null;
	}
	
	ImageView avatar;
	TextView nameText;
	TextView descText;
	TextView timeText;
	TextView actionButton;
	TextView sourceText;
	
	final FriendRequestAdapter adapter;
}
