package com.selnevio.eleven.custom.view;

import android.os.Handler;
import android.os.Message;
import android.widget.CheckBox;

/**
 * Runs the animation frames a switch button posts (message 1000 carrying the Runnable).
 */
class RunnableHandler extends Handler {
	final CheckBox button;

	RunnableHandler(CheckBox button) {
		this.button = button;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1000 && msg.obj != null) {
			((Runnable) msg.obj).run();
		}
	}
}
