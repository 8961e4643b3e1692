/*
 * Holds the container, avatar, title and date views of one PersonalPublishAdapter row. The adapter
 * fills them once after inflating recent_publish_list, then reads them back from the view's tag.
 */
package com.selnevio.eleven.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 帖子标题区域对应的ViewHolder
 */
class PublishViewHolder {
	/** 整个帖子标题外层容器 */
	 RelativeLayout container = null;
	
	/** 帖子标题头像 */
	 ImageView avatar = null;
	/** 帖子标题 */
	 TextView titleText = null;
	
	
	/** 帖子标题创建时间 */
	 TextView dateText= null;
	
	final PersonalPublishAdapter owner;
	
	PublishViewHolder(PersonalPublishAdapter owner){
		this.owner = owner;
		
		this.container = null;
		this.avatar = null;
		this.titleText = null;
		this.dateText = null;
	}
}
