/*
 * Logs screen on and off for the activity. On screen on it also runs
 * SystemServiceUtils.isOtherAppOnTop with that activity.
 */
package com.selnevio.eleven.baseactivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.SystemServiceUtils;

/**
 * 监听手机解锁与锁屏：亮屏时检查是否由其他应用唤醒
 */
class ScreenReceiver extends BroadcastReceiver {

	/**
	 * Supplies the log tag and the context for the check.
	 */
	final BaseActivity activity;

	ScreenReceiver(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (Intent.ACTION_SCREEN_ON.equals(action)) {
			LogUtils.logInfo(activity.tag, "---屏幕解锁---");
			SystemServiceUtils.isOtherAppOnTop(activity);
		} else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
			LogUtils.logInfo(activity.tag, "---屏幕锁屏---");
		}
	}
}
