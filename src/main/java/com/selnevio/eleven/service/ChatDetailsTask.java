/*
 * Fetches one chat's details in the background for ChatService: doInBackground posts the request
 * through requestDetails, and onPostExecute passes the JSON reply to handleResult on the main
 * thread, which saves it and broadcasts the same action ChatService sends.
 */
package com.selnevio.eleven.service;

import android.content.Context;
import android.content.Intent;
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

//自定义AsyncTask
class ChatDetailsTask extends AsyncTask<String, Void, JSONObject> {
	/**
	 * Used only to send the finishing broadcast; context goes to the network call.
	 */
	final ChatService service;
	Context context;
	public ChatDetailsTask(ChatService service,Context context) {
		this.service = service;
		this.context = context;
	}
	@Override
	protected JSONObject doInBackground(String... params) {
		return requestDetails(params);
	}

	@Override
	protected void onPostExecute(JSONObject result) {
		handleResult(result); 
	}

	//联网请求聊天详情
	protected JSONObject requestDetails(String... params) {
		List<NameValuePair> dataMap = new ArrayList<NameValuePair>();
		JSONObject dataJson = new JSONObject();
		JSONObject result = null;
		try {
			dataJson.put("action", "ntpSCYHfEF4QApWg");
			dataJson.put("uid", ElevenApplication.userId);
			dataJson.put("token", ElevenApplication.currentCity);
			dataJson.put("chatid", params[0]);
			dataJson.put("update_time", params[1]);
			// The whole request travels as one form field named data holding the JSON text.
			dataMap.add(new BasicNameValuePair("data", dataJson.toString()));
			LogUtils.logInfo("ChatService", "dataMap---用户获取指定聊天的详细信息-------"+dataMap);
			result = WebUtils.postIfOnline(
							"http://app-server.example/",
							dataMap, context);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	//处理数据
	protected void handleResult(JSONObject result) {
		LogUtils.logInfo("ChatService", "dataMap---用户获取指定聊天的详细信息---result----"+result);
		// A null reply or one without state sends no broadcast; with state present the broadcast
		// goes out even when state is false and nothing is saved.
		if (null != result && result.has("state")) {
			try {
				if (result.getBoolean("state")) {
					ElevenApplication.database.saveChatDetail(ElevenApplication.userId, result);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			Intent updatedetail = new Intent();
			updatedetail.setAction("cn.example.action.service");//发送action
			service.sendBroadcast(updatedetail);
		}
	}
}
