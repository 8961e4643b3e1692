package com.selnevio.eleven.application;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.selnevio.eleven.utils.LogUtils;

/**
 * The app's one location client. Once started it keeps ElevenApplication.latitude/longitude
 * current, which the match and chat requests send; BaseActivity sets its options.
 */
public class LocationUploader implements BDLocationListener {

  /** True once locating has been started. */
  public boolean enabled = false;
  public LocationClient locationClient = null;

  public LocationUploader(Context context) {
    locationClient = new LocationClient(context);
    locationClient.registerLocationListener(this);
  }

  /** Starts locating, so the next requests carry the current position. */
  public void upload() {
    enabled = true;
    locationClient.start();
  }

  /** Starts locating unless it runs already. */
  public void startIfStopped() {
    if (!enabled) {
      upload();
    }
  }

  @Override
  public void onReceiveLocation(BDLocation location) {
    if (location == null) {
      return;
    }
    LogUtils.logInfo("LocationUploader", "lat=" + location.getLatitude() + " lng=" + location.getLongitude());
    ElevenApplication.latitude = location.getLatitude();
    ElevenApplication.longitude = location.getLongitude();
  }
}
