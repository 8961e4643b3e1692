/*
 * Opens the old-user login screen from the credential-setup screen, using the same zoom-in and
 * homepage-out transition as the avatar setup opener.
 */
package com.selnevio.eleven.topic;

import android.content.Intent;
import android.view.View;

import com.selnevio.eleven.R;

/**
 * 打开老用户登录页面
 */

class OpenOldUserLoginListener implements View.OnClickListener
{

	final TopicPassSetActivity activity;

	OpenOldUserLoginListener(TopicPassSetActivity topicpasssetactivity)
	{
		activity = topicpasssetactivity;
	}

	@Override
	public void onClick(View view)
	{
		Intent intent = new Intent(activity.context, TopicOldUserLoginActivity.class);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.zoomin, R.anim.animation_homepage_out);
	}
}
