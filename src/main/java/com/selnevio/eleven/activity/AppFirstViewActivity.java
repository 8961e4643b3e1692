package com.selnevio.eleven.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.selnevio.eleven.R;
import com.selnevio.eleven.baseactivity.BaseActivity;
import com.selnevio.eleven.config.PathConfig;
import com.selnevio.eleven.utils.ActivityStack;
import com.selnevio.eleven.utils.ViewGeometryUtils;

/**
 * 
 * Welcome screen class
 * 
 */
public class AppFirstViewActivity extends BaseActivity {

	/** View object to display the splash image */
	private ImageView splashView = null;
	String launchFlag = "0";
	/** Delay in milliseconds before the launcher runs */
	private int splashDelay = 1000;
	/** Runs the launcher */
	private Handler handler = new Handler();

	/**
	 * Initialize the splash screen view
	 */
	private void initSplashView() {
		splashView = (ImageView) findViewById(R.id.first_view_iv);
		splashView.setBackgroundResource(R.drawable.first_view);
		// Scale the image to fit the screen
		ViewGeometryUtils.fitImageToScreen(splashView, this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ActivityStack.getInstance().addActivity(this);

		setContentView(R.layout.app_start);

		initSplashView();

		// Checked once per creation; the longer 2000 ms delay applies to every launch posted later
		// from onResume.
		if (PathConfig.disabledFlag) {
			splashDelay = 2000;
		}
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();

		// Drops the background drawable when the screen closes so the splash bitmap can be
		// reclaimed.
		splashView.setBackgroundResource(0);
		System.gc();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Run the launcher after splashDelay milliseconds
		// A launch still pending from an earlier resume is dropped first, so it runs once.
		handler.removeCallbacksAndMessages(null);
		handler.postDelayed(new AppFirstViewLauncher(this), splashDelay);
	}
}
