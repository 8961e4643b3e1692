/*
 * Updates the map screen when a location-change broadcast arrives. The lat and lng extras are
 * stored on the activity as strings, and the title's distance text is recomputed.
 */
package com.selnevio.eleven.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.StringUtils;

class ChatMapLocationReceiver extends BroadcastReceiver {
	final ChatMapViewActivity activity;
	
	ChatMapLocationReceiver(ChatMapViewActivity chatMapViewActivity) {
		this.activity = chatMapViewActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("com.selnevio.eleven.change.lbs")) {
			LogUtils.logInfo("ChatMapViewActivity", "大地图界面地理位置改变");
			// The recenter button later parses these strings, so they must hold decimal numbers.
			activity.latitude = intent.getStringExtra("lat");
			activity.longitude = intent.getStringExtra("lng");
			activity.titleView.setText(StringUtils.formatDistance((int)activity.distanceToTarget()));
		}
	}
}
