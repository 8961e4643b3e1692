package com.selnevio.eleven.activity;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.selnevio.eleven.R;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.utils.StringUtils;

/**
 * The big map of a permanent chat: the user's own position and the distance to the partner, whose
 * position comes in the extras `lat`/`lng` (strings) and later by the `change.lbs` broadcast.
 * Extras: lat, lng, chatId.
 */
public class ChatMapViewActivity extends Activity {

	MapView mapView = null;
	BaiduMap baiduMap = null;
	LocationClient locationClient = null;
	float radius = 0;
	/** The partner's position */
	String latitude = "30.29847";
	String longitude = "120.120691";
	/** The own marker is drawn once, and the map moves only for the first fix. */
	boolean showDistance = true;
	boolean enabled = true;
	TextView titleView = null;
	int chatId = 0;
	private ChatMapLocationReceiver locationReceiver = null;

	/** Metres from the user to the partner. */
	double distanceToTarget() {
		return DistanceUtil.getDistance(new LatLng(ElevenApplication.latitude, ElevenApplication.longitude),
				new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude)));
	}

	/** Back to the chat, which stays under this screen. */
	void openChat() {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat_mapview);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			if (StringUtils.isNotEmpty(extras.getString("lat")) && StringUtils.isNotEmpty(extras.getString("lng"))) {
				latitude = extras.getString("lat");
				longitude = extras.getString("lng");
			}
			chatId = extras.getInt("chatId");
		}
		mapView = (MapView) findViewById(R.id.activity_chat_mapview_bmapView);
		baiduMap = mapView.getMap();
		baiduMap.setMyLocationEnabled(true);
		titleView = (TextView) findViewById(R.id.activity_chat_mapview_loc_mill);
		titleView.setText(StringUtils.formatDistance((int) distanceToTarget()));
		findViewById(R.id.activity_chat_mapview_reloc).setOnClickListener(new ChatMapRecenterListener(this));
		findViewById(R.id.activity_chat_mapview_up).setOnClickListener(new ChatMapViewClickListener(this));

		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(new ChatMapLocationListener(this));
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setLocationMode(LocationMode.Hight_Accuracy);
		locationClient.setLocOption(option);
		locationClient.start();

		locationReceiver = new ChatMapLocationReceiver(this);
		registerReceiver(locationReceiver, new IntentFilter("com.selnevio.eleven.change.lbs"));
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
		// MessageManager sends change.lbs (push 84) while this screen is registered.
		ElevenApplication.mLbsActivity = this;
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
		ElevenApplication.mLbsActivity = null;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(locationReceiver);
		if (locationClient != null) {
			locationClient.stop();
		}
		mapView.onDestroy();
	}
}
