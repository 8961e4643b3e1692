/*
 * Fetches one chat's details from the server off the main thread, stores a successful reply
 * locally, and reports an outcome code to an optional StringCallback. doInBackground builds a JSON
 * object from the global user id, the token and the chat id passed as the first execute argument.
 * It posts that object as the single form field "data", and onPostExecute hands the reply to
 * handleResult. The listener has to be set before execute for it to hear the result.
 */
package com.selnevio.eleven.activity.callback;

import android.content.Context;
import android.os.AsyncTask;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.net.WebUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class YoDetailTask extends AsyncTask<String, Integer, JSONObject>  {
	
	private final String tag = "GetUserYoDetailAT";
	
	public YoDetailTask(Context ctx) {
		this.context = ctx;
	}
	
	private Context context = null;
	private StringCallback listener = null;
	
	public void setListener(StringCallback listener) {
		this.listener = listener;
	}
	
	@Override
	protected JSONObject doInBackground(String... params) {//0为chatId
		return requestDetail(params);
	}
	
	@Override
	protected void onPostExecute(JSONObject object) {
		handleResult(object);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	
	/**
	 * 请求指定聊天的详细信息
	 */
	protected JSONObject requestDetail(String... params) {
		List<NameValuePair> dataMap = new ArrayList<NameValuePair>();
		JSONObject json = new JSONObject();
		JSONObject response = null;
		LogUtils.logInfo(tag, "ElevenApplication.mAppUid---"
				+ ElevenApplication.userId);
		LogUtils.logInfo(tag, "ElevenApplication.mAppToken---"
				+ (ElevenApplication.currentCity != null ? "***" : null));
		try {
			json.put("action", "YdHyYecMYnHcoWif");
			json.put("uid", ElevenApplication.userId);
			json.put("token", ElevenApplication.currentCity);
			// execute must be called with at least one argument; an empty params array throws
			// ArrayIndexOutOfBoundsException here.
			json.put("chatid", params[0]);

			dataMap.add(new BasicNameValuePair("data", json.toString()));
			LogUtils.logInfo(tag, "dataMap---用户获取指定聊天的详细信息-------"
					+ "chatid=" + params[0]);
			// 请求服务器
			response = WebUtils.postIfOnline("http://api.service.example/", dataMap, context);
		} catch (JSONException e1) {
			 e1.printStackTrace();
		}
		// Stays null when building the JSON throws, so handleResult then does nothing.
		return response;
	}
	
	protected void handleResult(JSONObject result) {
		super.onPostExecute(result);
		LogUtils.logInfo(tag, "result---Yo用户获取指定聊天的详细信息---result----"
				+ result);
		// A null reply, or one with no "state" key, ends here without calling the listener.
		if (result != null) {
			if (result.has("state")) {
				// The code passed on is "0" after a successful save, or the server's "ecode" on
				// failure. It stays "-1" if reading "state" or "ecode" throws.
				String error = "-1";
				try {
					if (result.getBoolean("state")) {
						// 更新本地聊天消息
						ElevenApplication.database.saveChatDetail(ElevenApplication.userId, result);
						error = "0";
					} else {
						error = result.getString("ecode");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (listener != null) {
					listener.onResult(error);
				}
			}
		}
	}
}
