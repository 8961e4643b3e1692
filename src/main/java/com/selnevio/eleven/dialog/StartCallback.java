/*
 * Callback that CountdownHandler installs on the chat activity when the countdown ends; executing
 * it only writes an info log entry.
 */
package com.selnevio.eleven.dialog;

import com.selnevio.eleven.chat.Callback;
import com.selnevio.eleven.utils.LogUtils;

class StartCallback implements Callback{
	final CountdownHandler handler;

	StartCallback(CountdownHandler handler){
		this.handler = handler;
	}

	@Override
	public void execute() {
		LogUtils.logInfo("ChatDialog", "开始回调");
	}
}
