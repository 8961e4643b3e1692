/*
 * Shows the FAQ page. The from and jumpVisible extras decide whether the go-verify link appears
 * and where leaving leads. The back image and the link share one kind of click listener, and the
 * hardware back key uses exitPage.
 */
package com.selnevio.eleven.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnevio.eleven.R;
import com.selnevio.eleven.baseactivity.BaseActivity;

/**
 * 常见问题。extras: from ("school" 从校区认证进入, "FAQ" 从设置进入), jumpVisible ("no" 隐藏去认证)
 */
public class FAQActivity extends BaseActivity {
	private String from;
	private String jumpVisible;
	private ImageView backButton;
	private TextView jumpText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_faq);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			from = extras.getString("from");
			jumpVisible = extras.getString("jumpVisible");
		}
		backButton = (ImageView) findViewById(R.id.title_back);
		backButton.setOnClickListener(new FaqClickListener(this));
		jumpText = (TextView) findViewById(R.id.faq_jump);
		jumpText.setOnClickListener(new FaqClickListener(this));
		// 只有从校区认证进入、且不是从设置进入时显示“去认证”
		if ("school".equals(from) && !"no".equals(jumpVisible)) {
			jumpText.setVisibility(View.VISIBLE);
		} else {
			jumpText.setVisibility(View.GONE);
		}
	}

	/**
	 * 离开：从校区认证进入时回到认证页（它在打开本页时已关闭），否则直接关闭
	 */
	void exitPage() {
		// On the school path the school-location screen is started again before this one finishes.
		// When jumpVisible is "no" it gets the Setting extra.
		if ("school".equals(from)) {
			Intent intent = new Intent(this, SchoolLocationActivity.class);
			if ("no".equals(jumpVisible)) {
				intent.putExtra("Setting", "Setting");
			}
			startActivity(intent);
		}
		finish();
		overridePendingTransition(R.anim.pushin_fromleft, R.anim.pushout_toright);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key so it takes the same path as the back image.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitPage();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
