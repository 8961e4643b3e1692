/*
 * Click listener that only dismisses the PopupWindow it was created with; the activity reference
 * is stored but not used here.
 */
package com.selnevio.eleven.topic;

import android.view.View;
import android.widget.PopupWindow;

class TopicPopupDismissListener implements View.OnClickListener {
	private final PopupWindow popupWindow;
	final TopicListViewActivity activity;

	TopicPopupDismissListener(TopicListViewActivity activity, PopupWindow popupWindow) {
		this.activity = activity;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View paramView) {
		popupWindow.dismiss();
	}
}
