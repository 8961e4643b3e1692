/*
 * Closes the photo picker panel and clears isSelecting so that the next toggle click shows the
 * panel again.
 */
package com.selnevio.eleven.topic;

import android.view.View;

class HidePanelClickListener implements View.OnClickListener {

	final TopicPublishActivity activity;

	HidePanelClickListener(TopicPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 隐藏照片选取面板，并改变标志
		activity.pictureLayout.setVisibility(View.GONE);
		activity.isSelecting = false;
	}
}
