/*
 * Timer task for the match polling schedule. It runs on the Timer's own thread, so rather than
 * touching views it posts message 16 to mainHandler when isCountdownNow() is true and message 20
 * otherwise, leaving the handler to act on the UI thread.
 */
package com.selnevio.eleven.activity;

import android.os.Message;

import com.selnevio.eleven.utils.LogUtils;

import java.util.TimerTask;

class MatchPollTask extends TimerTask{
	final MainActivity mainActivity;

	MatchPollTask(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public void run() {
        LogUtils.logInfo("MainActivity", "isStartMatch()--------" + mainActivity.isCountdownNow());
		if (mainActivity.isCountdownNow()) {
	        LogUtils.logInfo("MainActivity", "开始匹配了");
			LogUtils.logInfo("MainActivity", "定时器到时，去轮询");
			Message msg = new Message();
			msg.what = 16;
			mainActivity.mainHandler.sendMessage(msg);
		}else {
			LogUtils.logInfo("MainActivity", "task没到时间");
			mainActivity.mainHandler.sendEmptyMessage(20);
		}
		
	}
}
