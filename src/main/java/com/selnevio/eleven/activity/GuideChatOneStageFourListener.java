/*
 * Click handler that clears the backgrounds of imageOne and imageTwo (resource id 0 removes a
 * background) and asks for garbage collection. It then starts chatStepThree and sends empty
 * message 4 to handler3.
 */
package com.selnevio.eleven.activity;

import android.view.View;

class GuideChatOneStageFourListener implements View.OnClickListener {
	
final GuideChatOneActivity guideActivity;
	
	GuideChatOneStageFourListener(
			GuideChatOneActivity guideActivity){
		this.guideActivity=guideActivity;
	}

	@Override
	public void onClick(View v) {
		guideActivity.imageOne.setBackgroundResource(0);
		guideActivity.imageTwo.setBackgroundResource(0);
		System.gc();

		guideActivity.chatStepThree.start();
		guideActivity.handler3
				.sendEmptyMessage(4);
	}
}
