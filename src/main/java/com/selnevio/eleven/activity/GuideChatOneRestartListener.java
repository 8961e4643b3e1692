/*
 * Click handler that calls start on the activity's chatStepSix and then finishGuide, in that
 * order, on the same click.
 */
package com.selnevio.eleven.activity;

import android.view.View;

class GuideChatOneRestartListener implements View.OnClickListener {
	
	final GuideChatOneActivity guideActivity;
	
	GuideChatOneRestartListener(
			GuideChatOneActivity guideActivity){
		this.guideActivity=guideActivity;
	}

    @Override
    public void onClick(View v) {
    	guideActivity.chatStepSix.start();
    	guideActivity.finishGuide();
    }
}
