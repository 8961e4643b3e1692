/*
 * Click handler that loads guide_chat_image_four into imageFour through loadImage, starts
 * chatStepFive, and then sends empty message 6 to the activity's handler3.
 */
package com.selnevio.eleven.activity;

import com.selnevio.eleven.R;

import android.view.View;

class GuideChatOneStageSixAltListener implements View.OnClickListener {
	
	final GuideChatOneActivity guideActivity;
	
	GuideChatOneStageSixAltListener(
			GuideChatOneActivity guideActivity){
		this.guideActivity=guideActivity;
	}

	@Override
	public void onClick(View v) {
		guideActivity.loadImage(R.drawable.guide_chat_image_four,
				guideActivity.imageFour);

		guideActivity.chatStepFive.start();
		guideActivity.handler3
				.sendEmptyMessage(6);
	}
}
