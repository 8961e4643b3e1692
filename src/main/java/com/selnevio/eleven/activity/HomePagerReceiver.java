/*
 * Reacts to its broadcast by logging the action and asking the SystemHomePagerActivity passed in
 * at construction to update its message preview and badge.
 */
package com.selnevio.eleven.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selnevio.eleven.utils.LogUtils;

/**
 * 客服消息到达（com.selnevio.eleven.system.homepager）时刷新设置页的私信预览和角标
 */
class HomePagerReceiver extends BroadcastReceiver {

	final SystemHomePagerActivity activity;

	HomePagerReceiver(SystemHomePagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtils.logInfo("SystemHomePagerActivity", "接收到广播action-----" + intent.getAction());
		activity.updateMessageBadge();
	}
}
