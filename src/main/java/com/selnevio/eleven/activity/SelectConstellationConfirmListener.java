/*
 * Turns the twelve selection flags into a comma-separated list of 1-based numbers and returns it
 * as target_constellation with RESULT_OK.
 */
package com.selnevio.eleven.activity;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;

import com.selnevio.eleven.R;

class SelectConstellationConfirmListener implements OnClickListener {

	final SelectConstellationActivity activity;

	SelectConstellationConfirmListener(
			SelectConstellationActivity selectConstellationActivity) {
		this.activity = selectConstellationActivity;
	}

	/**
	 * 注释：添加确定按钮的点击事件监听
	 */
	@Override
	public void onClick(View v) {
		StringBuffer buffer = new StringBuffer();

		int i = 0;
		// The first loop writes the first selected number without a comma and stops. The second
		// loop continues after it, putting a comma before each later number; for example, flags 2
		// and 6 set give "3,7".
		for (; i < 12; i++) {

			if (activity.selectedFlags[i]) {
				buffer.append(new StringBuilder(String.valueOf(i + 1))
						.toString());
				break;
			}
		}

		for (i = i + 1; i < 12; i++) {

			if (activity.selectedFlags[i]) {
				buffer.append(",");
				buffer.append(new StringBuilder(String.valueOf(i + 1))
						.toString());
			}
		}

		Intent data = new Intent();

		// Selecting all twelve is sent as "0" instead of the full list.
		if (buffer.toString().equals("1,2,3,4,5,6,7,8,9,10,11,12")) {

			data.putExtra("target_constellation", "0");
			Log.v("SelectConstellationActivity", "传递给匹配界面的字符串为o,代表全选");
		} else {

			data.putExtra("target_constellation", buffer.toString());
			Log.v("SelectConstellationActivity", "传递给匹配界面的字符串为:"
					+ buffer.toString());
		}

		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();

		activity.overridePendingTransition(0, R.anim.bottom_out);
	}

}
