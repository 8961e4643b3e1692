/*
 * Click handler that starts chatStepFour on the guide activity and then sends empty message 5 to
 * its handler3.
 */
package com.selnevio.eleven.activity;

import android.view.View;

class GuideChatOneStageFiveListener implements View.OnClickListener {
	
final GuideChatOneActivity guideActivity;
	
	GuideChatOneStageFiveListener(
			GuideChatOneActivity guideActivity){
		this.guideActivity=guideActivity;
	}

	@Override
	public void onClick(View v) {
		guideActivity.chatStepFour.start();
		guideActivity.handler3
				.sendEmptyMessage(5);
	}
}
