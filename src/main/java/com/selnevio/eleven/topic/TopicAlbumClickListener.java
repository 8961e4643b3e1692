/*
 * Album choice in the publish popup. It dismisses the popup and opens TopicPublishActivity for
 * this bbs_id with "from" set to 1, using request code 20, the same code PublishClickListener
 * uses.
 */
package com.selnevio.eleven.topic;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.selnevio.eleven.R;
import com.selnevio.eleven.utils.LogUtils;

class TopicAlbumClickListener implements View.OnClickListener {
	private final PopupWindow popupWindow;
	final TopicListViewActivity activity;

	TopicAlbumClickListener(TopicListViewActivity activity, PopupWindow popupWindow) {
		this.activity = activity;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View paramView) {
		popupWindow.dismiss();
		LogUtils.logInfo("TopicListViewActivity", "手机相册选择图片");

		Intent intent = new Intent(activity.activity, TopicPublishActivity.class);
		intent.putExtra("bbs_id", activity.bbsId);
		// Apart from the transition animation, "from" set to 1 is the only difference from the
		// publish button's intent.
		intent.putExtra("from", 1);
		activity.startActivityForResult(intent, 20);
		activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
}
