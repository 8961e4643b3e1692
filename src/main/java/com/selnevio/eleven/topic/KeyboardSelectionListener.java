/*
 * Scrolls the comment list once the root layout shrinks by more than 150 pixels, which is taken to
 * mean the keyboard is open, then unregisters itself.
 */
package com.selnevio.eleven.topic;

import android.view.ViewTreeObserver;

import com.selnevio.eleven.utils.LogUtils;

/**
 * Class description: 
 * a OnGlobalLayoutListener,which used to scroll the comment list to the selected position once the keyboard shows
 */
class KeyboardSelectionListener implements ViewTreeObserver.OnGlobalLayoutListener{
	
	final TopicDetailActivity activity;
	
	/**
	 * Constructor with parameters
	 * @param activity  TopicDetailActivity instance
	 */
	KeyboardSelectionListener(TopicDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onGlobalLayout() {
		int screenHeight = activity.rootLayout.getRootView().getHeight();
		int heightDiff = screenHeight - activity.rootLayout.getHeight();
		LogUtils.logInfo("wdd", "heightDiff-键盘高度000-----" + heightDiff);
		if (heightDiff > 150) {
			activity.commentListView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			LogUtils.logInfo("wdd", "tempDissPosition===" + activity.tempDismissPosition);
			// Offsets by tempDismissPosition: 0 selects 2, 1 or 2 add one (2 selects 3), and 3 or
			// more, like any negative value, are used unchanged.
			if (activity.tempDismissPosition == 0) {
				activity.commentListView.setSelection(activity.tempDismissPosition + 2);
			} else if (activity.tempDismissPosition > 0
					&& activity.tempDismissPosition < 3) {
				activity.commentListView.setSelection(activity.tempDismissPosition + 1);
			} else {
				activity.commentListView.setSelection(activity.tempDismissPosition);
			}
		} else {
			// With the keyboard closed, it scrolls only when comments has exactly one entry;
			// otherwise it stays registered and checks again on the next layout.
			if (activity.comments.size() == 1) {
				activity.commentListView.setSelection(2);
				activity.commentListView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			}
		}
	}
}
