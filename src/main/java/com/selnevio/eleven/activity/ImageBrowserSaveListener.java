/*
 * Click handler that saves the bitmap at the browser's currentPosition through saveBitmap, naming
 * it after the current Unix time in seconds; a currentTimeMillis of 1,234,567 gives the name 1234.
 */
package com.selnevio.eleven.activity;

import android.view.View;

import com.selnevio.eleven.utils.ToastUtils;

import java.io.IOException;

class ImageBrowserSaveListener implements View.OnClickListener {
	final ImageBrowserActivity imageBrowserActivity;

	ImageBrowserSaveListener(ImageBrowserActivity imageBrowserActivity){
		this.imageBrowserActivity=imageBrowserActivity;
	}

	@Override
	public void onClick(View v) {
		// Does nothing when there is no adapter or no bitmap at that position; a failed save
		// throws IOException, which shows a toast.
		if (imageBrowserActivity.adapter != null
				&& imageBrowserActivity.adapter
						.getBitmap(imageBrowserActivity.currentPosition) != null) {
			try {
				imageBrowserActivity.saveBitmap(
						imageBrowserActivity.adapter
						.getBitmap(imageBrowserActivity.currentPosition),
						new StringBuilder(String
								.valueOf(System.currentTimeMillis() / 1000))
								.toString());
			} catch (IOException e) {
				ToastUtils.show(
						imageBrowserActivity, "保存失败！");
				e.printStackTrace();
			}
		}
	}
}
