/*
 * Click handler for a result row's publish icon. Without campus verification it only shows a
 * toast; otherwise it opens TopicPublishActivity and closes the search screen.
 */
package com.selnevio.eleven.topic;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.utils.ToastUtils;

class PublishClickListener2 implements View.OnClickListener {
	final SubjectSearchAdapter adapter;
	private String subjectName;
	private Context context;

	public PublishClickListener2(SubjectSearchAdapter adapter,
			String subjectName, Context context) {
		this.adapter = adapter;
		this.subjectName = subjectName;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		if (!ElevenApplication.getUserProfile().isCampusVerified()) {
			ToastUtils.showToast(this.context, "请在设置中认证校区才能发布哦~");
		} else {
			Intent intent = new Intent(this.context, TopicPublishActivity.class);
			intent.putExtra("bbs_id", -2);
			// A null or empty subject name sends publish_type 0 with no subject; any other name
			// sends type 1 plus the name and the from_search_result flag.
			if (subjectName == null || subjectName.equals("")) {
				intent.putExtra("publish_type", 0);
			} else {
				intent.putExtra("publish_type", 1);
				intent.putExtra("subject_name", subjectName);
				intent.putExtra("from_search_result", true);
			}
			// The intent is started through the adapter's search activity rather than the stored
			// context, and that activity is then finished so the search screen closes.
			this.adapter.activity.startActivity(intent);
			this.adapter.activity.finish();
		}
	}

}
