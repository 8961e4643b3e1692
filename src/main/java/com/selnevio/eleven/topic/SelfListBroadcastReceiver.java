/*
 * Starts a BbsSelfListRefreshTask for BbsSelfListActivity whenever the
 * "com.selnevio.eleven.bbs.self.list" broadcast arrives; other actions are ignored.
 */
package com.selnevio.eleven.topic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selnevio.eleven.utils.LogUtils;

class SelfListBroadcastReceiver extends BroadcastReceiver {

	final BbsSelfListActivity activity;

	SelfListBroadcastReceiver(BbsSelfListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("com.selnevio.eleven.bbs.self.list")) {
			LogUtils.logInfo("BbsSelfListActivity", "收到新消息");
	        // A new task per broadcast, since an AsyncTask instance executes only once.
	        new BbsSelfListRefreshTask(activity).execute();
		}
	}

}
