/*
 * Click handler that ends the chat guide by calling finishGuide on the owning activity.
 */
package com.selnevio.eleven.activity;

import android.view.View;

class GuideChatOneNextListener implements android.view.View.OnClickListener {
	final GuideChatOneActivity activity;

	GuideChatOneNextListener(GuideChatOneActivity guidechatoneactivity) {
		super();
		activity = guidechatoneactivity;
	}

	public void onClick(View view) {
		activity.finishGuide();
	}
}
