/*
 * Once a bitmap arrives, rounds it with BitmapUtils.toRoundedBitmap and shows it in the owning
 * TopicListViewActivity's avatarView. The start and failure callbacks do nothing, so a failed load
 * leaves the avatar as it was.
 */
package com.selnevio.eleven.topic;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.selnevio.eleven.custom.view.BitmapUtils;

class BitmapLoadListener extends SimpleImageLoadingListener {
	final TopicListViewActivity activity;

	BitmapLoadListener(final TopicListViewActivity topicListViewActivity) {
		super();
		this.activity = topicListViewActivity;
	}

	@Override
	public void onLoadingStarted(String arg0, View arg1) {

	}

	@Override
	public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
		activity.avatarView.setImageBitmap(BitmapUtils.toRoundedBitmap(arg2));
	}

	@Override
	public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {

	}

}
