package com.selnevio.eleven.topic;

import android.graphics.Bitmap;
import android.view.View;

import com.selnevio.eleven.custom.view.BitmapUtils;

class BitmapLoadListener extends com.b.a.b.f.c {
	final TopicListViewActivity activity;

	BitmapLoadListener(final TopicListViewActivity topicListViewActivity) {
		super();
		this.activity = topicListViewActivity;
	}

	@Override
	public void a(String arg0, View arg1) {

	}

	/**
	 * Sets avatarView to BitmapUtils.toRoundedBitmap of the loaded bitmap. The other two callbacks
	 * ignore their arguments.
	 */
	@Override
	public void a(String arg0, View arg1, Bitmap arg2) {
		activity.avatarView.setImageBitmap(BitmapUtils.toRoundedBitmap(arg2));
	}

	@Override
	public void a(String arg0, View arg1, com.b.a.b.a.b arg2) {

	}

}
