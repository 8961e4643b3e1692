/*
 * Shows the school location report page, opened with lng and lat extras that read as 0 when
 * absent. It shows two text fields and a hint chosen by date, and hands the title back button and
 * the submit button to listeners given this activity. The hardware back key opens
 * SchoolLocationActivity and closes this page. ElevenApplication holds a static reference to the
 * page while it is in the foreground, and the match-success receiver stays registered from
 * onCreate to onDestroy.
 */
package com.selnevio.eleven.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnevio.eleven.R;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.baseactivity.BaseActivity;
import com.selnevio.eleven.receive.MatchSuccessReceiver;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.TimeFormatUtils;

/**
 * 用户举报学校定位
 */
public class ReportSchoolLocationActivity extends BaseActivity{
	
	private final String tag = "ReportSchoolLocationActivity";
	Context context=this;
	/* 视图组件 */
	private TextView titleView = null;
	private ImageView backView = null;
	EditText editSchoolName = null;
	EditText editLocationDetail = null;
	private TextView hintView = null;
	private Button submitButton = null;
	/* 临时经度/纬度 */
	double longitude = 0, latitude = 0;
	/* 广播组件 */
	private MatchSuccessReceiver matchReceiver = null;

	public ReportSchoolLocationActivity() {
		super();
	}
	/**
	 * 初始化视图组件
	 */
	private void initViews(){
		titleView = (TextView)findViewById(R.id.include_title_layout_middle_text);
		titleView.setText("校园定位认证");		
		backView = (ImageView)findViewById(R.id.include_title_layout_left_btn);		
		backView.setImageResource(R.drawable.back_btn_selector);
		backView.setOnClickListener(new ReportLocateClickListener(this));		
		editSchoolName = (EditText)findViewById(R.id.edit_school_name);
		editLocationDetail = (EditText)findViewById(R.id.edit_location_detail);
		hintView = (TextView)findViewById(R.id.text_hint);
		// The hint is above_report_hint while TimeFormatUtils reports the cutoff date has not
		// passed, and dialog_start_hint afterwards.
		if (TimeFormatUtils.isBeforeCutoffDate()) {
			hintView.setText(R.string.above_report_hint);
		} else {
			hintView.setText(R.string.dialog_start_hint);
		}		
		submitButton = (Button)findViewById(R.id.edit_delivery);
		submitButton.setOnClickListener(new ReportSubmitClickListener(this));
	}
	/**
	 * 注册广播
	 */
	private void registerMatchReceiver() {
		final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.selnevio.eleven.match.success.tips");
		if (matchReceiver == null) {
			matchReceiver = new MatchSuccessReceiver();
		}
		// Unregistered in onDestroy.
		registerReceiver(matchReceiver, intentFilter);
	}
	/**
	 * 打开学校定位
	 */
	void openSchoolLocation() {
		// Starts the location page first and then finishes, so this page does not remain
		// underneath it.
		Intent intent = new Intent(context, SchoolLocationActivity.class);
		startActivity(intent);
		this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);// 退出动画
		finish();
	}	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		longitude = this.getIntent().getDoubleExtra("lng", 0);
		latitude = this.getIntent().getDoubleExtra("lat", 0);
		setContentView(R.layout.activity_school_report_stay);	
		initViews();
		registerMatchReceiver();			
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();		
		if (matchReceiver != null) {
			unregisterReceiver(matchReceiver);
			LogUtils.logDebug("receive","注销广播");
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// Every key returns false without reaching super; the back key also opens the location
		// page first.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			openSchoolLocation();
			return false;			
		default:
			break;
		}
		return false;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Cleared in onStop, so the reference is null while the page is not visible.
		ElevenApplication.reportSchoolLocationActivity=this;
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		ElevenApplication.reportSchoolLocationActivity=null;
	}
}
