/*
 * Fetches the user's yo data in the background and stores it in the local database. execute takes
 * two strings, the list update time and the content update time, and doInBackground posts them
 * with the user id as a JSON form field named "data". onPostExecute then passes the reply to
 * handleResult on the UI thread. handleResult saves each non-empty array, stores the returned
 * update_time, and reports 200 or 201 through the YoListCallback. That callback must be set with
 * setCallback before the task finishes.
 */
package com.selnevio.eleven.activity.callback;

import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.ToastUtils;
import com.selnevio.eleven.utils.net.WebUtils;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetUserYoListTask extends AsyncTask {

	private final String tag = "GetUserYoListAT";
	private Context context = null;
	private YoListCallback callback = null;

	public GetUserYoListTask(Context context) {
		super();
		this.context = context;
	}

	@Override
	protected Object doInBackground(Object... params) {

		// The AsyncTask is raw, so params arrive as Object[]; copyOf turns them into String[].
		// Callers must pass at least two strings, because requestYoList reads params[0] and
		// params[1].
		return requestYoList(java.util.Arrays.copyOf(params, params.length, String[].class));
	}

	protected JSONObject requestYoList(String... params) {
		ArrayList<BasicNameValuePair> dataMap = new ArrayList<BasicNameValuePair>();
		JSONObject data = new JSONObject();
		JSONObject recData = null;
		try {
			data.put("action", "lyEzOxPKVR97YBZe");
			data.put("uid", ElevenApplication.userId);
			data.put("token", ElevenApplication.currentCity);
			data.put("update_time", params[0]);
			data.put("content_update_time", params[1]);
			dataMap.add(new BasicNameValuePair("data", data.toString()));

			LogUtils.logInfo(tag, "dataMap---用户获取私聊列表-------" + params[0] + "," + params[1]);
			// A null return here, or a JSONException while building the request, leaves recData
			// null. handleResult treats null as a network failure.
			recData = WebUtils.postIfOnline("http://api.server.example/", dataMap, context);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return recData;
	}

	public void setCallback(YoListCallback callback) {
		this.callback = callback;
	}

	protected void handleResult(JSONObject result) {
		super.onPostExecute(result);
		LogUtils.logInfo(tag, "dataMap-FUN_GET_USER_YO_LIST--请求result-------"
				+ result);

		// With no reply, the callback receives 201 and a "network is poor" toast appears a quarter
		// of the screen height down.
		if (result == null) {
			if (callback != null) {
				callback.onResult(201);
			}
			ToastUtils.showToastAtOffset(context, "网络不太给力",
					(int) (ElevenApplication.screenHeight * 0.25));
		} else {
			try {
				// A reply without "state" reports nothing to the callback. A JSONException part
				// way through keeps the arrays already saved and also sends no callback.
				if (result.has("state")) {
					if (result.getBoolean("state")) {
						if (result.has("yo")) {
							JSONArray yoList = result.getJSONArray("yo");
							// Empty arrays are skipped, so a reply with nothing new writes nothing
							// for that key.
							if (yoList.length() > 0) {
								ElevenApplication.database.saveYoList(
										ElevenApplication.userId, yoList);
							}

						}
						if (result.has("youser")) {
							JSONArray youserList = result.getJSONArray("youser");
							if (youserList.length() > 0) {

								ElevenApplication.database.saveYoUsers(
										ElevenApplication.userId, youserList);
							}

						}
						if (result.has("yorequest")) {
							JSONArray yorequestList = result
									.getJSONArray("yorequest");
							if (yorequestList.length() > 0) {

								ElevenApplication.database.saveYoRequests(
										ElevenApplication.userId,
										yorequestList);
							}

						}
						if (result.has("yocontent")) {
							JSONArray yocontentList = result
									.getJSONArray("yocontent");
							if (yocontentList.length() > 0) {

								ElevenApplication.database.saveYoContents(
										ElevenApplication.userId,
										yocontentList);
							}

						}
						// One server update_time value is written into both database columns and
						// both profile fields.
						if (result.has("update_time")) {
							// 保存yo更新时间
							ContentValues values = new ContentValues();
							values.put("yo_list_update_time",
									result.getInt("update_time"));
							values.put("get_user_yo_list_content_update_time",
									result.getInt("update_time"));
							ElevenApplication.database.updateUser(
									ElevenApplication.userId, values);

							ElevenApplication.getUserProfile().setYoListUpdateTime(
									result.getInt("update_time"));
							ElevenApplication.getUserProfile().setYoContentUpdateTime(
									result.getInt("update_time"));
						}

						// 200 is reported after all saves, even when every array was missing or
						// empty.
						if (callback != null) {
							callback.onResult(200);
						}

					} else {
						if (callback != null) {
							callback.onResult(201);
						}
					}
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}

	}

	@Override
	protected void onPostExecute(Object result) {
		handleResult((JSONObject) result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
