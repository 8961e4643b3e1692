/*
 * Lets the user turn the alarm reminder and its sound and vibration on or off, stored in the
 * "setting_clock" preferences, where 0 means on and any other value means off. onCreate binds the
 * three switches and loadSettings applies the stored values; when the clock is off or was never
 * saved, the sound and vibration switches are disabled. The back key calls saveSettings, which
 * writes all three keys, returns RESULT_OK and finishes. SystemHomePagerActivity starts this
 * screen with request code 40 and rereads its clock summary when the result arrives.
 */
package com.selnevio.eleven.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnevio.eleven.R;
import com.selnevio.eleven.baseactivity.BaseActivity;
import com.selnevio.eleven.custom.view.UISwitchButton;
import com.selnevio.eleven.utils.ActionLogUtils;

/**
 * 系统闹钟设置
 * 
 */
public class SystemSettingActivity extends BaseActivity {
	
	@SuppressWarnings("unused")
	private final String tag = "SystemSettingActivity";
	// 上下文
	Context mContext = this;												

	// 顶部栏
	private RelativeLayout rlTopBar = null;
	// 左侧返回按钮
	private ImageView ivBack = null;
	// 标题
	private TextView tvTitle = null;
	// 闹钟开关
	private UISwitchButton sbClockSetting = null;
	// 声音开关
	UISwitchButton sbVoiceSetting = null;
	// 震动开关
	UISwitchButton sbVibrateSetting = null;
	// 开始的值
	private boolean isClockStart = false;
	
	/**
	 * 初始化布局
	 */
	private void initViews() {

		// 获取top layout
		rlTopBar = (RelativeLayout) findViewById(R.id.rl_system_setting_top);
		rlTopBar.setBackgroundColor(mContext.getResources().getColor(
				R.color.action_bar_bg));
		// 返回按钮
		ivBack = (ImageView) findViewById(R.id.iv_head_view_back);
		ivBack.setImageResource(R.drawable.go_back_btn);
		// Clicks on the back image go to a separate listener object that holds this activity.
		ivBack.setOnClickListener(new SystemSettingClickListener(this));
		// 标题
		tvTitle = (TextView) findViewById(R.id.tv_head_view_title);
		tvTitle.setText("闹钟提示");
		tvTitle.setTextColor(Color.WHITE);

		// 闹钟开关
		sbClockSetting = (UISwitchButton) findViewById(R.id.sb_system_clock_set);
		sbClockSetting.setOnCheckedChangeListener(new ClockSwitchListener(
				this));

		// 声音开关
		sbVoiceSetting = (UISwitchButton) findViewById(R.id.sb_system_voice_set);
		sbVoiceSetting
				.setOnCheckedChangeListener(new SettingToggleNoopListener(this));
		// 振动开关
		sbVibrateSetting = (UISwitchButton) findViewById(R.id.sb_system_vibrate_set);
		sbVibrateSetting
				.setOnCheckedChangeListener(new SettingSwitchNoopListener(this));
	}

	/**
	 * 读取闹钟设置
	 */
	private void loadSettings() {
		SharedPreferences shared = getSharedPreferences(
				"setting_clock", 0);
		// A missing clock key is treated the same as a stored off value.
		if (shared.contains("clock_setting")) {
			if (shared.getInt("clock_setting", 0) == 0) {
				sbClockSetting.setChecked(true);
				isClockStart = true;
			} else {
				isClockStart = false;
				sbClockSetting.setChecked(false);
				sbVoiceSetting.setEnabled(false);
				sbVibrateSetting.setEnabled(false);
			}
		} else {
			isClockStart = false;
			sbClockSetting.setChecked(false);
			sbVoiceSetting.setEnabled(false);
			sbVibrateSetting.setEnabled(false);
		}

		// 声音开关
		if (shared.getInt("voice_setting", 0) == 0) {
			sbVoiceSetting.setChecked(true);
		} else {
			sbVoiceSetting.setChecked(false);
		}

		// 振动开关
		if (shared.getInt("vibrate_setting", 0) == 0) {
			sbVibrateSetting.setChecked(true);
		} else {
			sbVibrateSetting.setChecked(false);
		}

	}

	/**
	 * 保存设置
	 */
	final void saveSettings() {
		//开关变化
		if(isClockStart != sbClockSetting.isChecked()){
			// Action 17 is logged only when the clock switch differs from its loaded state: 1 when
			// it was turned on and 0 when it was turned off.
			if(sbClockSetting.isChecked()){
				ActionLogUtils.logAction(17, 1);
			}else{
				ActionLogUtils.logAction(17, 0);
			}
		}
		SharedPreferences shared = getSharedPreferences(
				"setting_clock", 0);
		// 以此方式保存数据
		SharedPreferences.Editor editor = shared.edit();
		if (sbClockSetting.isChecked()) {
			editor.putInt("clock_setting", 0);
		} else {
			editor.putInt("clock_setting", 1);
		}
		// 声音
		if (sbVoiceSetting.isChecked()) {
			editor.putInt("voice_setting", 0);
		} else {
			editor.putInt("voice_setting", 1);
		}

		// 振动
		if (sbVibrateSetting.isChecked()) {
			editor.putInt("vibrate_setting", 0);
		} else {
			editor.putInt("vibrate_setting", 1);
		}
		// commit writes synchronously, so the values are stored before the caller rereads them in
		// onActivityResult.
		editor.commit();
		// No data intent is attached, so the caller's data branch does not run; only its
		// request-code-40 branch updates the summary.
		setResult(RESULT_OK);
		// 结束页面
		this.finish();
		overridePendingTransition(R.anim.activity_hold, R.anim.push_to_right_out);
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置视图
		setContentView(R.layout.activity_system_setting);
		// 初始化布局
		initViews();
		// 加载设置
		loadSettings();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// The back key is consumed here; saveSettings performs the finish and the exit animation.
		case KeyEvent.KEYCODE_BACK:
			saveSettings();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
