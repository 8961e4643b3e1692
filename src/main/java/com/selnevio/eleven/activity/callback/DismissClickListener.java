/*
 * Popup-menu action that only closes the popup it was built with; the stored activity is not used
 * in onClick.
 */
package com.selnevio.eleven.activity.callback;

import android.view.View;
import android.widget.PopupWindow;

class DismissClickListener implements View.OnClickListener {

	private final PopupWindow window;
	final YoMyYoActivity activity;

	DismissClickListener(YoMyYoActivity activity, PopupWindow popupWindow) {
		this.activity = activity;
		window = popupWindow;
	}

	@Override
	public void onClick(View v) {
		window.dismiss();

	}
}
