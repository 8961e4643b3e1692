/*
 * Makes the emoji button clickable only while the watched view has focus, and unclickable once it
 * loses focus.
 */
package com.selnevio.eleven.topic;

import android.view.View;

class PublishFocusListener implements View.OnFocusChangeListener
{

	final TopicPublishActivity activity;

	PublishFocusListener(TopicPublishActivity topicpublishactivity)
	{
		activity = topicpublishactivity;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus)
	{
		if(!hasFocus)
			activity.emojiButton.setClickable(false);
		else
			activity.emojiButton.setClickable(true);
	}
}
