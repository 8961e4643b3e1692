/*
 * Counts the activity's maxDuration down by one on each run, and posts message 14 on each run once
 * it reaches zero or less.
 */
package com.selnevio.eleven.activity;

import java.util.TimerTask;

class CountdownTask2 extends TimerTask {

	final ChatActivity activity;

	CountdownTask2(ChatActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.maxDuration--;
		if (this.activity.maxDuration <= 0) {
			this.activity.messageHandler.sendEmptyMessage(14);
		}

	}
}
