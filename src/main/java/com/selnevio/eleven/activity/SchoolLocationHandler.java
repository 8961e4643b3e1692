/*
 * Starts a SchoolLocationUploadTask with no arguments each time a message whose what is 1 arrives
 * on its looper; other messages are ignored.
 */
package com.selnevio.eleven.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 
 * 消息处理器
 * 
 */
class SchoolLocationHandler extends Handler {
	final SchoolLocationActivity activity;

	SchoolLocationHandler(SchoolLocationActivity paramSchoolLocationActivity) {
		this.activity = paramSchoolLocationActivity;
	}

	@Override
	public void handleMessage(Message paramMessage) {
		switch (paramMessage.what) {
		case 1:
			new SchoolLocationUploadTask(activity).execute(new String[0]);
			break;
		}
	}
}
