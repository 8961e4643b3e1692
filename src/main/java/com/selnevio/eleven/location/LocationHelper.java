package com.selnevio.eleven.location;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.selnevio.eleven.application.ElevenApplication;

/**
 * Keeps the last position the app's location client reported, for requests made while the
 * current one is unknown (0).
 */
public class LocationHelper implements BDLocationListener {
	public static double lastLatitude = 0;
	public static double lastLongitude = 0;
	private static LocationHelper instance;

	private LocationHelper() {
		if (ElevenApplication.locationUploader != null
				&& ElevenApplication.locationUploader.locationClient != null) {
			ElevenApplication.locationUploader.locationClient.registerLocationListener(this);
		}
	}

	/** The one helper; the first call starts listening to the app's location client. */
	public static LocationHelper getInstance() {
		if (instance == null)
			instance = new LocationHelper();
		return instance;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location == null || location.getLatitude() == 0 || location.getLongitude() == 0)
			return;
		lastLatitude = location.getLatitude();
		lastLongitude = location.getLongitude();
	}
}
