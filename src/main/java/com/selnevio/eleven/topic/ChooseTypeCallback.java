/*
 * Handles the board choice from the publish dialog: option 0 targets the zone board (bbsId 0), any
 * other option the user's school board, with bbsType read from the local database for that user
 * and board.
 */
package com.selnevio.eleven.topic;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.dialog.OptionListener;

class ChooseTypeCallback implements OptionListener {

	final TopicPublishActivity activity;

	ChooseTypeCallback(TopicPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onOptionSelected(int which) {
		if (which == 0) {
			// zone
			activity.bbsId = 0;

			activity.bbsType = ElevenApplication.database
					.getBbsType(ElevenApplication.userId,
							activity.bbsId);
		} else {
			// school
			// 查找学校
			activity.bbsId = activity.topicInfo.getSchoolId();

			activity.bbsType = ElevenApplication.database
					.getBbsType(ElevenApplication.userId,
							activity.bbsId);
		}

		// Runs only after bbsId and bbsType are set, and hands the chosen option to the task as
		// well.
		new PublishTopicTask(activity, which)
				.execute(new String[] { "" });
	}

}
