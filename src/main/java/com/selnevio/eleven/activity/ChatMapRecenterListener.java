/*
 * On click, resets the map's my-location marker to the activity's stored coordinate strings and
 * last fix radius. It uses the same fixed direction of 100 as the location listener.
 */
package com.selnevio.eleven.activity;

import android.view.View;

import com.baidu.mapapi.map.MyLocationData;

class ChatMapRecenterListener implements View.OnClickListener {
	final ChatMapViewActivity activity;
	
	ChatMapRecenterListener(ChatMapViewActivity chatMapViewActivity) {
		this.activity = chatMapViewActivity;
	}

	@Override
	public void onClick(View arg0) {
		// Both coordinate strings must be non-null and numeric, or parseDouble throws.
		MyLocationData locData = new MyLocationData.Builder()
				.accuracy(activity.radius)
				// 此处设置开发者获取到的方向信息，顺时针0-360
				.direction(100)
				.latitude(Double.parseDouble(activity.latitude))
				.longitude(Double.parseDouble(activity.longitude)).build();
		activity.baiduMap.setMyLocationData(locData);
	}
}
