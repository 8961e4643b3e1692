/*
 * Decides where a starting user goes: onCreate opens the eleven database at version 18, calls
 * initPushAndLogin, then either shows the login and register choice when no user id is set or
 * routes a known user by gender. The choice screen hides the logo and title images, starts a frame
 * animation on a clickable icon and calls startCountdown.
 */
package com.selnevio.eleven.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnevio.eleven.R;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.baseactivity.BaseMainActivity;
import com.selnevio.eleven.config.PathConfig;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.database.DbUtils;

public class LoginAndRegisterActivity extends BaseMainActivity {
	private final String tag6 = "LoginAndRegisterActivity";
	Context context = this;

	private TextView loginText = null;
	private TextView registerText = null;

	ImageView animationView = null;
	AnimationDrawable frameAnimation = null;
	Dialog dialog = null;

	/**
	 * 已登录用户的跳转
	 * 
	 * @param database
	 */
	private void routeAfterLogin(DbUtils database) {
		// Gender 0 sends the user to pick a gender without finishing, so this screen stays
		// underneath; any other value opens MainSlidingMenu and finishes this one.
		if (ElevenApplication.getUserProfile().getGender() != 0) {
			// 登录到信息流
			startActivity(new Intent(context, MainSlidingMenu.class));
			finish();
		} else {
			// 一开始按照guide流程走
			startActivity(new Intent(context, RegisterSelectSexActivity.class));
		}
	}

	private void cancelAndExit() {
		inflater = LayoutInflater.from(this);

		loginText = (TextView) findViewById(R.id.login_text);
		registerText = (TextView) findViewById(R.id.register_text);
		animationView = (ImageView) findViewById(R.id.animation_icon_view);

		logoImage.setVisibility(View.GONE);
		titleImage.setVisibility(View.GONE);
		animationView.setVisibility(View.VISIBLE);

		// The login and register texts are made visible only with PathConfig.disabledFlag;
		// otherwise their layout visibility stands.
		if (PathConfig.disabledFlag) {
			loginText.setVisibility(View.VISIBLE);
			registerText.setVisibility(View.VISIBLE);
		}

		loginText.setOnClickListener(new OpenLoginListener(this));
		registerText.setOnClickListener(new OpenRegisterListener(this));
		animationView.setOnClickListener(new LoginButtonListener2(this));
		animationView.setBackgroundResource(R.anim.loading_animation);
		frameAnimation = (AnimationDrawable) animationView.getBackground();
		// Stopping first makes start() run the animation from its first frame even if it was
		// already running.
		frameAnimation.stop();
		frameAnimation.start();

		startCountdown();
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		DbUtils.getInstance(context, "eleven", 18);

		LogUtils.logInfo(tag6, "--------onCreate------------");

		initPushAndLogin(context);

		// A userId of 0 or less counts as no logged-in user; uiState and appState are set before
		// the choice UI is built.
		if (ElevenApplication.userId <= 0) {

			uiState = 0;

			ElevenApplication.appState = 1;

			// 可以取消退出的UI
			cancelAndExit();
		} else {
			routeAfterLogin(ElevenApplication.database);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
	}

}
