// Stands in for Baidu location's LocationClient. The location it reports is set by the system
// properties stub.latitude and stub.longitude (degrees); by default it is the main campus of
// Peking University (北京大学, Haidian, Beijing: 39.9925, 116.3055), a campus of the school data the
// app ships. start() reports a fix to each registered listener on the main thread, then again every
// scan span (LocationClientOption.setScanSpan, when 1000 ms or more) until stop().
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	public static final double DEFAULT_LATITUDE = 39.9925;
	public static final double DEFAULT_LONGITUDE = 116.3055;

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable report = new Runnable() {
		@Override
		public void run() {
			if (!started) {
				return;
			}
			BDLocation location = currentLocation();
			for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
				listener.onReceiveLocation(location);
			}
			if (started && option.scanSpan >= 1000) {
				handler.postDelayed(this, option.scanSpan);
			}
		}
	};

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		if (started) {
			return;
		}
		started = true;
		handler.post(report);
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(report);
	}

	private BDLocation currentLocation() {
		double latitude = Double.parseDouble(System.getProperty("stub.latitude", String.valueOf(DEFAULT_LATITUDE)));
		double longitude = Double.parseDouble(System.getProperty("stub.longitude", String.valueOf(DEFAULT_LONGITUDE)));
		BDLocation location = new BDLocation(latitude, longitude, 30f,
				option.needAddress ? BDLocation.TypeNetWorkLocation : BDLocation.TypeGpsLocation);
		if (option.needAddress && latitude == DEFAULT_LATITUDE && longitude == DEFAULT_LONGITUDE) {
			location.setAddress("北京市", "北京市", "海淀区", "北京市海淀区颐和园路5号");
		}
		return location;
	}
}
