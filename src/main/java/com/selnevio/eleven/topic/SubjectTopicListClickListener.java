/*
 * Click listener that closes the owning topic list screen through its closeActivity().
 */
package com.selnevio.eleven.topic;

import android.view.View;

class SubjectTopicListClickListener implements View.OnClickListener {

	SubjectTopicListClickListener(SubjectTopicListActivity activity) {
		this.activity = activity;
	}

	final SubjectTopicListActivity activity;

	public void onClick(View arg0) {
		activity.closeActivity();
	}
}
