/*
 * Click handler that calls System.gc and makes rootLayout visible. It turns imageOne and imageTwo
 * INVISIBLE so their space stays reserved, then starts chatStepTwo and sends empty message 3 to
 * handler3.
 */
package com.selnevio.eleven.activity;

import android.view.View;

class GuideChatOneStageThreeListener implements View.OnClickListener {
	
final GuideChatOneActivity guideActivity;
	
	GuideChatOneStageThreeListener(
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
