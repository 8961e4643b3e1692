/*
 * Hides the clicked view's parent by setting it GONE; the parent is cast to View, so it must be
 * one.
 */
package com.selnevio.eleven.topic;

import android.view.View;

class HideParentClickListener implements View.OnClickListener {
	final TopicListViewActivity activity;
	HideParentClickListener(TopicListViewActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		((View) v.getParent()).setVisibility(View.GONE);
	}
}
