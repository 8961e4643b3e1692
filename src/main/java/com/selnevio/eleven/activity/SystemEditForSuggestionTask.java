/*
 * Sends the user's suggestion text to the server on a background thread and shows a "反馈成功！" toast
 * when the reply's state is true. doInBackground runs submitSuggestion with the execute arguments,
 * and onPostExecute passes the reply to handleResult on the UI thread.
 */
package com.selnevio.eleven.activity;

import android.os.AsyncTask;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.ToastUtils;
import com.selnevio.eleven.utils.net.WebUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class SystemEditForSuggestionTask extends AsyncTask<String, Integer, JSONObject> {

	final SystemEditForSuggestionActivity activity;

	SystemEditForSuggestionTask(
			SystemEditForSuggestionActivity systemEditForSuggestionActivity) {
		this.activity = systemEditForSuggestionActivity;
	}

	/**
	 * Only the first argument is sent, so execute needs at least one string. Null is returned when
	 * the JSON cannot be built.
	 */
	protected JSONObject submitSuggestion(String... suggestion) {
		List<BasicNameValuePair> dataMap = new ArrayList<BasicNameValuePair>();
		JSONObject dataJson = new JSONObject();
		try {
			dataJson.put("action", "UVEgEoA5eBq6Fm3z");
			dataJson.put("uid", ElevenApplication.userId);
			dataJson.put("token", ElevenApplication.currentCity);
			dataJson.put("suggestion", suggestion[0]);
			dataMap.add(new BasicNameValuePair("data", dataJson.toString()));
			LogUtils.logInfo("SystemEditForSuggestionActivity",
					"dataMap---请求参数-------");
			return WebUtils.postIfOnline("http://api.campusapp.example/", dataMap, activity.context);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	protected void handleResult(JSONObject result) {
		super.onPostExecute(result);
		LogUtils.logInfo("SystemEditForSuggestionActivity", "result-----"
				+ result);
		// A null reply, a reply without state and a false state all end with no message to the
		// user.
		if (result != null) {
			if (result.has("state")) {
				try {
					// getBoolean accepts a boolean or the strings "true" and "false"; any other
					// value throws JSONException, which is only printed.
					if (result.getBoolean("state")) {
						ToastUtils.showToast(activity.context, "反馈成功！");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected JSONObject doInBackground(String... params) {
		return submitSuggestion(params);
	}

	@Override
	protected void onPostExecute(JSONObject result) {
		handleResult(result);
	}
}
