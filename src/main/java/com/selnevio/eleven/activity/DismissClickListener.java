/*
 * Click handler that closes the popup window it was built with and does nothing else, for a popup
 * option that only cancels.
 */
package com.selnevio.eleven.activity;

import android.view.View;
import android.widget.PopupWindow;

class DismissClickListener implements View.OnClickListener {

	final PersonalInformationActivity activity;
	private final PopupWindow window;

	DismissClickListener( PersonalInformationActivity activity, PopupWindow window ) {
		this.activity = activity;
		this.window = window;
	}

	@Override
	public void onClick( View v ) {
		window.dismiss();
	}
}
