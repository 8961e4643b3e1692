/*
 * Click handler that moves from VocationApproveCheckActivity to the submit information step by
 * calling its goToSubmitInformation method.
 */
package com.selnevio.eleven.activity;

import android.view.View;

class VocationApproveCheckClickListener implements View.OnClickListener {

	final VocationApproveCheckActivity activity;

	VocationApproveCheckClickListener(VocationApproveCheckActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.goToSubmitInformation();
	}
}
