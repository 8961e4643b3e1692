/*
 * Click handler that leaves the guide pages by calling goToLogin on the GuideActivity.
 */
package com.selnevio.eleven.activity;

import android.view.View;

class GuideClickListener implements android.view.View.OnClickListener {
	final GuideActivity activity;
	GuideClickListener(GuideActivity guideactivity) {
		super();
		activity = guideactivity;
	}
	public void onClick(View view) {
		activity.goToLogin();
	}
}
