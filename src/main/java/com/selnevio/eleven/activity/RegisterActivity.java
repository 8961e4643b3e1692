/*
 * Registration page: it titles the bar, puts focus on the phone field, and hands the submit button
 * to RegisterClickListener, which receives this activity and reads the phone and password fields.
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

/**
 * 用户注册页面
 */
public class RegisterActivity extends BaseActivity{

	private final String tag="RegisterActivity";
	Context context=this;
		
	private TextView titleView=null;
	private ImageView backView=null;
	Dialog dialog=null;
	EditText phoneInput=null,passwordInput=null;
	private Button submitButton=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.activity_register);
		initRegisterViews();
		setTitleText();
	
	}
	
	/**
	 * 初始化视图组件
	 */
	private void initRegisterViews(){		
		titleView=(TextView)findViewById(R.id.titleTextView);
		backView=(ImageView)findViewById(R.id.activity_register_iv);
		phoneInput=(EditText)findViewById(R.id.input_phone);
		// Focus starts on the phone field so typing begins there.
		phoneInput.requestFocus();
		passwordInput=(EditText)findViewById(R.id.input_password);
		submitButton=(Button)findViewById(R.id.registerButton);
		submitButton.setOnClickListener(new RegisterClickListener(this));	
	}
	/**
	 * 设置标题
	 */
	private void setTitleText(){
		titleView.setTextColor(Color.WHITE);
		titleView.setText("用户注册");
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the back image and then requests garbage collection once the page is destroyed.
		backView.setImageResource(0);
		System.gc();
	}

}
