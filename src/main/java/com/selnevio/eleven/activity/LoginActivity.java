/*
 * Shows the login form: initViews binds the logo, title, account and password fields and gives the
 * login button a LoginButtonListener holding this activity, then showTitle styles the title in
 * white. The input fields and progressDialog are package-private, so classes in this package can
 * reach them.
 */
package com.selnevio.eleven.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnevio.eleven.R;
import com.selnevio.eleven.baseactivity.BaseActivity;
import com.selnevio.eleven.config.PathConfig;

public class LoginActivity extends BaseActivity {
	private final String tag4 = "LoginActivity";
	Context context = this;

	EditText accountInput = null; // 输入账号
	EditText passwordInput = null; // 输入密码
	private TextView titleView = null; // 显示"用户登录"
	Dialog progressDialog = null; // 加载对话框
	private Button loginButton = null; // 提交登录按钮
	private ImageView logoView = null;

	private void initViews() {
		logoView = (ImageView) findViewById(R.id.app_logo);
		logoView.setImageResource(R.drawable.logo_two);
		titleView = (TextView) findViewById(R.id.has_logined_username);
		accountInput = (EditText) findViewById(R.id.ltag2);
		accountInput.requestFocus();
		passwordInput = (EditText) findViewById(R.id.password);
		// When PathConfig.disabledFlag is set, both inputs are emptied, overriding any text from
		// the layout.
		if (PathConfig.disabledFlag) {
			accountInput.setText("");
			passwordInput.setText("");
		}
		loginButton = (Button) findViewById(R.id.login_button);
		loginButton.setText("登录");
		loginButton.setOnClickListener(new LoginButtonListener(this));
	}

	private void showTitle() {
		titleView.setTextColor(Color.WHITE);
		titleView.setText("用户登录");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		initViews();

		// 标题文字
		showTitle();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Resource id 0 clears the logo image before the activity goes away.
		logoView.setImageResource(0);
		System.gc();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
