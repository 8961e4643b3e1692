/*
 * Click handler that ends the guide by calling finishGuide on the GuideChatOneActivity it was
 * built with.
 */
package com.selnevio.eleven.activity;

import android.view.View;

class GuideChatOneRetryListener implements View.OnClickListener{

final GuideChatOneActivity guideActivity;
	
	GuideChatOneRetryListener(
			GuideChatOneActivity guideActivity){
		this.guideActivity=guideActivity;
	}

@Override
    public void onClick(View v) {
    	guideActivity.finishGuide();
    }
}
