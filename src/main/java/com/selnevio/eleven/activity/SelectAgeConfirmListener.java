/*
 * Returns the two selected age wheel values to the caller with RESULT_OK and closes the picker.
 * The first value is minAges at the first wheel's index. The second is read from maxAges using
 * both wheels' indices, because each first-wheel entry has its own row of second-wheel choices.
 * They travel under the extras country and city.
 */
package com.selnevio.eleven.activity;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;

import com.selnevio.eleven.R;

class SelectAgeConfirmListener implements OnClickListener {

	final SelectAgeActivity activity;

	SelectAgeConfirmListener(SelectAgeActivity selectAgeActivity) {
		this.activity = selectAgeActivity;
	}

	@Override
	public void onClick(View v) {
		Log.v("SelectAgeActivity",
				"country.getCurrentItem()-----"
						+ activity.minAges[activity.minAgeWheel
								.getCurrentItem()]);
		Log.v("SelectAgeActivity",
				"city.getCurrentItem()-----"
						+ activity.maxAges[activity.minAgeWheel
								.getCurrentItem()][activity.maxAgeWheel
								.getCurrentItem()]);

		Intent data = new Intent();
		data.putExtra("country",
				activity.minAges[activity.minAgeWheel.getCurrentItem()]);
		data.putExtra("city",
				activity.maxAges[activity.minAgeWheel.getCurrentItem()][activity.maxAgeWheel
						.getCurrentItem()]);

		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
		activity.overridePendingTransition(0, R.anim.bottom_out);
	}

}
