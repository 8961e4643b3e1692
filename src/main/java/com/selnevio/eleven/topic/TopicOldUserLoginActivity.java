/*
 * Sets up the login screen for older forum users. It configures the title bar, a back button and a
 * submit button, each with its own click listener. A match-success receiver is registered in
 * onCreate and unregistered in onDestroy. The static reference on ElevenApplication is set in
 * onResume and cleared in onStop. The back key and closeActivity hide the soft keyboard before
 * finishing with an exit animation.
 */
package com.selnevio.eleven.topic;

import android.app.Dialog;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnevio.eleven.R;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.baseactivity.BaseActivity;
import com.selnevio.eleven.receive.MatchSuccessReceiver;
import com.selnevio.eleven.utils.LogUtils;

public class TopicOldUserLoginActivity extends BaseActivity {

	Context context = this;
	private final String tag = "TopicOldUserLoginActivity";
	Dialog dialog = null;

	private TextView leftTitleView = null;
	private TextView centerTitleView = null;
	private ImageView backButton = null;
	private TextView rightTitleView = null;

	TextView inputField = null;// 账号
	TextView secondInputField = null;// 密码

	private Button loginButton = null;

	private MatchSuccessReceiver matchSuccessReceiver = null;

	/**
	 * The title bar keeps only the centre title and the back icon, and hides the left and right
	 * views. The login button gets a LoginSubmitListener bound to this activity.
	 */
	private void initViews() {

		leftTitleView = (TextView) findViewById(R.id.title_bar_middle_textview_left);
		leftTitleView.setVisibility(View.GONE);

		centerTitleView = (TextView) findViewById(R.id.title_bar_middle_textview_center);

		centerTitleView.setVisibility(View.VISIBLE);
		centerTitleView.setText("老用户登录论坛");
		centerTitleView.setTextSize(20);
		backButton = (ImageView) findViewById(R.id.title_bar_left_imageview);
		backButton.setImageResource(R.drawable.ic_title_bar_back_press);
		backButton
				.setOnClickListener(new OldUserLoginClickListener(
						this));
		backButton.setVisibility(View.VISIBLE);

		rightTitleView = (TextView) findViewById(R.id.title_bar_right_textview);

		rightTitleView.setVisibility(View.GONE);

		inputField = (TextView) findViewById(R.id.old_user_login_et_store_number);

		secondInputField = (TextView) findViewById(R.id.old_user_login_et_password);

		loginButton = (Button) findViewById(R.id.old_user_bt_complete);

		loginButton.setOnClickListener(new LoginSubmitListener(this));

	}

	/**
	 * onDestroy unregisters this receiver again.
	 */
	private void registerReceivers() {
		IntentFilter intentFilter2 = new IntentFilter();
		intentFilter2.addAction("com.selnevio.eleven.match.success.tips");

		if (matchSuccessReceiver == null) {
			matchSuccessReceiver = new MatchSuccessReceiver();
		}

		registerReceiver(matchSuccessReceiver, intentFilter2);

	}

	/**
	 * Hides the keyboard using the account field's window token before finishing, so it does not
	 * stay on screen over the next activity.
	 */
	final void closeActivity() {

		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(inputField.getWindowToken(), 0);
		this.finish();
		this.overridePendingTransition(R.anim.nothing,
				R.anim.fade_and_scalce_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_old_user_login);

		this.initViews();

		registerReceivers();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (matchSuccessReceiver != null) {
			unregisterReceiver(matchSuccessReceiver);
			LogUtils.logDebug("receive", "注销广播");
		}

	}

	/**
	 * The back key goes through closeActivity, so the keyboard is hidden and the custom animation
	 * plays. All other keys go to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			closeActivity();
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Publishes this instance in a static field while it is in the foreground. onStop clears it.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		ElevenApplication.topicOldUserLoginActivity = this;
	}

	@Override
	protected void onStop() {
		super.onStop();
		ElevenApplication.topicOldUserLoginActivity = null;
	}

}
