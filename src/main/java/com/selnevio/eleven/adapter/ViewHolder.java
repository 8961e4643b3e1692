/*
 * Holds the views of one SubjectTopicListAdapter topic row, stored in the row's tag and reused
 * when the row is recycled. The adapter that built it is kept in the final field.
 */
package com.selnevio.eleven.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnevio.eleven.custom.view.UnfocusableRelativeLayout;
import com.selnevio.eleven.rockerhieu.emojicon.EmojiconTextView;

import java.util.ArrayList;

/**
 * Row views of a SubjectTopicListAdapter topic, kept in the row's tag.
 */
class ViewHolder {
	final SubjectTopicListAdapter adapter;
	UnfocusableRelativeLayout itemLayout;
	View lineOne, lineTwo, lineThree;
	ImageView userLogo, genderImage, hostImage, flagImage, reportImage, showTopicImage,
			contentImage, praiseImage, forwardImage, commentImage, badImage;
	TextView userName, schoolText, imageCountText, lastReplyText, praiseCountText, forwardText,
			commentCountText, badCountText;
	RelativeLayout lastReplyLayout;
	EmojiconTextView contentText;
	LinearLayout praiseContainer, praiseLayout, forwardLayout, commentLayout, badLayout;
	/**
	 * Created empty per holder, so every row keeps its own set of praise animation views.
	 */
	ArrayList<ImageView> praiseAnimImages = new ArrayList<ImageView>();

	ViewHolder(SubjectTopicListAdapter adapter) {
		this.adapter = adapter;
	}
}
