/*
 * Handles the back button on the credential-setup screen by passing the click to the activity's
 * handleBack.
 */
package com.selnevio.eleven.topic;

import android.view.View;

/**
 * 返回
 */
class PassSetClickListener implements View.OnClickListener
{

	final TopicPassSetActivity activity;

	PassSetClickListener(TopicPassSetActivity topicpasssetactivity)
	{
		activity = topicpasssetactivity;
	}

	@Override
	public void onClick(View view)
	{
		activity.handleBack();
	}
}
