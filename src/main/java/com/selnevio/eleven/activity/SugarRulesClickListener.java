/*
 * Opens WebviewActivity with a title and a rules page address passed as the "title" and "url"
 * extras, then applies a right-in, left-out slide to the transition.
 */
package com.selnevio.eleven.activity;

import android.content.Intent;
import android.view.View;

import com.selnevio.eleven.R;

/**
 * @说明: “糖豆规则”点击
 */
class SugarRulesClickListener implements View.OnClickListener {

	final SystemShareActivity activity;

	SugarRulesClickListener(SystemShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent iMainTabActivity = new Intent(activity.activity, WebviewActivity.class);
		iMainTabActivity.putExtra("title", "糖豆规则");
		iMainTabActivity.putExtra("url", "http://www.service.example/?p=32");
		activity.startActivity(iMainTabActivity);
		// This must follow startActivity so the override applies to this launch.
		activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
	}
}
