/*
 * Forwards each click on its view to ChatMapViewActivity.openChat, so the chat navigation stays in
 * the activity.
 */
package com.selnevio.eleven.activity;

import android.view.View;

class ChatMapViewClickListener implements View.OnClickListener {
	final ChatMapViewActivity activity;
	
	ChatMapViewClickListener(ChatMapViewActivity chatMapViewActivity) {
		this.activity = chatMapViewActivity;
	}

	@Override
	public void onClick(View arg0) {
		activity.openChat();
	}
}
