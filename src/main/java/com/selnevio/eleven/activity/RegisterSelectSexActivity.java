/*
 * Lets a new user pick a gender. Each gender's image and checkbox share a listener of the same
 * type (MaleClickListener or FemaleClickListener), and the next button goes to
 * SelectSexConfirmListener; every listener is given this activity. The back key is consumed
 * without reaching the superclass.
 */
package com.selnevio.eleven.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnevio.eleven.R;
import com.selnevio.eleven.baseactivity.BaseActivity;

/**
 * 新用户选择性别
 */
public class RegisterSelectSexActivity extends BaseActivity {
	private final String tag = "RegisterSelectSexActivity";
	Context context=this;
	Dialog dialog=null;
	private TextView titleView=null;
	private ImageView maleImage=null,femaleImage=null;
	CheckBox maleCheckBox=null,femaleCheckBox=null;
	private Button nextButton=null;
	int selectedSex=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_select_sex);
		initSexViews();
		afterInit();		
	}

	/**
	 * 初始化性别选择视图
	 */
	private void initSexViews(){
		titleView=(TextView) findViewById(R.id.select_sex_tip);
		titleView.setText("选择你的性别");
		maleImage=(ImageView)findViewById(R.id.male_image);
		// These are the same default drawables the profile page shows for each gender.
		maleImage.setImageResource(R.drawable.default_male);
		maleImage.setOnClickListener(new MaleClickListener(this));
		maleCheckBox=(CheckBox)findViewById(R.id.male_checkbox);
		maleCheckBox.setOnClickListener(new MaleClickListener(this));
		femaleImage=(ImageView)findViewById(R.id.female_image);
		femaleImage.setImageResource(R.drawable.default_female);
		femaleImage.setOnClickListener(new FemaleClickListener(this));
		femaleCheckBox=(CheckBox)findViewById(R.id.female_checkbox);
		femaleCheckBox.setOnClickListener(new FemaleClickListener(this));
		nextButton=(Button)findViewById(R.id.next_button);
		nextButton.setOnClickListener(new SelectSexConfirmListener(this));
	}
	
	private void afterInit(){	
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();		
		// Drops both images before requesting garbage collection.
		maleImage.setImageResource(0);
		femaleImage.setImageResource(0);
		System.gc();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns false without calling super, so the superclass's back handling never runs
		// for it; every other key goes to super.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:			
			return false;			
		default:
			return super.onKeyDown(keyCode, event);
		}
	}
}
