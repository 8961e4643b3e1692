/*
 * Keeps the second age wheel in step with the first: on each change, the row of maxAges at
 * newValue becomes the second wheel's items.
 */
package com.selnevio.eleven.activity;

import com.selnevio.wheel.widget.ArrayWheelAdapter;
import com.selnevio.wheel.widget.OnWheelChangedListener;
import com.selnevio.wheel.widget.WheelView;

class AgeWheelChangeListener implements OnWheelChangedListener {

	final SelectAgeActivity activity;

	AgeWheelChangeListener(SelectAgeActivity selectAgeActivity) {
		this.activity = selectAgeActivity;
	}

	@Override
	public void onWheelChanged(WheelView wheel, int oldValue, int newValue) {
		activity.maxAgeWheel.setAdapter(new ArrayWheelAdapter<String>(
				activity.maxAges[newValue]));
		// The selection is centred in the new row; for example, a row of 9 entries selects index 9
		// / 2 = 4.
		activity.maxAgeWheel.setCurrentItem(activity.maxAges[newValue].length / 2);
	}

}
