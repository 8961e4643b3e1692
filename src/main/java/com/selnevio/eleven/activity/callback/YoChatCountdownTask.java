/*
 * Each run decrements activity.pageSize and posts what=14 to uiHandler whenever the value is at or
 * below zero.
 */
package com.selnevio.eleven.activity.callback;

import java.util.TimerTask;

class YoChatCountdownTask extends TimerTask {
	final YoChatActivity activity;

	YoChatCountdownTask(YoChatActivity yochatactivity) {
		super();
		this.activity = yochatactivity;
	}

	@Override
	public void run() {
		activity.pageSize = activity.pageSize - 1;
		if (activity.pageSize <= 0) {
			activity.uiHandler.sendEmptyMessage(14);
		}
	}

}
