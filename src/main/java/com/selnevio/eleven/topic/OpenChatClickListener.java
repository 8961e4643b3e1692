/*
 * Handles clicks on the topic list's new-message banner. It clears the activity's pending-message
 * fields, hides the banner, removes every copy of this chat id from ElevenApplication.unreadYoIds,
 * and then opens YoChatActivity for that chat.
 */
package com.selnevio.eleven.topic;

import android.content.Intent;
import android.view.View;

import com.selnevio.eleven.activity.callback.YoChatActivity;
import com.selnevio.eleven.application.ElevenApplication;

/**
 * 打开yo聊天页面
 */
class OpenChatClickListener implements View.OnClickListener
{

	final TopicListViewActivity activity;
	private int chatId;

	public OpenChatClickListener(TopicListViewActivity topiclistviewactivity,
			int i)
	{
		activity = topiclistviewactivity;
		chatId = i;
	}

	@Override
	public void onClick(View view)
	{
		activity.hasNewYo = false;
		activity.newYoPendingText = "";
		activity.newYoId = 0;
		if (activity.newYoLayout.getVisibility() == View.VISIBLE)
			activity.newYoLayout.setVisibility(View.GONE);
		int i = 0;
		do
		{
			if (i >= ElevenApplication.unreadYoIds.size())
			{
				Intent intent = new Intent();
				intent.setClass(activity.activity, YoChatActivity.class);
				intent.putExtra("chatid", chatId);
				intent.putExtra("whereFrom", "TopicListViewActivity");
				activity.startActivity(intent);
				break;
			}
			if (((Integer) ElevenApplication.unreadYoIds.get(i)).intValue() == chatId)
			{
				// After a removal, i is stepped back so the following increment checks the same
				// index again, which now holds the next element. For example, [5, 5, 7] with
				// chatId 5 ends as [7].
				ElevenApplication.unreadYoIds.remove(i);
				i--;
			}
			i++;
		} while (true);
	}
}
