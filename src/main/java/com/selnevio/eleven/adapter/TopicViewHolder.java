package com.selnevio.eleven.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Row views of a TopicDetailAdapter comment or of a TopicListAdapter topic, kept in the row's tag.
 */
class TopicViewHolder {
	final Object adapter;

	// TopicDetailAdapter rows
	RelativeLayout contentLayout;
	LinearLayout godLayout, likeLayout;
	ImageView godBadge, avatarImage, headIcon, roleIcon, likeIcon;
	TextView godCommentLabel, nameText, floorText, contentText, replyText, likeCountText;
	View topDivider, godDivider, bottomDivider;

	// TopicListAdapter rows
	RelativeLayout layout, bottom, bottomOnlyViews;
	ImageView cover;
	TextView name, counts, views, countsOnlyViews, viewsOnlyViews;

	TopicViewHolder(TopicDetailAdapter adapter) {
		this.adapter = adapter;
	}

	TopicViewHolder(TopicListAdapter adapter) {
		this.adapter = adapter;
	}
}
