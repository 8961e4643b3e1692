/*
 * Holds the views of one TopicListAdapter2 row, kept in the row's tag so a recycled row reuses
 * them instead of looking them up again. Each holder also keeps the adapter that created it.
 */
package com.selnevio.eleven.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.view.View;

import com.selnevio.eleven.rockerhieu.emojicon.EmojiconTextView;

import java.util.ArrayList;

/**
 * Holds one TopicListAdapter2 row's views; stored in the row's tag.
 */
class TopicViewHolder2 {
	final TopicListAdapter2 adapter;
	RelativeLayout rootLayout, infoLayout;
	View lineDividerOne, bottomButtonDivider, lineDividerTwo;
	ImageView portraitImage, genderImage, selfFlagImage, portraitIcon, reportImage,
			typeImage, pictureImage, praiseImage, transpondImage, commentImage, badImage;
	TextView nameText, schoolText, pictureCountText, infoText, praiseCountText,
			transpondText, commentCountText, badCountText;
	EmojiconTextView contentText;
	LinearLayout bottomLayout, praiseLayout, transpondLayout, commentLayout, badLayout;
	/**
	 * Each holder starts with its own empty list, so the praise animation views of one row are
	 * never shared with another.
	 */
	ArrayList<ImageView> praiseAnimImages = new ArrayList<ImageView>();

	TopicViewHolder2(TopicListAdapter2 adapter) {
		this.adapter = adapter;
	}
}
