/*
 * Opens the subject chooser screen; its result comes back to the activity's onActivityResult with
 * request code 2.
 */
package com.selnevio.eleven.topic;

import android.content.Intent;
import android.view.View;

class SubjectChooseClickListener implements View.OnClickListener {

	final TopicPublishActivity activity;

	SubjectChooseClickListener(TopicPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity.context, BBSSubjectChooseActivity.class);
		activity.startActivityForResult(intent, 2);
	}
}
