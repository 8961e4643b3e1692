package com.selnevio.eleven.activity.callback;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.Serializable;

/**
 * The views of one Yo list row. A recent row shows rootView (the front face); an older row shows
 * titleBar and flips root over to rootView when tapped. It travels in a Bundle (AnimationHandler),
 * hence Serializable; the views themselves are not written.
 */
class ViewHolder implements Serializable {
	transient RelativeLayout rootView;
	transient RelativeLayout root;
	transient ImageView imageViewAvatar;
	transient ImageView imageViewType;
	transient TextView textViewName;
	transient TextView textViewTitle;
	transient TextView textViewMessage;
	transient TextView textViewFlag;
	transient TextView textViewTime;
	transient RelativeLayout titleBar;
	transient TextView textViewTip;
	transient TextView textViewRing;
	int mPosition;
}
