/*
 * Shows a list of requests, each a MediaInfo, in recycled rows built from the group_body layout.
 * getView inflates or reuses a row, fills it in bindView and then attaches a
 * MyRequestClickListener to the state text, which sends a respond request for that row's model. No
 * result callback is registered.
 */
package com.selnevio.eleven.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selnevio.eleven.R;
import com.selnevio.eleven.model.MediaInfo;
import com.selnevio.eleven.utils.BitmapUtils;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.StringUtils;
import com.selnevio.eleven.utils.TimeFormatUtils;

import java.util.ArrayList;

public class MyRequestAdapter extends BaseAdapter {

	public int getCount() {
		// A null list counts as empty.
		return this.items == null ? 0 : this.items.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View view, ViewGroup parent) {
		MyRequestHolder holder = null;
		// A new row is inflated and its views are cached in a MyRequestHolder tag, while a
		// recycled row reuses that tag; each case is logged.
		if (view == null) {
			LogUtils.logInfo("WXX", "创建新的  item");
			holder = new MyRequestHolder(this);
			
			view = this.inflater.inflate(R.layout.group_body, null);
			
			holder.avatar = (ImageView) view.findViewById(R.id.group_photo);
			holder.nameText = (TextView) view.findViewById(R.id.group_user);
			holder.descText = (TextView) view.findViewById(R.id.group_content);
			holder.timeText = (TextView) view.findViewById(R.id.group_male);
			holder.stateText = (TextView) view.findViewById(R.id.group_stateText);
			holder.sourceText = (TextView) view.findViewById(R.id.group_watch);
			
			
			view.setTag(holder);
		} else{
			LogUtils.logInfo("WXX", "服用的  item");
			holder = (MyRequestHolder) view.getTag();
		}
		// bindClick runs after bindView, so setOnClickListener leaves the state text clickable
		// whatever state bindView showed.
		this.bindView(position, holder);
		this.bindClick(position, holder);
		return view;
	}

	/**
	 * Elements must be MediaInfo, or the cast throws. Name and summary are shown only when present,
	 * and the time only when getCount is positive; otherwise they are cleared.
	 */
	private void bindView(int position, MyRequestHolder holder) {
		MediaInfo yoMyRequestModel = (MediaInfo) this.items.get(position);
		
		// getTitle holds the avatar URL and getUrl the display name; empty values fall back to the
		// default head or to blank text.
		if (StringUtils.isNotEmpty(yoMyRequestModel.getTitle())) 
			BitmapUtils.displayImage(yoMyRequestModel.getTitle(), holder.avatar, displayOptions, imageLoader);
		else holder.avatar.setImageResource(R.drawable.default_head);
		
		if (StringUtils.isNotEmpty(yoMyRequestModel.getUrl())) 
			holder.nameText.setText(yoMyRequestModel.getUrl());
		else holder.nameText.setText("");
		if (StringUtils.isNotEmpty(yoMyRequestModel.getSummary())) 
			holder.descText.setText(yoMyRequestModel.getSummary());
		else holder.descText.setText("");
		
		if (yoMyRequestModel.getCount() > 0) {
			TimeFormatUtils.setShortTimeText(yoMyRequestModel.getCount(), holder.timeText);
		} else {
			holder.timeText.setText("");
		}
		
		LogUtils.logInfo("WDD", "yoMyRequestModel.getState()-------------"+yoMyRequestModel.getDuration());
		
		// getDuration is the request state: 0 shows an orange "waiting for acceptance" label, 1 a
		// green "accepted" label and any other value a green "rejected" label. Fake bold is set in
		// every branch because a recycled row's paint keeps its previous setting.
		if (yoMyRequestModel.getDuration() == 0) {
			holder.stateText.getPaint().setFakeBoldText(false);
			holder.stateText.setText("等待接受");
			holder.stateText.setTextColor(this.context.getResources().getColor(R.color.orange));
		}else if (yoMyRequestModel.getDuration() == 1) {
			holder.stateText.setText("已接受");
			holder.stateText.setTextColor(this.context.getResources().getColor(R.color.green_light));
			holder.stateText.getPaint().setFakeBoldText(true);
		}else{
			holder.stateText.setText("拒绝");
			holder.stateText.setTextColor(this.context.getResources().getColor(R.color.green_light));
			holder.stateText.getPaint().setFakeBoldText(true);
		}
		
		
		// The source line is visible either way, with getLabel after "From: " or a fixed
		// image-post label.
		if (StringUtils.isNotEmpty(yoMyRequestModel.getLabel())) {
			holder.sourceText.setVisibility(View.VISIBLE);
			holder.sourceText.setText("来自: " + yoMyRequestModel.getLabel());
		} else {
			holder.sourceText.setVisibility(View.VISIBLE);
			holder.sourceText.setText("来自: 图片帖");
		}
	}
	
	private void bindClick(int position, MyRequestHolder holder) {
		// A new listener on each bind ties a recycled state text to the model it now shows.
		MediaInfo yoMyRequestModel = (MediaInfo) this.items.get(position);
		holder.stateText.setOnClickListener(new MyRequestClickListener(this, yoMyRequestModel));
	}
	
	
	public MyRequestAdapter(Context context,
						 ArrayList items,
						 ImageLoader displayOptions,
						 DisplayImageOptions imageLoader) {
		// Fields are cleared, then set. The ImageLoader arrives as displayOptions and the options
		// as imageLoader, and BitmapUtils.displayImage receives them in that order.
		this.context = null;
		this.inflater = null;
		this.items = null;
		this.imageLoader = null;
		this.displayOptions = null;
		
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.items = items;
		this.displayOptions = displayOptions;
		this.imageLoader = imageLoader;
	}

	Context context;
	
	private LayoutInflater inflater;
	private ArrayList items;
	
	private DisplayImageOptions imageLoader;
	private ImageLoader displayOptions;
}
