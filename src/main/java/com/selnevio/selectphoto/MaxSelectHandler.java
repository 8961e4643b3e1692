/*
 * Shows a short toast with the nine-image limit message when it receives message 0, as posted by
 * ItemClickListener; other messages are ignored.
 */
package com.selnevio.selectphoto;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class MaxSelectHandler extends Handler {

	final ImageGridActivity activity;
	
	MaxSelectHandler(ImageGridActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			Toast.makeText(activity,"最多选择9张图片",400).show();

			break;

		default:
			break;
		}
	}
}
