package com.selnevio.eleven.topic;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Class description: 
 * a OnClickListener,which used to dismiss the PopupWindow
 */
class DismissPopupClickListener implements View.OnClickListener{
	private final PopupWindow popupWindow;
	
	final TopicDetailActivity activity;
	
	/**
	 * Constructor with parameters
	 * @param activity  TopicDetailActivity instance
	 * @param popupWindow topic PopupWindow instance
	 */
	DismissPopupClickListener(TopicDetailActivity activity, PopupWindow popupWindow){
		this.activity = activity;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View v) {
		// Closes the popup and does nothing else; dismissing a PopupWindow that is not showing has
		// no effect.
		popupWindow.dismiss();
	}
}
