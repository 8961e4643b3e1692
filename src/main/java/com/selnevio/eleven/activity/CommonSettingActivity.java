/*
 * Routes the three rows of a settings screen to their targets: two rows open SystemSettingActivity
 * and SystemEditForSuggestionActivity, and the version row starts a VersionCheckTask that is given
 * this activity. The title back button and the hardware back key both go through goBack, so the
 * screen always leaves the same way.
 */
package com.selnevio.eleven.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.selnevio.eleven.R;
import com.selnevio.eleven.baseactivity.BaseActivity;
import com.selnevio.eleven.dialog.MessageDialog2;

/**
 * 通用设置（侧边菜单打开）：提醒设置、意见反馈、检查更新
 */
public class CommonSettingActivity extends BaseActivity implements View.OnClickListener {
	Context context = this;
	Dialog progressDialog = null;
	MessageDialog2 settingsData = null; // 新版本提示
	String pendingAction = null; // 新版本下载地址
	/**
	 * True from onPause until the next onResume and false while the screen is in front. It starts
	 * false, so code holding this activity can tell whether it is visible.
	 */
	boolean paused = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_setting);
		findViewById(R.id.title_back).setOnClickListener(this);
		findViewById(R.id.rl_common_setting_system).setOnClickListener(this);
		findViewById(R.id.rl_common_setting_suggestion).setOnClickListener(this);
		findViewById(R.id.rl_common_setting_version).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id. Both navigation rows push the new screen with the
		// same push-left animation pair.
		switch (v.getId()) {
		case R.id.title_back:
			goBack();
			break;
		case R.id.rl_common_setting_system:
			startActivity(new Intent(context, SystemSettingActivity.class));
			overridePendingTransition(R.anim.push_left_in_out, R.anim.push_left_in);
			break;
		case R.id.rl_common_setting_suggestion:
			startActivity(new Intent(context, SystemEditForSuggestionActivity.class));
			overridePendingTransition(R.anim.push_left_in_out, R.anim.push_left_in);
			break;
		case R.id.rl_common_setting_version:
			new VersionCheckTask(this).execute();
			break;
		default:
			break;
		}
	}

	/**
	 * Both exits end here, so the screen always closes with the slide-bottom animation pair.
	 */
	private void goBack() {
		finish();
		overridePendingTransition(R.anim.slide_bottom_hold, R.anim.slide_bottom_out);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so the default handling does not run in place of
		// goBack.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		paused = false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		paused = true;
	}
}
