/*
 * Holds the views of one chat row, plus its message type, so an adapter can look them up once and
 * reuse them when the row is recycled; the view fields start null until the inflating code fills
 * them.
 */
package com.selnevio.eleven.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnevio.eleven.custom.view.ChatImgView;

class ChatItemHolder {

	ChatItemHolder(ChatAdapter2 context) {
		adapter = context;
		contentLayout = null;
	}

	View rootView;
	int messageType;
	ImageView avatarView;
	ImageView statusIcon;
	TextView nameText;
	TextView dateText;
	RelativeLayout contentLayout;
	RelativeLayout bubbleLayout;
	TextView contentText;
	ImageView voiceIcon;
	ChatImgView imageContent;
	TextView timeText;
	TextView durationText;
	TextView readText;
	ImageView sendFailIcon;
	
	LinearLayout leftContainer;
	LinearLayout rightContainer;
	
	final ChatAdapter2 adapter;
}
