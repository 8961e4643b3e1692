/*
 * Shows the match-rule settings screen: a free-text rule with an n/60 character counter, a
 * same-city switch, a notification switch, and a summary of the gender, age, range and clock
 * settings. The rule text loaded at creation is the baseline. When the user leaves with the back
 * key, the back image or the done button, changed text is written to the profile and uploaded by
 * MatchRegularSetUploadTask, and RESULT_OK is returned. A same-city change is sent through
 * MatchRegularSetConfigTask in saveAndFinish. A match-success receiver is active from onCreate to
 * onDestroy, and the static matchRegularSetActivity points here between onResume and onStop.
 */
package com.selnevio.eleven.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnevio.eleven.R;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.baseactivity.BaseActivity;
import com.selnevio.eleven.custom.view.UISwitchButton;
import com.selnevio.eleven.model.UserProfile2;
import com.selnevio.eleven.receive.MatchSuccessReceiver;
import com.selnevio.eleven.utils.ActionLogUtils;

/**
 * @Description:匹配规则设定页面
 */
public class MatchRegularSetActivity extends BaseActivity implements
		View.OnClickListener {

	/** Tag */
	private final String tag10 = "MatchRegularSetActivity";
	/** Context */
	Context activity = MatchRegularSetActivity.this;

	/** 返回按钮 */
	private ImageView backButton = null;
	/** 标题 */
	private TextView titleView = null;
	/** 匹配规则EditText */
	EditText regularEdit = null;
	/** 匹配规则字数TextView */
	TextView countView = null;

	/** 保存更改按钮 */
	private Button saveButton = null;

	/** 原始匹配设置 */
	private String originalText = null;
	/** 替换的匹配设置 */
	private String currentText = null;

	private RelativeLayout sexAgeSchoolLayout = null;
	private RelativeLayout systemSettingLayout = null;
	private RelativeLayout guideLayout = null;

	/** 是否同城 */
	UISwitchButton sameCitySwitch = null;
	/** 是否开启消息提示 */
	private UISwitchButton notifySwitch = null;

	/** 性别身份选择TextView */
	private TextView summaryView = null;
	/** 系统闹钟View */
	private TextView clockView = null;

	/** 同城开关的值 */
	int originalValue = 1;

	/** 广播匹配 */
	private MatchSuccessReceiver matchReceiver = null;

	/** 消息原始状态 */
	private boolean originalNotify = false;

	/**
	 * 广播注册
	 */
	private void registerMatchReceiver() {
		// The receiver listens only for the match-success tips action and is created once.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.selnevio.eleven.match.success.tips");
		if (matchReceiver == null) {
			matchReceiver = new MatchSuccessReceiver();
		}
		registerReceiver(matchReceiver, filter);
	}

	/**
	 * 显示匹配
	 * 
	 * @param preference
	 */
	private void showSummary(SharedPreferences preference) {

		// 服务器闹钟
		if (!preference.contains("clock_setting")) {
			// A missing "clock_setting" key and any value other than 0 both show the clock as off;
			// only 0 shows it on.
			clockView.setText("闹钟关");
		} else {
			int clockFlag = preference.getInt("clock_setting", 0);
			if (clockFlag == 0) {
				clockView.setText("闹钟开");
			} else {
				clockView.setText("闹钟关");
			}
		}

		UserProfile2 userProfile = ElevenApplication.getUserProfile();
		String selectText = "";
		if (userProfile != null) {
			// The summary is built from parts joined by " | ". pageOffset 0 adds no gender part, a
			// value equal to the user's own gender adds "same sex", and any other value adds
			// "opposite sex". For example, gender 1 with pageOffset 2 gives "异性 | ".
			if (userProfile.getPageOffset() == 0) {
				// 不限性别
			} else if (userProfile.getPageOffset() == userProfile.getGender()) {
				selectText += "同性 | ";
			} else {
				selectText += "异性 | ";
			}
		} else {
			selectText += "异性 | ";
		}

		int minAge = userProfile.getLevel();
		int maxAge = userProfile.getMaxCount();
		// Min 0 with max 99 means no age limit, so nothing is added. For example, 18/99 gives
		// "18岁以上 | ", 0/30 gives "30岁以下 | ", and 18/30 gives "18~30岁 | ".
		if (minAge != 0 || maxAge != 99) {
			if (minAge > 0 && maxAge == 99) {
				selectText += minAge + "岁以上 | ";
			} else if (minAge == 0 && maxAge < 99) {
				selectText += maxAge + "岁以下 | ";
			} else {
				selectText += minAge + "~" + maxAge + "岁 | ";
			}
		}

		// pageSize 0 means nationwide, 1 means same city, and any other value means same school.
		// Together with the examples above this gives "异性 | 18~30岁 | 同城".
		if (userProfile.getPageSize() == 0) { // 匹配全国
			selectText += "全国";
		} else if (userProfile.getPageSize() == 1) { // 同城
			selectText += "同城";
		} else { // 同校
			selectText += "同校";
		}
		summaryView.setText(selectText);
	}

	/**
	 * 加载当前匹配规则
	 */
	private void loadCurrentRegular() {
		// originalText is the baseline that both exit paths compare the trimmed edit text against.
		originalText = ElevenApplication.getUserProfile().getGroupName();
		currentText = originalText;
	}

	/**
	 * 初始化视图
	 */
	@SuppressLint("ResourceAsColor")
	private void initViews() {
		// 后退按钮
		backButton = (ImageView) findViewById(R.id.imageButtonLeft);
		// 标题
		titleView = (TextView) findViewById(R.id.textViewTitle);
		titleView.setText("匹配规则设定");
		// 设置返回按钮
		backButton.setImageResource(R.drawable.imag_back);
		backButton.setOnClickListener(this);

		// 匹配性别校区
		sexAgeSchoolLayout = (RelativeLayout) findViewById(R.id.sexAgeSchoolLayout);
		sexAgeSchoolLayout.setOnClickListener(this);
		// 系统设置
		systemSettingLayout = (RelativeLayout) findViewById(R.id.systemSettingLayout);
		systemSettingLayout.setOnClickListener(this);
		guideLayout = (RelativeLayout) findViewById(R.id.guideLayout);
		guideLayout.setOnClickListener(this);

		summaryView = (TextView) findViewById(R.id.regularSummaryText);
		clockView = (TextView) findViewById(R.id.systemSummaryText);

		// 是否同城
		sameCitySwitch = (UISwitchButton) findViewById(R.id.sameCitySwitch);
		sameCitySwitch
				.setOnCheckedChangeListener(new MatchRegularSetPushListener(
						this));

		// 消息提示开启
		notifySwitch = (UISwitchButton) findViewById(R.id.switch1);
		notifySwitch
				.setOnCheckedChangeListener(new MatchRegularSetEnableListener(
						this));

		// 数字View
		countView = (TextView) findViewById(R.id.editCountView);
		// 匹配规则
		regularEdit = (EditText) findViewById(R.id.matchRegularEdit);
		regularEdit.setText(ElevenApplication.getUserProfile().getGroupName()
				.toString());
		// The counter starts at the current length over 60, and the cursor is placed at the end of
		// the text. MatchRegularSetTextWatcher takes over after that.
		countView.setText(ElevenApplication.getUserProfile().getGroupName()
				.toString().length() + "/60");
		regularEdit.setSelection(ElevenApplication.getUserProfile()
				.getGroupName().toString().length());
		regularEdit
				.addTextChangedListener(new MatchRegularSetTextWatcher(this));

		// 保存按钮
		saveButton = (Button) findViewById(R.id.doneButton);
		saveButton.setOnClickListener(this);
	}

	/**
	 * 刷新选择
	 */
	private void refreshSwitches() {
		UserProfile2 userProfile = ElevenApplication.getUserProfile();
		// Profile theme 1 means same city is on; any other value turns the switch off.
		if (userProfile.getTheme() == 1) {
			sameCitySwitch.setChecked(true);
		} else {
			sameCitySwitch.setChecked(false);
		}
		
		// 闹钟设置
		SharedPreferences selfRegularClockPreference = getSharedPreferences("setting_clock", 0);
		showSummary(selfRegularClockPreference);
	}

	/**
	 * 点击事件
	 * 
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageButtonLeft:
			saveAndFinish();
			break;
		case R.id.sexAgeSchoolLayout: // 匹配性别校区
			Intent intent3 = new Intent(activity,
					MatchRegularSexAgeSchoolActivity.class);
			startActivity(intent3);
			overridePendingTransition(R.anim.slide_bottom_in,
					R.anim.slide_bottom_hold);
			break;
		case R.id.systemSettingLayout: // 系统设置
			Intent intent4 = new Intent(activity, 
					SystemSettingActivity.class);
			startActivity(intent4);
			overridePendingTransition(R.anim.slide_bottom_in,
					R.anim.slide_bottom_hold);
			break;
		case R.id.guideLayout: // 聊天引导
			Intent intent5 = new Intent(activity, 
					GuideChatOneActivity.class);
			startActivity(intent5);
			overridePendingTransition(R.anim.slide_bottom_in,
					R.anim.slide_bottom_hold);
			break;
		case R.id.doneButton:
			// On this path only a changed, trimmed text is uploaded. forceUploadRegular and the
			// switch states are not checked here, unlike in saveAndFinish.
			currentText = regularEdit.getText().toString().trim();
			if (!currentText.equals(originalText)) {
				ElevenApplication.getUserProfile().setGroupName(
						regularEdit.getText().toString().trim());
				setResult(RESULT_OK, new Intent());
				new MatchRegularSetUploadTask(this)
						.execute();
			}
			finish();
			overridePendingTransition(R.anim.default_in, 
					R.anim.slide_right_out);
			break;
		default:
			break;
		}
	}

	/**
	 * 按键操作
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// The back key saves and closes through saveAndFinish.
			saveAndFinish();
			return false;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Activity中的操作
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews looks up the views, and the views must exist
		// before refreshSwitches sets the switch and summary.
		setContentView(R.layout.activity_match_regular_setting);
		loadCurrentRegular();
		initViews();
		refreshSwitches();
		registerMatchReceiver();
	}

	/**
	 * OnDestroy
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check allows for a receiver that was never created.
		if(matchReceiver != null){
			unregisterReceiver(matchReceiver);
		}
	}

	/**
	 * OnResume
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// 赋值上下文
		ElevenApplication.matchRegularSetActivity = this;
		SharedPreferences selfRegularClockPreference = this.getSharedPreferences("setting_clock", 0);
		showSummary(selfRegularClockPreference);
	}

	/**
	 * OnStop
	 */
	@Override
	protected void onStop() {
		super.onStop();
		ElevenApplication.matchRegularSetActivity = null;
	}

	/**
	 * 保存并结束
	 */
	private void saveAndFinish() {
		// A change in the notification switch is logged as action 16, with 1 for on and 0 for off.
		if (originalNotify != notifySwitch.isChecked()) {
			if (notifySwitch.isChecked()) {
				ActionLogUtils.logAction(16, 1);
			} else {
				ActionLogUtils.logAction(16, 0);
			}
		}

		// 是否同城
		if (originalValue != ElevenApplication.getUserProfile().getTheme()) {
			if (originalValue == 1) {
				new MatchRegularSetConfigTask(this).execute("1");
			} else {
				new MatchRegularSetConfigTask(this).execute("0");
			}
		}

		currentText = regularEdit.getText().toString().trim();
		// 匹配规则有改动或被标记需要上传时
		if (!currentText.equals(originalText) || ElevenApplication.forceUploadRegular) {
			ElevenApplication.getUserProfile().setGroupName(
					regularEdit.getText().toString().trim());
			ElevenApplication.forceUploadRegular = false;
			setResult(RESULT_OK, new Intent());
			new MatchRegularSetUploadTask(this)
					.execute();
		}
		finish();
		overridePendingTransition(R.anim.default_in, 
				R.anim.slide_right_out);
	}
}
