/*
 * Shows a list of friend requests, each an ArticleInfo, in recycled rows built from the
 * article_body layout, and applies the server's answer when a request is accepted. getView
 * inflates or reuses a row, attaches a FriendRequestClickListener to its action button and then
 * fills the row from the model. The click listener starts an OnUserYoRespondTask with this adapter
 * as its callback, so onRespondResult updates the matching model and the database and then redraws
 * the list.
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
import com.selnevio.eleven.activity.callback.YoRespondCallback;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.model.ArticleInfo;
import com.selnevio.eleven.utils.BitmapUtils;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.StringUtils;
import com.selnevio.eleven.utils.TimeFormatUtils;
import com.selnevio.eleven.utils.ViewGeometryUtils;

import java.util.ArrayList;

public class FriendRequestAdapter extends BaseAdapter implements YoRespondCallback {

	public int getCount() {
		// A null list counts as empty, so the list view shows no rows instead of throwing.
		return this.requests == null ? 0 : this.requests.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View view, ViewGroup parent) {
		FriendRequestHolder holder = null;
		// With no view to recycle, a row is inflated and its views are looked up once and kept in
		// a FriendRequestHolder tag; a recycled row reuses that tag.
		if (view == null) {
			holder = new FriendRequestHolder(this);
			
			view = this.inflater.inflate(R.layout.article_body, null);
			
			holder.avatar = (ImageView) view.findViewById(R.id.photo);
			holder.nameText = (TextView) view.findViewById(R.id.user);
			holder.descText = (TextView) view.findViewById(R.id.content);
			holder.timeText = (TextView) view.findViewById(R.id.male);
			holder.actionButton = (TextView) view.findViewById(R.id.catchme);
			holder.sourceText = (TextView) view.findViewById(R.id.watch);
			
			view.setTag(holder);
		} else{
			holder = (FriendRequestHolder) view.getTag();
		}
		// bindClick must run before bindView: setOnClickListener makes the button clickable, and
		// bindView then sets the clickable state that each request status needs.
		this.bindClick(position, holder);
		this.bindView(position, holder);
		return view;
	}

	/**
	 * Elements must be ArticleInfo, or the cast throws. Text fields are cleared when empty,
	 * and the time is shown only when getStatus is positive.
	 */
	private void bindView(int position, FriendRequestHolder holder) {
		ArticleInfo yoFriendRequestModel = (ArticleInfo) this.requests.get(position);
		
		// The title holds the avatar image URL; without one the default head drawable is set so a
		// recycled row does not keep a previous avatar.
		if (StringUtils.isNotEmpty(yoFriendRequestModel.getTitle())) 
			BitmapUtils.displayImage(yoFriendRequestModel.getTitle(), holder.avatar, displayOptions, imageLoader);
		else
			holder.avatar.setImageResource(R.drawable.default_head);
		
		if (StringUtils.isNotEmpty(yoFriendRequestModel.getAuthor())) 
			holder.nameText.setText(yoFriendRequestModel.getAuthor());
		else
			holder.nameText.setText("");
		if (StringUtils.isNotEmpty(yoFriendRequestModel.getContent())) 
			holder.descText.setText(yoFriendRequestModel.getContent());
		else
			holder.descText.setText("");
		
		// getStatus serves as the request time and is formatted by TimeFormatUtils only when
		// positive; zero or a negative value clears the text.
		if (yoFriendRequestModel.getStatus() > 0) {
			TimeFormatUtils.setShortTimeText(yoFriendRequestModel.getStatus(), holder.timeText);
		} else {
			holder.timeText.setText("");
		}
		
		
		// getFavoriteCount is the request state: 0 shows a tappable "accept" button with a pressed
		// background and 7 by 3 dip padding, 1 shows a green "accepted" label with no background,
		// and any other value shows "rejected" in the name text's colors with no background or
		// padding.
		if (yoFriendRequestModel.getFavoriteCount() == 0) {
			holder.actionButton.setClickable(true);
			holder.actionButton.setText("接受");
			holder.actionButton.setTextColor(this.context.getResources().getColor(R.color.black));
			holder.actionButton.setBackgroundResource(R.drawable.pressed);
			holder.actionButton.setPadding(ViewGeometryUtils.dipToPx(this.context, 7), 
									  ViewGeometryUtils.dipToPx(this.context, 3), 
									  ViewGeometryUtils.dipToPx(this.context, 7), 
									  ViewGeometryUtils.dipToPx(this.context, 3));
		}else if (yoFriendRequestModel.getFavoriteCount() == 1) {
			holder.actionButton.setClickable(false);
			holder.actionButton.setText("已接受");
			holder.actionButton.setTextColor(this.context.getResources().getColor(R.color.green_light));
			holder.actionButton.setBackgroundResource(0);
		}else{
			holder.actionButton.setClickable(false);
			holder.actionButton.setText("拒绝");
			holder.actionButton.setTextColor(holder.nameText.getTextColors());
			holder.actionButton.setBackgroundResource(0);
			holder.actionButton.setPadding(0, 0, 0, 0);
		}


		
		// The source line is visible either way: "From:" followed by getImageUrl, or a fixed
		// "From: image post" label when that is empty.
		if (StringUtils.isNotEmpty(yoFriendRequestModel.getImageUrl())) {
			holder.sourceText.setVisibility(View.VISIBLE);
			holder.sourceText.setText("来自:" + yoFriendRequestModel.getImageUrl());
		} else {
			holder.sourceText.setVisibility(View.VISIBLE);
			holder.sourceText.setText("来自:图片帖");
		}
	}
	
	private void bindClick(int position, FriendRequestHolder holder) {
		// Each bind creates a new listener holding this row's model, so a recycled button acts on
		// the request it now shows.
		ArticleInfo yoFriendRequestModel = (ArticleInfo) this.requests.get(position);
		holder.actionButton.setOnClickListener(new FriendRequestClickListener(this, yoFriendRequestModel));
	}
	
	public FriendRequestAdapter(Context context,
						ArrayList requests,
						ImageLoader displayOptions,
					 	DisplayImageOptions imageLoader) {
		// Fields are cleared and then assigned. The parameter named displayOptions is the
		// ImageLoader and imageLoader is the DisplayImageOptions; they go into fields of the same
		// names and reach BitmapUtils.displayImage in that order.
		this.tag = "YoFriendRequestAdapter";
		this.context = null;
		this.inflater = null;
		this.requests = null;
		this.imageLoader = null;
		this.displayOptions = null;
		
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.requests = requests;
		this.displayOptions = displayOptions;
		this.imageLoader = imageLoader;
	}

	@Override
	public void onRespondResult(int resultCode, String yrid) {
		
		LogUtils.logInfo(tag, "resultCode------"+resultCode+"--------yrid-----"+yrid);
		
		// For code 203, yrid must be a decimal integer, or parseInt throws NumberFormatException.
		// The first request whose getSequence equals it is marked accepted (favorite count 1) in
		// memory and in the database; for example, yrid "42" matches the request with sequence 42.
		// The list is redrawn even when nothing matched.
		if (resultCode == 203) {
			int userYRID = Integer.parseInt(yrid);
			for (int i=0; i<this.requests.size(); i++) {
				if (((ArticleInfo)this.requests.get(i)).getSequence() == userYRID) {
					((ArticleInfo)this.requests.get(i)).setFavoriteCount(1);
					ElevenApplication.database.setFriendRequestAccepted(ElevenApplication.userId, userYRID);
					break;
				}
			}
			this.notifyDataSetChanged();
		}else if (resultCode == 205) {
			ElevenApplication.database.clearFriendRequests(ElevenApplication.userId);
			this.notifyDataSetChanged();
		}
	}	
	
	
	private final String tag;
	
	Context context;
	
	private LayoutInflater inflater;
	private ArrayList requests;
	
	/**
	 * Named imageLoader, but holds the display options used for avatars.
	 */
	private DisplayImageOptions imageLoader;
	/**
	 * Named displayOptions, but holds the ImageLoader that loads avatars.
	 */
	private ImageLoader displayOptions;
}
