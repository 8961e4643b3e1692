/*
 * Click handler doing the same three steps as GuideChatOneHintClickListener: hide imageThree, load
 * guide_chat_image_two into imageTwo, then send empty message 10 to the activity's handler3.
 */
package com.selnevio.eleven.activity;

import com.selnevio.eleven.R;

import android.view.View;

class GuideChatOneHintTapListener implements View.OnClickListener {
	
	final GuideChatOneActivity guideActivity;
	
	GuideChatOneHintTapListener(
			GuideChatOneActivity guideActivity) {
		this.guideActivity=guideActivity;
	}

    @Override
    public void onClick(View v) {
    	guideActivity.imageThree.setVisibility(View.INVISIBLE);

    	guideActivity.loadImage(
			R.drawable.guide_chat_image_two,
			guideActivity.imageTwo);
    	guideActivity.handler3
				.sendEmptyMessage(10);
    }
}
