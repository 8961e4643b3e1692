/*
 * Opens TopicDetailActivity for a tapped row of PersonalInformationActivity's list, but only when
 * listMode is 1. The tapped position minus 2 is the index into the current list. With viewMode 0
 * it reads the recentPublishes entry, takes its getPlayCount value and loads the matching self
 * topic from the database, adding two flags. With viewMode 1 it uses the recentReplies entry
 * directly. The found UserProfile goes into the intent, and the detail screen is started for
 * result with request code 1.
 */
package com.selnevio.eleven.activity;

import com.selnevio.eleven.R;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.model.ChannelInfo;
import com.selnevio.eleven.model.UserProfile;
import com.selnevio.eleven.topic.TopicDetailActivity;

/**
 * 列表项点击事件监听器
 * 
 */
class PersonalInfoItemClickListener implements AdapterView.OnItemClickListener {
	final PersonalInformationActivity activity;

	PersonalInfoItemClickListener(
			PersonalInformationActivity paramPersonalInformationActivity) {
		this.activity = paramPersonalInformationActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> paramAdapterView, View paramView,
			int paramInt, long paramLong) {
		if (activity.listMode == 1) {
			Intent intentOpenDetail = new Intent(activity.activity,
					TopicDetailActivity.class);
			// Position 3 becomes index 1 here; the same offset of two is used for both lists
			// below.
			intentOpenDetail.putExtra("position", paramInt - 1 - 1);
			intentOpenDetail.putExtra("from_class", "PersonalInformationActivity");

			UserProfile userProfileTopicModel = null;

			if (activity.viewMode == 0) {
				if (activity.recentPublishes.size() < paramInt - 1)
					return;
				int i = ((ChannelInfo) activity.recentPublishes.get(paramInt
						- 1 - 1)).getPlayCount();
				userProfileTopicModel = ElevenApplication.database
						.getSelfTopic(ElevenApplication.userId, i);
				if (userProfileTopicModel != null) {
					// Topic flags 2 and 4 are looked up separately for the same topic and set the
					// verified and VIP values on the loaded profile.
					userProfileTopicModel.setVerified(Boolean
							.valueOf(ElevenApplication.database.hasTopicFlag(
									ElevenApplication.userId, i, 2)));
					userProfileTopicModel.setVip(ElevenApplication.database.hasTopicFlag(
							ElevenApplication.userId, i, 4));
				}
			} else if (activity.viewMode == 1) {
				if (activity.recentReplies.size() < paramInt - 1)
					return;
				
				((UserProfile) activity.recentReplies.get(paramInt - 1 - 1)).getHeight();
				userProfileTopicModel = (UserProfile) activity.recentReplies
						.get(paramInt - 1 - 1);
			}

			// When the database has no matching topic the model stays null and no screen is
			// opened.
			if (userProfileTopicModel != null) {
				intentOpenDetail.putExtra("btid",
						userProfileTopicModel.getHeight());

				intentOpenDetail.putExtra("bbsTopicModel",
						userProfileTopicModel);

				this.activity.startActivityForResult(intentOpenDetail, 1);
				this.activity.overridePendingTransition(
						R.anim.pushin_fromright,
						R.anim.pushout_toleft);
			}
		}
	}
}
