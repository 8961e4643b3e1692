/*
 * Hides the keyboard, takes the selected photo paths as the post's local attachments and leaves
 * the publish screen.
 */
package com.selnevio.eleven.topic;

import android.view.View;

import com.selnevio.selectphoto.PhotoPicker;

import java.util.ArrayList;

class SendPhotosClickListener implements View.OnClickListener {

	final TopicPublishActivity activity;

	SendPhotosClickListener(TopicPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.inputMethodManager.hideSoftInputFromWindow(activity.contentEditText.getWindowToken(), 0);
		// The ArrayList constructor copies the list, so later changes to PhotoPicker.selectedPaths
		// don't alter these attachments.
		activity.localAttachments = new ArrayList<>(PhotoPicker.selectedPaths);
		activity.exitPublish();
	}
}
