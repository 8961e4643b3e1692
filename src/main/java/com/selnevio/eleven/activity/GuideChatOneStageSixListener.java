/*
 * Click handler that puts guide_chat_image_four into imageFour via loadImage, then starts
 * chatStepFive and sends empty message 6 to the guide activity's handler3.
 */
package com.selnevio.eleven.activity;

import com.selnevio.eleven.R;

import android.view.View;

class GuideChatOneStageSixListener implements View.OnClickListener {
	
	final GuideChatOneActivity guideActivity;
	
	GuideChatOneStageSixListener(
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
