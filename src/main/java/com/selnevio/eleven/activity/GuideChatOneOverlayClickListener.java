/*
 * Click handler that hides the overlay of the activity's chatStepSix and shows its hint in its
 * place, without ending the guide.
 */
package com.selnevio.eleven.activity;

import android.view.View;

class GuideChatOneOverlayClickListener implements View.OnClickListener {
	
	final GuideChatOneActivity guideActivity;
	
	GuideChatOneOverlayClickListener(
			GuideChatOneActivity guideActivity){
		this.guideActivity=guideActivity;
	}

    @Override
    public void onClick(View v) {
    	guideActivity.chatStepSix.overlay.setVisibility(View.GONE);
    	guideActivity.chatStepSix.hint.setVisibility(View.VISIBLE);
    }
}
