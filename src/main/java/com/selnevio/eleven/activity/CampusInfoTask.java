/*
 * Posts the user's id, token and the activity's stored coordinates, together with a campus id, to
 * the server on a background thread. Any reply that has a state field goes to the activity's
 * handleSchoolResponse. onPreExecute shows the verifying status text first, doInBackground runs
 * requestCampusInfo, and onPostExecute hands the reply to handleResult on the UI thread.
 */
package com.selnevio.eleven.activity;

import android.os.AsyncTask;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.net.WebUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class CampusInfoTask extends AsyncTask<String, Integer, JSONObject> {

	final SchoolLocationActivity activity;

	CampusInfoTask(SchoolLocationActivity schoolLocationActivity) {
		this.activity = schoolLocationActivity;
	}

	/**
	 * Only the first argument is read as the campus id, so execute must be given at least one
	 * string or the array access throws. Returns null when the JSON cannot be built.
	 */
	protected JSONObject requestCampusInfo(String... campusIds) {
		List<BasicNameValuePair> dataMap = new ArrayList<BasicNameValuePair>();
		JSONObject dataJson = new JSONObject();
		try {
			dataJson.put("action", "fvxi8t8yDVQRQGsc");
			dataJson.put("uid", ElevenApplication.userId);
			dataJson.put("token", ElevenApplication.currentCity);
			if ("BaiDu".equals("VC")) {
				dataJson.put("lng", 116.343666);
				dataJson.put("lat", 40.004685);
			} else {
				// The activity's latitude field is sent as lng and its longitude field as lat,
				// matching the crossed way the location listener fills them.
				dataJson.put("lng", activity.latitude);
				dataJson.put("lat", activity.longitude);
			}
			dataJson.put("campus_id", campusIds[0]);
			dataMap.add(new BasicNameValuePair("data", dataJson.toString()));
			LogUtils.logInfo("SchoolLocationActivity",
					"dataMap---将自己的地理位置汇报服务器-------");
			return WebUtils.postIfOnline("http://api.campusapp.example/", dataMap,
					activity.context);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	protected void handleResult(JSONObject result) {
		super.onPostExecute(result);
		LogUtils.logInfo("SchoolLocationActivity", "result-----" + result);
		// A null reply, or one without state, leaves the screen as it is apart from the status
		// text set before the request.
		if (result != null) {
			if (result.has("state")) {
				activity.handleSchoolResponse(result);
			}
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.statusText.setText("定位成功，认证中...");
	}

	@Override
	protected JSONObject doInBackground(String... params) {
		return requestCampusInfo(params);
	}

	@Override
	protected void onPostExecute(JSONObject result) {
		handleResult(result);
	}
}
