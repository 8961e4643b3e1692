/*
 * Click handler that sets RESULT_OK on the image browser before finishing it, so the result is
 * already in place when the activity closes.
 */
package com.selnevio.eleven.activity;

import android.app.Activity;
import android.view.View;

class ImageBrowserConfirmListener implements View.OnClickListener {
	final ImageBrowserActivity imageBrowserActivity;
	
	ImageBrowserConfirmListener(ImageBrowserActivity imageBrowserActivity){
		this.imageBrowserActivity=imageBrowserActivity;
	}
	@Override
	public void onClick(View v) {
		imageBrowserActivity.setResult(Activity.RESULT_OK);
		imageBrowserActivity.finish();
	}
}
