package com.selnevio.eleven.topic;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Class description: 
 * a OnClickListener,which used to clear the composing text and dismiss the PopupWindow
 */
class ClearTextClickListener implements View.OnClickListener{
	private final PopupWindow popupWindow;
	
	final TopicDetailActivity activity;
	
	/**
	 * Constructor with parameters
	 * @param activity  TopicDetailActivity instance
	 * @param popupWindow topic PopupWindow instance
	 */
	ClearTextClickListener(TopicDetailActivity activity, PopupWindow popupWindow){
		this.activity = activity;
		this.popupWindow = popupWindow;
	}
	
	@Override
	public void onClick(View v) {
		// Removes only the input method's composing state. The characters stay in textContent;
		// only the popup goes away.
		activity.textContent.clearComposingText();
		popupWindow.dismiss();
	}
}
