/*
 * Opens the image browser for a topic's pictures. A zero getHeight() shows a toast instead.
 * Otherwise the comma-separated cover URL string is split, each part is mapped through
 * StringUtils.toLargeImageName, and the list is passed as "photos" with a start index of 0.
 */
package com.selnevio.eleven.adapter;

import android.content.Intent;
import android.view.View;

import com.selnevio.eleven.activity.ImageBrowserActivity;
import com.selnevio.eleven.model.UserProfile;
import com.selnevio.eleven.utils.StringUtils;
import com.selnevio.eleven.utils.ToastUtils;

import java.util.ArrayList;

class ImageClickListener implements View.OnClickListener {
	final TopicListAdapter2 owner;
	/**
	 * recommendModel
	 */
	private final UserProfile topic;

	/**
	 * constructor
	 * 
	 * @param adapter
	 * @param recommendModel
	 */
	ImageClickListener(TopicListAdapter2 adapter, UserProfile recommendModel) {
		super();
		this.owner = adapter;
		this.topic = recommendModel;
	}

	@Override
	public void onClick(View v) {
		//新发的贴不能看图片
		if (topic.getHeight()==0) {
			ToastUtils.showToast(owner.activity, "刚刚发布,还在上传...");
		}
		// 查看这个话题下的图片
		else {
			// With an empty cover URL the tap does nothing and shows no message.
			if(StringUtils.isNotEmpty(topic.getCoverUrl()))
			{
			// For example "a,b" gives two entries; each is converted and then copied into the
			// ArrayList that the Intent extra needs.
			String[] pics=topic.getCoverUrl().split(",");
			for(int i=0;i<pics.length;i++)
			{
				pics[i]=StringUtils.toLargeImageName(pics[i]);
			}
			Intent intent = new Intent(owner.activity,
					ImageBrowserActivity.class);
			ArrayList<String> photoList=new ArrayList<String>();
			for(int i=0;i<pics.length;i++)
			{
				photoList.add(pics[i]);
			}
			intent.putStringArrayListExtra("photos", photoList);
			intent.putExtra("position", 0);
			owner.activity.startActivity(intent);
			}
		}
	}
}
