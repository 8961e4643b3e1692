/*
 * Shows the cities of one province as a list. onCreate inflates the layout and finds the title,
 * then setupViews reads the province id and name from the intent, queries the application database
 * for that province's cities, binds them to the list through a SimpleAdapter and sizes the list to
 * its rows. Item clicks go to a CityItemClickListener built with this activity. A match broadcast
 * receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.selnevio.eleven.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.selnevio.eleven.R;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.baseactivity.BaseActivity;
import com.selnevio.eleven.custom.view.CornerListView;
import com.selnevio.eleven.receive.MatchSuccessReceiver;
import com.selnevio.eleven.utils.ListViewUtils;
import com.selnevio.eleven.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 供编辑信息模块中的城市选择层使用
 *
 */
public class PersonalEditForCityActivity extends BaseActivity
{
	
	private CornerListView cityList = null; //城市列表
	/**
	 * One HashMap per city, mapping "id" to the city id as a string and "city" to its name.
	 */
	List cities = null; 
	/**
	 * Read from the "pid" extra; 0 when the intent lacks it, and that value goes straight to
	 * queryCities.
	 */
	int provinceId = 0; //省份id
	String provinceName = null; //省份名称
	private TextView titleView = null; //标题
	private MatchSuccessReceiver receiver = null;
	public static Class activityClass = null;
	
	
	/**
	 * 注册广播
	 */
	private void registerMatchReceiver()
	{
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.selnevio.eleven.match.success.tips");
		
		if (receiver == null)
		{
			receiver = new MatchSuccessReceiver();
		}
		
		registerReceiver(receiver, filter);
	}
	
	private void setupViews() 
	{
		titleView.setText("选择城市");
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
		// loadCities finds cityList itself, so it must run before the height call and the click
		// listener below, which both use that field.
		readIntentExtras();
		loadCities();
		ListViewUtils.setListViewHeightBasedOnChildren(cityList);
		cityList.setOnItemClickListener(new CityItemClickListener(this));
	}
	
	private void readIntentExtras()
	{
		//接收传递过来的参数
		Intent intent = this.getIntent();
		this.provinceId = intent.getIntExtra("pid", 0);
		this.provinceName = intent.getStringExtra("pname");
	}
	
	//加载所有城市名称
	private void loadCities()
	{
		cityList = (CornerListView)findViewById(R.id.city_list);
		Cursor cursor = ElevenApplication.database.queryCities(provinceId);
		//创建map集合
		cities = new ArrayList();
		// The cursor is read to the end and closed before the adapter is built; only the map
		// copies reach the list.
		while (cursor.moveToNext())
		{
			HashMap map = new HashMap();
			// The integer id is stored as text by concatenating an empty string, e.g. 12 becomes
			// "12".
			map.put("id", cursor.getInt(cursor.getColumnIndex("cid")) + "");
			map.put("city", cursor.getString(cursor.getColumnIndex("cname")));
			cities.add(map);
		}
		cursor.close();
		// Only the "city" entry is shown, in choose_item_txt of each row; "id" stays in the same
		// map for whoever reads the item.
		SimpleAdapter adapter = new SimpleAdapter(this, cities, R.layout.edit_info_ordinary_item,
				new String[] {"city"}, new int[] {R.id.choose_item_txt});
		cityList.setAdapter(adapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_choose_city);
		titleView = (TextView)findViewById(R.id.title_text);
		setupViews();
		//注册广播
		registerMatchReceiver();
	}
	
	@Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (receiver != null)
        {
            unregisterReceiver(receiver);
            LogUtils.logDebug("receive", "注销广播");
        }
    }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The first back key-down finishes with the slide-out animation; held repeats fall through
		// to the default.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{
			finish();
			overridePendingTransition(R.anim.intent_in_from_left, R.anim.intent_out_from_right);
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case android.R.id.home:
	        	// The action-bar home item is routed to the normal back handling.
	        	onBackPressed(); //使返回键有作用
				break;
			default:
				break;
		}
		return super.onOptionsItemSelected(item);
	}

    @Override
    protected void onResume()
    {
        super.onResume();
        // Published in ElevenApplication while resumed and cleared again in onStop.
        ElevenApplication.personalEditForCityActivity = PersonalEditForCityActivity.this;
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        ElevenApplication.personalEditForCityActivity = null;
    }
}
