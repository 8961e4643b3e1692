/*
 * Receives three broadcast actions for the topic list screen. The refresh action reloads topics,
 * and the forum-main action shows the red dot and sets hasRedDot. The chat action builds a
 * one-line preview of the new message for the banner, but only when extras are present and
 * ElevenApplication.topicListViewActivity is set.
 */
package com.selnevio.eleven.topic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.utils.LogUtils;

class TopicBroadcastReceiver extends BroadcastReceiver
{

	final TopicListViewActivity activity;

	TopicBroadcastReceiver(TopicListViewActivity topiclistviewactivity)
	{
		activity = topiclistviewactivity;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		String s = intent.getAction();
		if (s.equals("com.selnevio.topic.list.refresh"))
		{
			LogUtils.logInfo("TopicListViewActivity", "接受到了论坛的信息-----");
			activity.refreshTopics();
		} else if (s.equals("com.selnevio.eleven.bbs.main"))
		{
			activity.redDotIcon.setVisibility(View.VISIBLE);
			activity.hasRedDot = true;
			return;
		} else if (s.equals("com.selnevio.eleven.yo.chat")
				&& intent.getExtras() != null
				&& ElevenApplication.topicListViewActivity != null)
		{
			String s1 = intent.getStringExtra("from_name");
			int i = intent.getIntExtra("chatid", 0);
			int j = intent.getIntExtra("type", 0);
			String s2 = "";
			// The type picks the preview: 61 uses the content extra, 62 to 65 use fixed tags, and
			// any other type leaves it empty. A non-empty sender name is then put in front, as in
			// "sender: [图片]".
			if (j == 64)
				s2 = "[文件]";
			else if (j == 63)
				s2 = "[图片]";
			else if (j == 61)
				s2 = intent.getStringExtra("content");
			else if (j == 62)
				s2 = "[语音]";
			else if (j == 65)
				s2 = "[表情]";
			if (s1 != null && !s1.equals(""))
				s2 = s1 + ": " + s2;
			activity.newYoId = i;
			// If the banner is already visible, only its click target and text change. Otherwise
			// the text is set without animation and the banner is animated in.
			if (activity.newYoLayout.getVisibility() == View.VISIBLE)
			{
				activity.newYoLayout
						.setOnClickListener(new OpenChatClickListener(
								activity, i));
				activity.newYoText.restoreAnimations();
				activity.newYoText.setText(s2);
				return;
			} else
			{
				activity.newYoText.setTextWithNoAnimation(s2);
				activity.newYoLayout
						.setOnClickListener(new OpenChatClickListener(
								activity, i));
				activity.showNewYoAnimation();
				return;
			}
		}
	}
}
