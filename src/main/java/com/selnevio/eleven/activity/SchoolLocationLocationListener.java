/*
 * Receives location fixes from the Baidu location client, shows each fix on the school screen's
 * map and stores its coordinates on the activity. The first fix after listening is enabled may
 * also start SchoolLocationUploadTask, which reads those stored coordinates. Clearing listening
 * before the upload keeps later fixes from starting more uploads.
 */
package com.selnevio.eleven.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;

import com.selnevio.eleven.utils.StringUtils;

public class SchoolLocationLocationListener implements BDLocationListener {

	final SchoolLocationActivity activity;

	public SchoolLocationLocationListener(SchoolLocationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// Fixes that arrive with no location, or after the map view is gone, are ignored.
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
		if (location.getLocType() == BDLocation.TypeGpsLocation) {
			sb.append("\nspeed : ");
			sb.append(location.getSpeed());
			sb.append("\nsatellite : ");
			sb.append(location.getSatelliteNumber());
		} else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
			sb.append("\n省：");
			sb.append(location.getProvince());
			sb.append("\n市：");
			sb.append(location.getCity());
			sb.append("\n区/县：");
			sb.append(location.getDistrict());
			sb.append("\naddr : ");
			sb.append(location.getAddrStr());
		}
		sb.append("\nsdk version : ");
		sb.append("\nisCellChangeFlag : ");
		sb.append(location.isCellChangeFlag());

		// The accuracy circle uses the fix radius, and the direction is fixed at 100.
		MyLocationData locData = new MyLocationData.Builder()
				.accuracy(location.getRadius())
				.direction(100).latitude(location.getLatitude())
				.longitude(location.getLongitude()).build();

		activity.baiduMap.setMyLocationData(locData);
		// The latitude field receives the longitude and the longitude field the latitude. The
		// upload tasks and report screens send them as lng and lat in that same crossed order, so
		// both places must change together.
		activity.latitude = location.getLongitude();
		activity.longitude = location.getLatitude();

		LatLng cenpt = new LatLng(location.getLatitude(),
				location.getLongitude());

		// 移动地图到定位点
		MapStatusUpdate mapUpdate = MapStatusUpdateFactory.newLatLng(cenpt);
		activity.baiduMap.animateMapStatus(mapUpdate);

		// 获得位置之后开始汇报位置
		if (activity.listening && (!StringUtils.isNotEmpty(activity.setting) || !activity.certified)) {
			activity.listening = false;
			new SchoolLocationUploadTask(activity).execute();
		}
	}

}
