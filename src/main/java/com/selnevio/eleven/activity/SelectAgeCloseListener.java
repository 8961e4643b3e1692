/*
 * Closes the age picker without setting a result, using bottom_out as the exit animation.
 */
package com.selnevio.eleven.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.selnevio.eleven.R;

class SelectAgeCloseListener implements OnClickListener {

	final SelectAgeActivity activity;

	SelectAgeCloseListener(SelectAgeActivity selectAgeActivity) {
		this.activity = selectAgeActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
		// An enter animation of 0 means the screen underneath appears with no animation of its
		// own.
		activity.overridePendingTransition(0, R.anim.bottom_out);
	}

}
