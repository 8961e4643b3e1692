/*
 * Fetches the chat list from the server off the UI thread and stores it. onPreExecute reads the
 * last saved chat-list update time from the user profile, and doInBackground posts that time with
 * the user id through WebUtils.postIfOnline. onPostExecute saves the returned update time and chat
 * array to the database and profile, then sends message 17 to the activity's handler2. As with any
 * AsyncTask, each instance can be executed only once.
 */
package com.selnevio.eleven.activity;

import android.os.AsyncTask;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.net.WebUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ChatListLoadTask extends AsyncTask<String, Void, JSONObject> {
	final ChatListLikeActivity activity;
	/**
	 * Set in onPreExecute on the UI thread and read later in doInBackground; it is 0 until then.
	 */
	int lastUpdateTime = 0;
	
	ChatListLoadTask(ChatListLikeActivity chatListLikeActivity) {
		this.activity = chatListLikeActivity;
	}

	/**
	 * Builds a single form field named data that holds the JSON request. A JSONException while
	 * building leaves result null, which handleChatList treats as nothing to do.
	 */
	protected JSONObject fetchChatList(String... urls) {
		List<BasicNameValuePair> dataMap = new ArrayList<BasicNameValuePair>();
		JSONObject data = new JSONObject();
		JSONObject result = null;
		try {
			data.put("action", "Qr6iXDq4kdH9Rb34");
			data.put("uid", ElevenApplication.userId);
			data.put("token", ElevenApplication.currentCity);
			data.put("update_time", lastUpdateTime);
			dataMap.add(new BasicNameValuePair("data", data.toString()));
			LogUtils.logInfo("TogetherLikeActivity", "dataMap---获取聊天的列表请求参数-------");
			result = WebUtils.postIfOnline(
					"http://api.chat.example/", dataMap,
					activity.context);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	protected void handleChatList(JSONObject result) {
		super.onPostExecute(result);
		int updateTime;
		JSONArray jsArrChat;
		LogUtils.logInfo("TogetherLikeActivity", "获取聊天的列表返回的结果-----------result-" + result);
		if (result == null) {
			return;
		}
		try {
			// A missing or false state leaves the stored update time and the stored list
			// untouched.
			if (result.has("state") && result.getBoolean("state")) {
				// The server's update time is saved both in the database and in the in-memory
				// profile, so the next run's onPreExecute sends it as lastUpdateTime.
				updateTime = result.getInt("update_time");
				ElevenApplication.database.updateUserField(ElevenApplication.userId, "chat_list_update_time",
						updateTime);
				ElevenApplication.getUserProfile().setChatListUpdateTime(updateTime);
				jsArrChat = result.getJSONArray("chat");
				LogUtils.logInfo("TogetherLikeActivity", "jsArrChat----" + jsArrChat.length());
				// An empty chat array skips both the save and the handler message.
				if (jsArrChat.length() > 0) {
					ElevenApplication.database.saveChatList(ElevenApplication.userId,
							jsArrChat);
					activity.handler2
							.sendEmptyMessage(17);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected JSONObject doInBackground(String... params) {
		return fetchChatList(params);
	}

	@Override
	protected void onPostExecute(JSONObject result) {
		handleChatList(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		LogUtils.logInfo("TogetherLikeActivity", "------------请求好友列表-----------");
		lastUpdateTime = ElevenApplication.getUserProfile().getChatListUpdateTime();
	}
}
