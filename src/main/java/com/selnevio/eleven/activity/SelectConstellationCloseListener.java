/*
 * Cancels the constellation picker by finishing without setResult, so the caller gets
 * RESULT_CANCELED with no data, and slides out with bottom_out.
 */
package com.selnevio.eleven.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.selnevio.eleven.R;

class SelectConstellationCloseListener implements OnClickListener {

	final SelectConstellationActivity activity;

	SelectConstellationCloseListener(
			SelectConstellationActivity selectConstellationActivity) {
		this.activity = selectConstellationActivity;
	}

	/**
	 * 注释：添加取消按钮的点击事件监听
	 */
	@Override
	public void onClick(View v) {

		activity.finish();
		activity.overridePendingTransition(0, R.anim.bottom_out);
	}

}
