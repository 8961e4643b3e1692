/*
 * Sends the user's accept or decline for one or more yo requests and stores what the server
 * returns. The task is built with a comma-separated id string, and execute takes one flag string:
 * "0" means decline and any other value means accept. doInBackground turns the ids into a JSON
 * object keyed "0", "1", and so on, then posts it. handleResult runs from onPostExecute on the UI
 * thread; it saves the returned yo and youser arrays and reports a code to the YoRespondCallback.
 * On success accept gives 203 and decline gives 205; on failure accept gives 202 and decline gives
 * 204.
 */
package com.selnevio.eleven.activity.callback;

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

public class OnUserYoRespondTask extends AsyncTask {

	private final String tag = "OnUserYoRespondAT";
	private Context context = null;
	/**
	 * The id string is set once in the constructor and read only in sendRespond.
	 */
	private String yridList = "";
	private boolean accept = false;
	private YoRespondCallback callback = null;
	private String firstYrid = "";

	public OnUserYoRespondTask(Context context, String yridList) {
		super();
		this.context = context;
		this.yridList = yridList;
	}

	@Override
	protected Object doInBackground(Object... params) {

		return sendRespond(java.util.Arrays.copyOf(params, params.length, String[].class));
	}

	protected JSONObject sendRespond(String... params) {
		ArrayList<BasicNameValuePair> dataMap = new ArrayList<BasicNameValuePair>();
		JSONObject data = new JSONObject();
		JSONObject recData = null;
		// Only the exact string "0" counts as decline; "1" or any other value sets accept. The
		// flag itself is sent unchanged as accept_flag.
		if (params[0].equals("0")) {
			accept = false;
		} else {
			accept = true;
		}
		try {
			// For example, "57,58," splits into ["57","58"], which is sent as {"0":"57","1":"58"}
			// with firstYrid set to "57". An empty string gives a single empty id.
			String yrid[] = yridList.split(",");
			firstYrid = yrid[0];
			LogUtils.logInfo(tag, "yrid.leng----" + yrid.length);
			JSONObject js = new JSONObject();
			for (int i = 0; i < yrid.length; i++) {
				js.put(i + "", yrid[i]);
			}
			data.put("action", "wAHxTQkhQDWu8OcW");
			data.put("uid", ElevenApplication.userId);
			data.put("token", ElevenApplication.currentCity);
			data.put("yrid_list", js);
			data.put("accept_flag", params[0]);
			dataMap.add(new BasicNameValuePair("data", data.toString()));

			LogUtils.logInfo(tag, "dataMap---用户获取私聊列表-------" + js);
			recData = WebUtils.postIfOnline("http://api.server.example/", dataMap, context);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return recData;
	}

	public void setCallback(YoRespondCallback callback) {
		this.callback = callback;
	}

	protected void handleResult(JSONObject result) {
		super.onPostExecute(result);
		LogUtils.logInfo(tag, "result----" + result);
		// A null reply, or one without "state", produces no callback at all, so the caller gets no
		// failure code in that case.
		if (result != null && result.has("state")) {
			try {
				if (result.getBoolean("state")) {
					if (result.has("yo")) {
						JSONArray yoList = result.getJSONArray("yo");
						ElevenApplication.database.saveYoList(
								ElevenApplication.userId, yoList);
						for (int i = 0; i < yoList.length(); i++) {
							JSONObject temp = (JSONObject) yoList.get(i);
							// Each yo entry with exist_flag true shows the "You're already
							// friends!" toast, so several flagged entries show several toasts.
							if (temp.has("exist_flag")
									&& temp.getBoolean("exist_flag")) {
								ToastUtils
										.showToastAtOffset(
												context,
												"你们已经是好友了！",
												(int) (ElevenApplication.screenHeight * 0.75));
							}
						}
					}
					if (result.has("youser")) {
						JSONArray youserList = result.getJSONArray("youser");

						ElevenApplication.database.saveYoUsers(
								ElevenApplication.userId, youserList);
					}
					if (accept) {
						if (callback != null) {
							// Only a successful accept passes the real first id; every other code
							// passes "0".
							callback.onRespondResult(203, firstYrid);
						}
					} else {
						if (callback != null) {
							callback.onRespondResult(205, "0");
						}
					}
				} else {

					if (accept) {
						if (callback != null) {
							callback.onRespondResult(202, "0");
						}
					} else {
						if (callback != null) {
							callback.onRespondResult(204, "0");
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
