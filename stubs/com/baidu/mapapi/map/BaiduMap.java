// Stands in for Baidu map's BaiduMap, the map of a MapView: draws nothing and keeps what is set on
// it (the user's position, overlays, the centre, zoom limits).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
	MyLocationData myLocationData;
	boolean myLocationEnabled;
	boolean buildingsEnabled = true;
	final List<OverlayOptions> overlays = new ArrayList<OverlayOptions>();
	LatLng center;
	int maxZoomLevel = 19;
	int minZoomLevel = 3;

	public void setMyLocationData(MyLocationData data) {
		this.myLocationData = data;
	}

	public void setMyLocationEnabled(boolean enabled) {
		this.myLocationEnabled = enabled;
	}

	public void setBuildingsEnabled(boolean enabled) {
		this.buildingsEnabled = enabled;
	}

	public void setMaxAndMinZoomLevel(int max, int min) {
		this.maxZoomLevel = max;
		this.minZoomLevel = min;
	}

	public void addOverlay(OverlayOptions options) {
		overlays.add(options);
	}

	public void animateMapStatus(MapStatusUpdate update) {
		this.center = update.target;
	}
}
