/*
 * Closes the old-user login screen through its closeActivity method and keeps no state of its own.
 */
package com.selnevio.eleven.topic;

import android.view.View;

class OldUserLoginClickListener implements View.OnClickListener
{

	final TopicOldUserLoginActivity activity;

	OldUserLoginClickListener(TopicOldUserLoginActivity topicolduserloginactivity)
	{
		activity = topicolduserloginactivity;
	}

	@Override
	public void onClick(View view)
	{
		activity.closeActivity();
	}
}
