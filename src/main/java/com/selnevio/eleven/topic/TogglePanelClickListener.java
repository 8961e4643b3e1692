/*
 * Shows or hides the photo picker panel on each click, with isSelecting tracking its state; other
 * listeners also clear the flag, so the next click here shows the panel.
 */
package com.selnevio.eleven.topic;

import android.view.View;

class TogglePanelClickListener implements View.OnClickListener {

	final TopicPublishActivity activity;

	TogglePanelClickListener(TopicPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.isSelecting) {
			// 如果照片选取面板正显示，则隐藏，并改变标志
			activity.pictureLayout.setVisibility(View.GONE);
			activity.isSelecting = false;
		}
		// 否则，就显示照片选取面板，并改变标志，隐藏文本输入的键盘
		else {
			activity.pictureLayout.setVisibility(View.VISIBLE);
			activity.isSelecting = true;
			activity.inputMethodManager.hideSoftInputFromWindow(activity.contentEditText.getWindowToken(), 0);
		}
	}
}
