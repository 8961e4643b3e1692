/*
 * Topic-update listener that reloads the activity's recentPublishes from the local database,
 * passing the current user id and 30.
 */
package com.selnevio.eleven.activity;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.topic.TopicsUpdateListener;

class TopicLoadCallbackImpl implements TopicsUpdateListener {

	final PersonalInformationActivity activity;

	TopicLoadCallbackImpl( PersonalInformationActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void onTopicsUpdated() {
		activity.recentPublishes = ElevenApplication.database.getRecentTopics(ElevenApplication.userId, 30);
	}
}
