/*
 * Keeps the child views of one chat row together so an adapter can fill a recycled row without
 * finding each view again. The row's int viewType is stored with the views, and the final owner
 * ties the holder to its ChatAdapter.
 */
package com.selnevio.eleven.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnevio.eleven.custom.view.ChatImgView;

class ChatViewHolder {
	 int viewType;
	 TextView contentText;
	 ImageView avatarImage;
	 LinearLayout contentLayout;
	 TextView timeText;
	 TextView nameText;
	 TextView unreadText;
	 TextView durationText;
	 ImageView voiceIcon;
	 RelativeLayout voiceLayout;
	 TextView sendStatusText;
	 ImageView sendingIcon;
	 ImageView failedIcon;
	 LinearLayout bubbleLayout;
	 ChatImgView imageView;
	 View divider;
	 RelativeLayout statusLayout;
	 final ChatAdapter owner;
	 
	 /**
	  * The reply and quote views are null until something assigns them, so any code that binds a
	  * row must check them for null before use.
	  */
	 RelativeLayout replyLayout= null;
	 ImageView replyIcon= null;
	 TextView replyText = null;
	 
	 RelativeLayout quoteLayout =null;
	 ImageView quoteIcon= null;
	 TextView quoteText= null;
	 TextView quoteTime = null;
	    
	 ChatViewHolder(ChatAdapter owner){
		 this.owner = owner;
		 this.replyLayout = null;
		 this.replyIcon = null;
		 this.replyText = null;
		 this.quoteLayout =null;
		 this.quoteIcon = null;
		 this.quoteText = null;
		 this.quoteTime = null;
	    }
	 }
