/*
 * Lists every province from the application database and passes a city choice back to its own
 * caller. setupViews finds the list, fills it from queryProvinces through a SimpleAdapter, sizes
 * it and hands item clicks to a ProvinceItemClickListener. When a result with request code 0
 * arrives, its province and city extras are copied into this activity's own result and the
 * activity finishes, so the caller gets both choices in one result. A match broadcast receiver
 * lives from onCreate to onDestroy, and the instance is published in ElevenApplication while
 * resumed.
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
 * 信息编辑模块中的省份选择层Activity
 *
 */
public class PersonalEditForProvinceActivity extends BaseActivity
{

	private CornerListView provinceList = null; //省份列表
	/**
	 * One HashMap per province, mapping "pid" to the id as a string and "pname" to the name.
	 */
	List provinces = null; 
	private TextView titleView = null; //标题
	private MatchSuccessReceiver receiver = null;
	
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
		titleView.setText("选择省份");
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
		// The list is found before loadProvinces because that method sets its adapter, and the
		// height call and click listener below also use it.
		provinceList = (CornerListView)findViewById(R.id.province_list);
		loadProvinces();
		ListViewUtils.setListViewHeightBasedOnChildren(provinceList);
		provinceList.setOnItemClickListener(new ProvinceItemClickListener(this));
	}

	//加载所有省份名称
	private void loadProvinces()
	{
		Cursor cursor = ElevenApplication.database.queryProvinces();
		//创建map集合
		provinces = new ArrayList();
		// Rows are copied in cursor order and the cursor is closed before the adapter is built.
		while (cursor.moveToNext())
		{
			HashMap map = new HashMap();
			// The id is stored as text, e.g. 5 becomes "5".
			map.put("pid", cursor.getInt(cursor.getColumnIndex("pid")) + "");
			map.put("pname", cursor.getString(cursor.getColumnIndex("pname")));
			provinces.add(map);
		}
		cursor.close();
		// Only "pname" is shown, in choose_item_txt of each row.
		SimpleAdapter adapter = new SimpleAdapter(this, provinces, R.layout.edit_info_ordinary_item,
				new String[] {"pname"}, new int[] {R.id.choose_item_txt});
		provinceList.setAdapter(adapter);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_choose_province);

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
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		//就不显示finish动画效果了
		switch (requestCode)
		{
			// Only request code 0 is handled; a result other than RESULT_OK leaves this list open
			// so another province can be picked.
			case 0:
	if (resultCode == RESULT_OK)
	{
		// Copies the four extras one to one, e.g. pid 3, cid 41 and both names; a missing int
		// reads as 0 and a missing string as null.
		if (data != null)
		{
			Intent intent = new Intent();
			intent.putExtra("pid", data.getExtras().getInt("pid"));
			intent.putExtra("cid", data.getExtras().getInt("cid"));
			intent.putExtra("province", data.getExtras().getString("province"));
			intent.putExtra("city", data.getExtras().getString("city"));
			setResult(RESULT_OK, intent);
			finish();
		}
		else
		{
			// RESULT_OK without data finishes as canceled, so the caller sees no choice.
			setResult(RESULT_CANCELED);
			finish();
		}
	}
				break;
			default:
				break;
		}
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
        ElevenApplication.personalEditForProvinceActivity = PersonalEditForProvinceActivity.this;
    }
    
    @Override
    protected void onStop()
    {
        super.onStop();
        ElevenApplication.personalEditForProvinceActivity = null;
    }
}
