/*
 * Click handler that swaps chatStepSix's overlay for its hint: the overlay becomes GONE and the
 * hint VISIBLE, and the guide keeps running.
 */
package com.selnevio.eleven.activity;

import android.view.View;

class GuideChatOneOverlayDismissListener implements View.OnClickListener{

final GuideChatOneActivity guideActivity;
	
	GuideChatOneOverlayDismissListener(
			GuideChatOneActivity guideActivity) {
		this.guideActivity=guideActivity;
	}

@Override
	public void onClick(View v) {
		guideActivity.chatStepSix.overlay.setVisibility(View.GONE);
		guideActivity.chatStepSix.hint.setVisibility(View.VISIBLE);
	}

}
