/*
 * Handles a Baidu location fix for the chat map. Each fix is logged, but only the first fix after
 * enabled is set shows the user's position on the map. That fix may also drop a flag marker at the
 * application's stored coordinates, then centres the map on the fix, writes the formatted distance
 * into the title and stops the location client. The enabled and showDistance flags belong to
 * ChatMapViewActivity and are cleared here, so later fixes are only logged.
 */
package com.selnevio.eleven.activity;

import com.selnevio.eleven.R;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.StringUtils;

public class ChatMapLocationListener implements BDLocationListener {
	final ChatMapViewActivity activity;

	public ChatMapLocationListener(ChatMapViewActivity chatMapViewActivity) {
		this.activity = chatMapViewActivity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// Fixes that arrive before the map view exists are dropped.
		if (location == null || activity.mapView == null) {
			return;
		}
		StringBuffer sb = new StringBuffer(256);
		sb.append("time : ");
		sb.append(location.getTime());
		sb.append("\nerror code : ");
		sb.append(location.getLocType());
		sb.append("\nlatitude : ");
		sb.append(location.getLatitude());
		sb.append("\nlontitude : ");
		sb.append(location.getLongitude());
		sb.append("\nradius : ");
		sb.append(location.getRadius());
		LogUtils.logInfo("ChatMapViewActivity", "sb----"+sb.toString());
		if (activity.enabled) {
			// Clearing the flag first makes this a one-shot, so any further callbacks skip
			// everything below.
			activity.enabled = false;
			// The direction is fixed at 100 degrees rather than taken from the fix. Accuracy uses
			// the fix radius, which is also kept in activity.radius for the recenter button.
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					// 此处设置开发者获取到的方向信息，顺时针0-360
					.direction(100)
					.latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			activity.baiduMap.setMyLocationData(locData);
			activity.radius = location.getRadius();
			if (activity.showDistance) {
				// The marker is added once per setting of showDistance, so repeated fixes do not
				// stack flags.
				activity.showDistance = false;
				LatLng target = new LatLng(ElevenApplication.latitude,
						ElevenApplication.longitude);
				BitmapDescriptor bitmapFlag = BitmapDescriptorFactory.fromResource(R.drawable.map_target_flag);
				MarkerOptions markerOptionsFlag = new MarkerOptions()
						.position(target).icon(bitmapFlag);
				activity.baiduMap.addOverlay(markerOptionsFlag);
			}
			LatLng target = new LatLng(location.getLatitude(),
					location.getLongitude());
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(target);
			activity.baiduMap.animateMapStatus(u);
			// distanceToTarget is cast to int before formatting, which drops any fraction.
			activity.titleView.setText(StringUtils.formatDistance((int)activity.distanceToTarget()));
			// Without a client nothing is stopped, but the cleared enabled flag still keeps later
			// fixes from redrawing.
			if (activity.locationClient != null) {
				LogUtils.logInfo("ChatMapViewActivity", "关闭定位");
				activity.locationClient.stop();
			}
		}
	}
}
