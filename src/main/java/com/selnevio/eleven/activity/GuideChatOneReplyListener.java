/*
 * Click handler installed on the step-six grid's fourth image: loads a fixed image into imageOne,
 * releases the grid dialog's images, then sends code 11 on activity.handler3 at once.
 */
package com.selnevio.eleven.activity;

import android.view.View;

class GuideChatOneReplyListener implements android.view.View.OnClickListener {
	final GuideChatOneActivity activity;

	GuideChatOneReplyListener(GuideChatOneActivity guidechatoneactivity) {
		super();
		activity = guidechatoneactivity;
	}

	public void onClick(View view) {
		activity.loadImage(0x7f02046d, activity.imageOne);
		activity.chatStepSix.releaseImages();
		activity.handler3.sendEmptyMessage(11);
	}
}
