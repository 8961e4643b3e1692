/*
 * Closes the filter panel at once, cancelling any running slide, clears filterShowing and shows
 * the down arrow. It then either tells an unverified user there is nothing to show, or opens
 * BbsSelfListActivity for this bbs_id with request code 40.
 */
package com.selnevio.eleven.topic;

import android.content.Intent;
import android.view.View;

import com.selnevio.eleven.R;
import com.selnevio.eleven.utils.ToastUtils;

class SelfListClickListener implements View.OnClickListener {
	final TopicListViewActivity activity;
	SelfListClickListener(TopicListViewActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.fastEntryLayout.clearAnimation();
		// isShown is also false when an ancestor is hidden, so the view is set GONE only while it
		// is actually on screen.
		if (activity.fastEntryLayout.isShown()) {
			activity.fastEntryLayout.setVisibility(View.GONE);
		}
		if (activity.hideableView.isShown()) {
			activity.hideableView.setVisibility(View.GONE);
		}
		activity.filterShowing = false;
		activity.titleArrow.setImageResource(activity.themeHelper.getDrawableId("icon_down_trigon"));
		if(!activity.currentUser.isCampusVerified()){
			ToastUtils.showToast(activity.activity,"您还没有认证校区，还没有发过帖子，当然就没有新消息哦~");
		}else{
			// 自己发布的话题的评论
			Intent intent2 = new Intent(activity.activity, BbsSelfListActivity.class);
			intent2.putExtra("bbs_id", activity.bbsId);
			intent2.putExtra("fromClass", "TopicListViewActivity");
			activity.startActivityForResult(intent2, 40);
			activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		}
	}
}
