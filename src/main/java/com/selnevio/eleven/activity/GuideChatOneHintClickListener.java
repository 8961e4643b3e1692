/*
 * Click handler that hides imageThree, loads the guide_chat_image_two drawable into imageTwo
 * through the activity's loadImage, and then sends empty message 10 to handler3.
 */
package com.selnevio.eleven.activity;

import com.selnevio.eleven.R;

import android.view.View;

class GuideChatOneHintClickListener implements View.OnClickListener {
	
final GuideChatOneActivity guideActivity;
	
	GuideChatOneHintClickListener(
			GuideChatOneActivity guideActivity){
		this.guideActivity=guideActivity;
	}

	@Override
	public void onClick(View v) {
		guideActivity.imageThree.setVisibility(View.INVISIBLE);

		guideActivity.loadImage(
				R.drawable.guide_chat_image_two,
				guideActivity.imageTwo);
		guideActivity.handler3.sendEmptyMessage(10);
	}
}
