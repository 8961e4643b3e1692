/*
 * On the first layout pass after it is registered, scrolls the comment list to tempDismissPosition
 * + 1 if the keyboard appears open.
 */
package com.selnevio.eleven.topic;

import android.view.ViewTreeObserver;

import com.selnevio.eleven.utils.LogUtils;

/**
 * Class description: 
 * a OnGlobalLayoutListener,which used to scroll after keyboard show
 */
class ScrollAfterKeyboardListener implements ViewTreeObserver.OnGlobalLayoutListener{
	final TopicDetailActivity activity;
	
	/**
	 * Constructor with parameters
	 * @param activity  TopicDetailActivity instance
	 */
	ScrollAfterKeyboardListener(TopicDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
		// Unregistering first makes this a one-shot check: if the root has not yet shrunk by more
		// than 150 pixels on that pass, no scroll happens.
		activity.commentListView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		int screenHeight222 = activity.rootLayout.getRootView().getHeight();
		int heightDiff6 = screenHeight222 - activity.rootLayout.getHeight();
		LogUtils.logInfo("wdd", "heightDiff-键盘高度111-----" + heightDiff6);
		if (heightDiff6 > 150) {
			activity.commentListView.setSelection(activity.tempDismissPosition + 1);
		}
	}
}
