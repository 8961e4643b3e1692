package com.selnevio.eleven.activity;

import android.view.View;

class GuideChatOneHintTapListener implements View.OnClickListener {
	
	final GuideChatOneActivity guideActivity;
	
	GuideChatOneHintTapListener(
			GuideChatOneActivity guideActivity) {
		this.guideActivity=guideActivity;
	}

    @Override
    public void onClick(View v) {
    	// Same steps as the hint click listener: hide imageThree, load imageTwo, post 10.
    	guideActivity.imageThree.setVisibility(View.INVISIBLE);

    	guideActivity.loadImage(
			2130838639,
			guideActivity.imageTwo);
    	guideActivity.handler3
				.sendEmptyMessage(10);
    }
}
