/*
 * Opens TopicDetailActivity for a tapped topic row of the current page. The topic object and its
 * height (sent as "btid") go into the intent, and the activity is started through
 * activityResultCallback with request code 2.
 */
package com.selnevio.eleven.topic;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selnevio.eleven.R;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.model.UserProfile;
import com.selnevio.eleven.utils.ToastUtils;

class TopicItemClickListener implements AdapterView.OnItemClickListener {
	final TopicListActivity activity;

	TopicItemClickListener(final TopicListActivity topicListActivity) {
		super();
		this.activity = topicListActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Adapter positions are shifted by two, so position 2 maps to topic index 0. This test
		// drops the first two positions, indexes past the end of the list, and pages with no list.
		if (arg2-1-1 >= 0 && activity.currentPage != null && activity.currentPage.getTopicList() != null && (arg2-1-1) < activity.currentPage.getTopicList().size()) {
			UserProfile model = new UserProfile();

			Intent i = new Intent(activity.activity, TopicDetailActivity.class);
			// A height of 0 gets a toast saying the topic is still uploading, and the detail
			// screen does not open.
			if (((UserProfile) activity.currentPage.getTopicList().get(arg2-1-1)).getHeight() == 0)  {
				ToastUtils.showToast(activity.activity, "刚刚发布,还在上传...");
			} else {
				int btid = ((UserProfile) activity.currentPage.getTopicList().get(arg2-1-1)).getHeight();
				model = (UserProfile) activity.currentPage.getTopicList().get(arg2-1-1);
				i.putExtra("btid", btid);
				i.putExtra("bbsTopicModel", model);
				i.putExtra("position", (arg2-1-1));
				activity.activityResultCallback.startForResult(i, 2);
				// The slide transition is applied through ElevenApplication.mainSlidingMenu, not
				// through the activity that received the click.
				ElevenApplication.mainSlidingMenu.overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
			}
		}
	}

}
