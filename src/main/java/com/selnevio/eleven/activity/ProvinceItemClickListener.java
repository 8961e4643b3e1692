/*
 * Handles a tap in the province list, always putting the row's "pid" on the intent. The province
 * named "其他" skips city selection and is returned at once with city id 0 and an empty city name.
 * Any other province opens PersonalEditForCityActivity for a result, passing the province name.
 */
package com.selnevio.eleven.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selnevio.eleven.R;
import com.selnevio.eleven.utils.LogUtils;

import java.util.Map;

class ProvinceItemClickListener implements AdapterView.OnItemClickListener {

	final PersonalEditForProvinceActivity activity;

	ProvinceItemClickListener(PersonalEditForProvinceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		String pName = (String) ((Map) activity.provinces.get(arg2))
				.get("pname");
		Intent intent = new Intent();
		// Rows of provinces are maps whose "pid" is a numeric string; parseInt throws on anything
		// else, before either branch runs.
		intent.putExtra(
				"pid",
				Integer.parseInt((String) ((Map) activity.provinces
						.get(arg2)).get("pid")));
		LogUtils.logInfo(
				"wdd",
				"pid---"
						+ Integer.parseInt((String) ((Map) activity.provinces
								.get(arg2)).get("pid")));
		// equals is called on pName, so a row without "pname" throws NullPointerException here.
		if (pName.equals("其他")) {
			// The class is set, but this intent is only handed back through setResult and is not
			// started.
			intent.setClass(activity,
					PersonalEditForCityActivity.activityClass);
			intent.putExtra("province", pName);
			intent.putExtra("cid", 0);
			intent.putExtra("city", "");
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		} else {
			intent.setClass(activity,
					PersonalEditForCityActivity.class);
			intent.putExtra("pname", pName);
			// Request code 0: the city screen's reply comes back through this activity's
			// onActivityResult.
			activity.startActivityForResult(intent, 0);
			activity.overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
		}
	}

}
