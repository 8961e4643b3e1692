/*
 * On click, hides the topic list's fast-entry filter panel and resets its arrow to the down icon.
 * It then opens the avatar and nickname setup screen with isFromBbsList set to 1.
 */
package com.selnevio.eleven.topic;

import android.content.Intent;
import android.view.View;

import com.selnevio.eleven.R;

/**
 * 打开论坛头像设置
 */
class OpenAvatarSetupListener implements View.OnClickListener
{

	final TopicListViewActivity activity;

	OpenAvatarSetupListener(TopicListViewActivity topiclistviewactivity)
	{
		activity = topiclistviewactivity;
	}

	@Override
	public void onClick(View view)
	{
		activity.fastEntryLayout.startAnimation(activity.slideOutAnimation);
		activity.fastEntryLayout.setVisibility(View.GONE);
		// filterShowing is cleared so the activity's flag matches the panel now hidden, which
		// keeps the arrow icon and later toggles consistent.
		activity.hideableView.setVisibility(View.GONE);
		activity.syncOrderFlag();
		activity.filterShowing = false;
		activity.titleArrow.setImageResource(activity.themeHelper
				.getResourceId("icon_down_trigon"));
		Intent intent = new Intent(activity.activity,
				TopicSetAvatarAndNickNameActivity.class);
		intent.putExtra("isFromBbsList", 1);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.zoomin, R.anim.animation_homepage_out);
		activity.fastEntryLayout.clearAnimation();
	}
}
