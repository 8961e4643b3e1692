/*
 * Click handler that asks for garbage collection and shows rootLayout. It hides imageOne and
 * imageTwo while keeping their layout space (INVISIBLE), then starts chatStepTwo and sends empty
 * message 3 to handler3.
 */
package com.selnevio.eleven.activity;

import android.view.View;

class GuideChatOneStageThreeAltListener implements View.OnClickListener {
final GuideChatOneActivity guideActivity;
	
	GuideChatOneStageThreeAltListener(
			GuideChatOneActivity guideActivity){
			this.guideActivity=guideActivity;
	}

	@Override
	public void onClick(View v) {
		System.gc();
		guideActivity.rootLayout.setVisibility(View.VISIBLE);

		guideActivity.imageTwo.setVisibility(View.INVISIBLE);
		guideActivity.imageOne.setVisibility(View.INVISIBLE);

		guideActivity.chatStepTwo.start();
		guideActivity.handler3
				.sendEmptyMessage(3);
	}
}
