/*
 * Click handler that requests garbage collection with System.gc, starts chatStepThree and sends
 * empty message 4 to the activity's handler3.
 */
package com.selnevio.eleven.activity;

import android.view.View;

class GuideChatOneStageFourAltListener implements View.OnClickListener {
	
final GuideChatOneActivity guideActivity;
	
	GuideChatOneStageFourAltListener(
			GuideChatOneActivity guideActivity){
		this.guideActivity=guideActivity;
	}

	@Override
	public void onClick(View view) {
		System.gc();

		guideActivity.chatStepThree.start();
		guideActivity.handler3
				.sendEmptyMessage(4);
	}
}
