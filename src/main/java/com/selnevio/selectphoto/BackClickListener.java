/*
 * Closes the image grid when its back control is tapped, finishing the activity and playing a
 * zoom-enter, push-bottom-out transition.
 */
package com.selnevio.selectphoto;

import com.selnevio.eleven.R;
import android.view.View;

class BackClickListener implements View.OnClickListener {
	
	final ImageGridActivity activity;

	BackClickListener(ImageGridActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
		activity.overridePendingTransition(R.anim.zoom_enter, R.anim.push_bottom_out);
	}

}
