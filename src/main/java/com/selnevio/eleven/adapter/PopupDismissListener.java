/*
 * Closes the given popup window when the view this listener is attached to is clicked.
 */
package com.selnevio.eleven.adapter;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissListener implements View.OnClickListener {
	final TopicListAdapter2 owner;

	/**
	 * popup
	 */
	private final PopupWindow popup;

	/**
	 * constructor
	 * 
	 * @param popup
	 */
	PopupDismissListener(TopicListAdapter2 adapter, PopupWindow popup) {
		super();
		this.owner = adapter;
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
	}
}
