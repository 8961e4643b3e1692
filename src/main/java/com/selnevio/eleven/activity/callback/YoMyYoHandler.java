/*
 * Runs the activity's UI updates for message codes 1, 10 and 15 sent by other callbacks, and
 * ignores any other code.
 */
package com.selnevio.eleven.activity.callback;

import android.os.Handler;
import android.os.Message;

class YoMyYoHandler extends Handler {

	final YoMyYoActivity activity;
	
	YoMyYoHandler(YoMyYoActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// 消除状态信息
			activity.backPressed = false;
			break;

		case 10:
			// Clearing exitFlag here resets the marker that YoListTask set before it sent message
			// 10.
			activity.exitFlag = false;
			activity.refreshAdapter();
			break;

		case 15:
			activity.updateHeader();
			break;
		}
	}
}
