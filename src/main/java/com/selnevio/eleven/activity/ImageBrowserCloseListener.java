/*
 * Click handler that closes the image browser by calling finish on it; it sets no result itself.
 */
package com.selnevio.eleven.activity;

import android.view.View;

class ImageBrowserCloseListener implements View.OnClickListener {
	final ImageBrowserActivity imageBrowserActivity;
	
	ImageBrowserCloseListener(ImageBrowserActivity imageBrowserActivity){
		this.imageBrowserActivity=imageBrowserActivity;
	}
	@Override
	public void onClick(View v) {
		imageBrowserActivity.finish();
	}
}
