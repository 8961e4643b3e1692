/*
 * Fetches messages changed since the stored message update time, saves them for the current user
 * and messages the handler so the screen can refresh. onPreExecute reads the stored time,
 * doInBackground posts the request, and onPostExecute stores the reply's update_time before saving
 * any messages.
 */
package com.selnevio.eleven.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.net.WebUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageUpdateTask extends AsyncTask {
	private final String tag = "GetMessageUpdateAT"; 
	private Context context = null;
	private Handler handler = null;

	public MessageUpdateTask(Context context, Handler handler) {
		super();
		this.context = context;
		this.handler = handler;
	}
	
	int updateTime = 0;

	protected void onPreExecute() {
		super.onPreExecute();
		LogUtils.logInfo(tag, "------------请求新闻列表-----------");
		// Reads the field setMessageUpdateTime writes in handleMessageResult; the same value later
		// decides whether the save is a first load.
		updateTime = ElevenApplication.getUserProfile().getMessageUpdateTime();
	}

	protected Object doInBackground(Object... params) {
		/** 处理新闻*/
		JSONObject dataObj = requestMessages();

		return dataObj;
	}
	
	protected JSONObject requestMessages(String...args) {
		List<BasicNameValuePair> dataMap = new ArrayList<BasicNameValuePair>();
		JSONObject result = null;
		JSONObject data = new JSONObject();

		try {
			data.put("action", "bO8hZhc85Srmpfrt");
			data.put("uid", ElevenApplication.userId);
			data.put("token", ElevenApplication.currentCity);
			data.put("update_time", updateTime);

			dataMap.add(new BasicNameValuePair("data", data.toString()));

			// 不在日志中输出 token
			LogUtils.logInfo(tag, "dataMap---获取消息的列表请求参数-------update_time=" + updateTime);

			result = WebUtils.postIfOnline("http://api.app.example/", dataMap, context);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return result;
	}

	protected void onPostExecute(Object result) {
		handleMessageResult((JSONObject) result);
	}

	protected void handleMessageResult(JSONObject result) {
		super.onPostExecute(result);
		LogUtils.logInfo(tag, "获取消息的列表返回的结果-----------result-" + result);

		// A null result or one without state is ignored, leaving the stored time unchanged.
		if (result != null && result.has("state")) {
			try {
				if (result.getBoolean("state")) {
					// The new time is stored first, so a reply without a message key still
					// advances it.
					int messageUpdateTime = result.getInt("update_time");
					ElevenApplication.database.updateUserField(ElevenApplication.userId, "message_update_time", messageUpdateTime);
					ElevenApplication.getUserProfile().setMessageUpdateTime(messageUpdateTime);

					/**通知*/
					if (result.has("message")) {
						JSONArray jsArrMessage = result.getJSONArray("message");
						LogUtils.logInfo(tag, "jsArrMessage----" + jsArrMessage.length());

						if (jsArrMessage.length() > 0) {
							// isInit is true only when the request went out with update_time 0 or
							// less; for example a stored time of 0 saves with isInit true, any
							// positive stored time with false.
							Boolean isInit = updateTime > 0 ? false : true;
							ElevenApplication.database.saveMessages(ElevenApplication.userId, isInit, jsArrMessage);

							/**更新界面*/
							handler.sendEmptyMessage(206);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
