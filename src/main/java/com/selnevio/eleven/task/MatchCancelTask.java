/*
 * Sends a cancel-match request for the current user to the remote service in the background and
 * reports the outcome on the UI thread through a MatchCancelCallback. setListener must be called
 * before the task finishes, because onPostExecute calls the listener with no null check.
 */
package com.selnevio.eleven.task;

import android.content.Context;
import android.os.AsyncTask;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.net.WebUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchCancelTask extends AsyncTask<String, Void, JSONObject> {
	private final String TAG = "MatchCancleAT";
	private Context context;
	private MatchCancelCallback listener = null;

	public MatchCancelTask(Context c) {
		this.context = c;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected JSONObject doInBackground(String... arg) {
		String requestUrl = "http://api.chat-service.example/";
		List<BasicNameValuePair> dataMap = new ArrayList<BasicNameValuePair>();
		
		JSONObject item = new JSONObject();
		
		try {
			item.put("action", "8SPpwSrEOlVfvLuZ");
			item.put("uid", ElevenApplication.userId);
			item.put("token", ElevenApplication.currentCity);
			 // The data string is built before the token is removed, so only the log line omits
			 // it.
			 dataMap.add(new
			 BasicNameValuePair("data", item.toString()));
			 // the token stays out of the log
			 item.remove("token");
			 LogUtils.logInfo(TAG, "dataMap---退出匹配请求参数-------" + item);
			JSONObject result = WebUtils.postIfOnline(requestUrl, dataMap, context);

			return result;
		} catch (JSONException e) {
			e.printStackTrace();
		} 
		
		// A null result here is reported to the listener as false.
		return null;
	}

	public void setListener(MatchCancelCallback listener) {
		this.listener = listener;
	}

	@Override
	protected void onPostExecute(JSONObject result) {
		super.onPostExecute(result);
		LogUtils.logInfo(TAG, "退出匹配返回的结果-----------result-" + result);

		// A null result or a missing "state" gives false, and a boolean "state" is passed through;
		// a non-boolean "state" throws, is caught, and the listener is never called.
		if (result != null) {
			if (result.has("state")) {
				try {
					boolean re = result.getBoolean("state");
					if (re) {
						listener.onResult(true);
					} else {
						listener.onResult(false);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else{
				listener.onResult(false);
			}
		} else {
			listener.onResult(false);
		}
	}

}
