/*
 * Click handler that closes the FAQ screen by calling exitPage on the activity it was built with.
 */
package com.selnevio.eleven.activity;

import android.view.View;

class FaqClickListener implements android.view.View.OnClickListener {
	final FAQActivity activity;
	FaqClickListener(FAQActivity faqactivity) {
		super();
		activity = faqactivity;
	}
	public void onClick(View view) {
		activity.exitPage();
	}
}
