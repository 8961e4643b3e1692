/*
 * Click handler that starts the activity's chatStepFour and then sends empty message 5 to
 * handler3, the same two steps as GuideChatOneStageFiveListener.
 */
package com.selnevio.eleven.activity;

import android.view.View;

class GuideChatOneStageFiveAltListener implements View.OnClickListener  {
	
final GuideChatOneActivity guideActivity;
	
	GuideChatOneStageFiveAltListener(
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
