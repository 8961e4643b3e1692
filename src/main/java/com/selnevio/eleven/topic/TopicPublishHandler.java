/*
 * Handles messages for the publish screen: what 1 redraws the photo grid, what 2 shows a
 * file-missing toast, and other codes are ignored. Each message runs on the looper of the thread
 * that created this handler.
 */
package com.selnevio.eleven.topic;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.selnevio.eleven.utils.LogUtils;

class TopicPublishHandler extends Handler
{

	final TopicPublishActivity activity;

	TopicPublishHandler(TopicPublishActivity topicpublishactivity)
	{
		activity = topicpublishactivity;
	}

	@Override
	public void handleMessage(Message message)
	{
		switch(message.what)
		{
			case 1:
				LogUtils.logInfo("TopicPublishActivity", "11111111111222222222222121");
				activity.gridAdapter.notifyDataSetChanged();
				break;
			case 2:
				Toast.makeText(activity.context, "此文件不存在",
						Toast.LENGTH_SHORT).show();
				break;
			
			default:
                break;
		}
	}
}
