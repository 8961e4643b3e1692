/*
 * Bottom-anchored window with two wheels for choosing a minimum and maximum age. initWheels parses
 * the "age" extra into an index into minAges and an index into the matching row of maxAges. Each
 * maxAges row holds only values from its minimum upward, so the maximum wheel's adapter depends on
 * minIndex. AgeWheelChangeListener is attached to the minimum wheel, and the ok, cancel and back
 * actions are handled by listeners or closeActivity. A match-success receiver lives from onCreate
 * to onDestroy.
 */
package com.selnevio.eleven.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.TextView;

import com.selnevio.eleven.R;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.baseactivity.BaseActivity;
import com.selnevio.eleven.receive.MatchSuccessReceiver;
import com.selnevio.wheel.widget.ArrayWheelAdapter;
import com.selnevio.wheel.widget.WheelView;

public class SelectAgeActivity extends BaseActivity
{
	private final String 		tag 		= "SelectAgeActivity";
	WheelView					minAgeWheel	= null;
	WheelView					maxAgeWheel	= null;
	private TextView			okView		= null;
	private TextView			cancelView	= null;
	private MatchSuccessReceiver matchReceiver = null;
	private String				age			= "";
	private int					minIndex	= 0;
	private int					maxIndex	= 0;
	private int					screenHeight;
	/**
	 * "不限" sits at index 15 and stands for no minimum.
	 */
	String[]					minAges		= { "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "不限" };
	/**
	 * Row i (0 to 14) starts at minAges[i], e.g. row 4 runs "20" to "30" then "不限"; row 15,
	 * matching a minimum of "不限", offers the full list.
	 */
	final String[][] maxAges =
		{
			{ "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "不限" },
			{ "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "不限" },
			{ "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "不限" },
			{ "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "不限" },
			{ "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "不限" },
			{ "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "不限" },
			{ "22", "23", "24", "25", "26", "27", "28", "29", "30", "不限" },
			{ "23", "24", "25", "26", "27", "28", "29", "30", "不限" },
			{ "24", "25", "26", "27", "28", "29", "30", "不限" },
			{ "25", "26", "27", "28", "29", "30", "不限" },
			{ "26", "27", "28", "29", "30", "不限" },
			{ "27", "28", "29", "30", "不限" },
			{ "28", "29", "30", "不限" },
			{ "29", "30", "不限" },
			{ "30", "不限" },
			{ "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "不限" } };

	/**
	 * Width -1 is MATCH_PARENT and gravity 80 is Gravity.BOTTOM. The height is two thirds of the
	 * screen up to 900 px, else half, dividing first: 800 gives 800/3*2 = 532, and 1920 gives 960.
	 */
	private void setWindowSize()
	{
		screenHeight = ElevenApplication.screenHeight;
		Log.v("SelectAgeActivity", "screenHeight-----" + screenHeight);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = -1;
		lp.gravity = 80;
		if(screenHeight <= 900)
		{
			lp.height = (screenHeight / 3 * 2);
		}
		else
		{
			lp.height = (screenHeight / 2);
		}

		getWindow().setAttributes(lp);
	}

	private void initWheels()
	{
		minAgeWheel = (WheelView) findViewById(R.id.min_age_wheel);

		Bundle bundle = getIntent().getExtras();
		// The extras must contain "age"; the parsing below reads fixed character positions.
		age = bundle.getString("age");
		Log.v("SelectAgeActivity", "mStrAge-------" + age);

		String[] a = new String[2];
		// "~" expects two two-digit ages, e.g. "18~25": the minimum "18" gives minIndex 2, and
		// "25" is index 7 in row 2. An age not found leaves its index at 0.
		if(age.contains("~"))
		{
			Log.v("SelectAgeActivity", "mStrAge-------11111111111111111");
			a[0] = age.substring(0, 2);
			a[1] = age.substring(3, 5);
			Log.v("SelectAgeActivity", "a[0]----" + a[0]);
			Log.v("SelectAgeActivity", "a[1]----" + a[1]);

			for(int i = 0; i < minAges.length; i++)
			{
				Log.v("SelectAgeActivity", "countries[i]----" + minAges[i]);
				if(minAges[i].equals(a[0]))
				{
					this.minIndex = i;
					break;
				}
			}

			for(int j = 0; j < maxAges[this.minIndex].length; j++)
			{
				Log.v("SelectAgeActivity", "cities[mCountryIndex][j]----" + maxAges[this.minIndex][j]);
				if(maxAges[this.minIndex][j].equals(a[1]))
				{
					this.maxIndex = j;
					break;
				}
			}
		}
		else if(age.contains("以上"))
		{
			a[0] = age.substring(0, 2);
			Log.v("SelectAgeActivity", "a[0]----" + a[0]);
			for(int i = 0; i < minAges.length; i++)
			{
				Log.v("SelectAgeActivity", "countries[i]----" + minAges[i]);
				if(minAges[i].equals(a[0]))
				{
					this.minIndex = i;
					break;
				}
			}

			for(int j = 0; j < maxAges[this.minIndex].length; j++)
			{
				if(maxAges[this.minIndex][j].equals("不限"))
				{
					this.maxIndex = j;
					break;
				}
			}
		}
		else if(age.contains("以下"))
		{
			// Below-an-age uses the "不限" minimum and the full row, e.g. "25以下" gives maxIndex 9.
			this.minIndex = (maxAges.length - 1);
			a[1] = age.substring(0, 2);
			Log.v("SelectAgeActivity", "a[1]----" + a[1]);
			for(int j = 0; j < maxAges[this.minIndex].length; j++)
			{
				Log.v("SelectAgeActivity", "cities[mCountryIndex][j]----" + maxAges[this.minIndex][j]);
				if(maxAges[this.minIndex][j].equals(a[1]))
				{
					this.maxIndex = j;
					break;
				}
			}
		}
		else
		{
			// Any other value means no limit on either side: both indexes point to "不限" (15 and
			// 15).
			this.minIndex = (maxAges.length - 1);
			this.maxIndex = (maxAges[this.minIndex].length - 1);
		}

		minAgeWheel.setVisibleItems(5);
		// Only the minimum wheel wraps around.
		minAgeWheel.setCyclic(true);
		minAgeWheel.setAdapter(new ArrayWheelAdapter(minAges));

		maxAgeWheel = ((WheelView) findViewById(R.id.max_age_wheel));
		maxAgeWheel.setVisibleItems(5);
		// The row is chosen by minIndex so that maxIndex, found in that same row, is valid for
		// this adapter.
		maxAgeWheel.setAdapter(new ArrayWheelAdapter(maxAges[this.minIndex]));

		minAgeWheel.addChangingListener(new AgeWheelChangeListener(this));

		minAgeWheel.setCurrentItem(this.minIndex);

		maxAgeWheel.setCurrentItem(this.maxIndex);

		okView = (TextView) findViewById(R.id.ok);
		okView.setOnClickListener(new SelectAgeConfirmListener(this));
		cancelView = (TextView) findViewById(R.id.cancel);
		cancelView.setOnClickListener(new SelectAgeCloseListener(this));
	}

	private void registerMatchReceiver()
	{
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.selnevio.eleven.match.success.tips");

		if(matchReceiver == null)
		{
			matchReceiver = new MatchSuccessReceiver();
		}

		registerReceiver(matchReceiver, filter);
	}

	private void closeActivity()
	{
		finish();
	}

	@Override
	protected void onCreate(Bundle paramBundle)
	{
		super.onCreate(paramBundle);
		// Feature 1 is FEATURE_NO_TITLE and flag 1024 is FLAG_FULLSCREEN; both must be set before
		// setContentView, and setWindowSize must run after it.
		requestWindowFeature(1);
		getWindow().setFlags(1024, 1024);
		setContentView(R.layout.dialog_selectage);
		setWindowSize();
		initWheels();
		registerMatchReceiver();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (matchReceiver != null)
		{
			unregisterReceiver(matchReceiver);
			Log.d("receive", "注销广播");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean flag = true;
		switch (keyCode)
		{
		default:
			flag = super.onKeyDown(keyCode, event);
			break;
		// Back finishes the activity and returns false.
		case KeyEvent.KEYCODE_BACK:
			closeActivity();
			flag = false;
			break;
		}
		return flag;
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// The static reference is set on resume and cleared in onStop.
		ElevenApplication.selectAgeActivity = this;
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		ElevenApplication.selectAgeActivity = null;
	}
}
