/*
 * Closes the popup window it was built with when its view is clicked, and does nothing else to the
 * activity.
 */
package com.selnevio.eleven.activity;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissClickListener implements View.OnClickListener {
	private final PopupWindow popupWindow;
	final VocationApproveSubmitInformationActivity activity;

	PopupDismissClickListener(VocationApproveSubmitInformationActivity activity, PopupWindow popupWindow) {
		this.activity = activity;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View v) {
		popupWindow.dismiss();
	}
}
