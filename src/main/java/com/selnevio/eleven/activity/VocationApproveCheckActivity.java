/*
 * Shows the third step of the vacation verification, waiting for review of the submitted photo.
 * onCreate marks steps one and two with the done icon and highlights step three. The back button
 * and the hardware back key share one listener, and the resubmit text leads through
 * goToSubmitInformation back to school selection.
 */
package com.selnevio.eleven.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnevio.eleven.R;
import com.selnevio.eleven.baseactivity.BaseActivity;

/**
 * 假期认证第三步：照片已提交，等待审核；可以重新提交
 */
public class VocationApproveCheckActivity extends BaseActivity {
	Context context = this;

	private ImageView backButton;
	private ImageView step1Icon;
	private TextView step1Text;
	private ImageView step2Icon;
	private TextView step2Text;
	private ImageView step3Icon;
	private TextView step3Text;
	private TextView resubmitText;
	/**
	 * Kept as a field so onKeyDown can call the same listener the back button uses.
	 */
	private VocationApproveBackClickListener backListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vocation_approve_check);

		backListener = new VocationApproveBackClickListener(this);
		backButton = (ImageView) findViewById(R.id.back);
		backButton.setOnClickListener(backListener);

		// 步骤一、二已完成，步骤三高亮
		step1Icon = (ImageView) findViewById(R.id.step_1_icon);
		// Steps one and two both take step_2_icon, and only step three takes the highlighted icon.
		step1Icon.setImageResource(R.drawable.step_2_icon);
		step1Text = (TextView) findViewById(R.id.step_1_text);
		step1Text.setText("step1");
		step2Icon = (ImageView) findViewById(R.id.step_2_icon);
		step2Icon.setImageResource(R.drawable.step_2_icon);
		step2Text = (TextView) findViewById(R.id.step_2_text);
		step2Text.setText("step2");
		step3Icon = (ImageView) findViewById(R.id.step_3_icon);
		step3Icon.setImageResource(R.drawable.step_1_icon_highlight);
		step3Text = (TextView) findViewById(R.id.step_3_text);
		step3Text.setText("step3");

		resubmitText = (TextView) findViewById(R.id.resubmit);
		resubmitText.setOnClickListener(new VocationApproveCheckClickListener(this));
	}

	/**
	 * 重新提交：回到选择学校
	 */
	void goToSubmitInformation() {
		// Finishing after starting the selection screen takes this screen off the back stack, so
		// going back from the new screen does not return here.
		startActivity(new Intent(context, VocationApproveSelectSchoolActivity.class));
		finish();
		overridePendingTransition(R.anim.left_in, R.anim.right_out);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key is handed to the button's listener with backButton as the view, so key
			// and button behave the same.
			backListener.onClick(backButton);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
