/*
 * Returns the chosen city to the caller. Tapping a row builds a result intent with the activity's
 * province id and name plus the row's city id and name, sets it as RESULT_OK and finishes the city
 * screen.
 */
package com.selnevio.eleven.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class CityItemClickListener implements AdapterView.OnItemClickListener {

	final PersonalEditForCityActivity activity;

	CityItemClickListener(PersonalEditForCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Intent city = new Intent(activity,
				PersonalEditForCityActivity.activityClass);
		city.putExtra("pid", activity.provinceId);
		city.putExtra(
				"cid",
				Integer.parseInt((String) ((Map) activity.cities
						.get(arg2)).get("id")));
		city.putExtra("province", activity.provinceName);
		city.putExtra("city", (String) ((Map) activity.cities
				.get(arg2)).get("city"));
		activity.setResult(Activity.RESULT_OK, city);
		activity.finish();
	}

}
