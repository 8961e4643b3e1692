/*
 * Handles the publish button. Users without campus verification only get a toast. Otherwise it
 * either calls showMorePopup or starts TopicPublishActivity with the bbs_id and request code 20.
 */
package com.selnevio.eleven.topic;

import android.content.Intent;
import android.view.View;

import com.selnevio.eleven.R;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.utils.ToastUtils;

class PublishClickListener implements View.OnClickListener {
	final TopicListViewActivity activity;

	PublishClickListener(TopicListViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!activity.currentUser.isCampusVerified()) {
			ToastUtils.showToast(activity.activity,"请在设置中认证校区才能发布哦~");
		} else {
			Boolean is_publish = false;
			// Only bbsType 2 can reach the popup; every other type goes straight to the publish
			// screen.
			if (activity.bbsType == 2) {
				activity.bbsInfo = ElevenApplication.database.getReportDraft(ElevenApplication.userId);
				boolean is_pass = ElevenApplication.database.hasReportDraft(ElevenApplication.userId);
				if (!is_pass) {
					is_publish = true;
				} else {
					// With a draft, the popup is chosen when passInfo is null or has no comma. For
					// example, "abc" gives the popup and "a,b" gives the publish screen.
					if(activity.bbsInfo.getPassInfo() == null){
						is_publish = true;
					}
					if(activity.bbsInfo.getPassInfo() != null && !activity.bbsInfo.getPassInfo().contains(",")){
						is_publish = true;
					}
				}
			}
			if (is_publish) {
				activity.showMorePopup();
			} else {
				Intent intent = new Intent(activity.activity, TopicPublishActivity.class);
				intent.putExtra("bbs_id", activity.bbsId);
				activity.startActivityForResult(intent, 20);
				activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
		}
	}
}
