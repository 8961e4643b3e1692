/*
 * Fetches the chat list changed since the stored chat list update time, saves it for the current
 * user and raises a preference flag when the number of chats changes. onPreExecute reads the
 * stored time, doInBackground posts the request, and onPostExecute stores the reply's new
 * update_time before saving the chat array.
 */
package com.selnevio.eleven.task;

import android.content.Context;
import android.content.SharedPreferences;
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

public class ChatListTask extends AsyncTask {
	private final String tag = "GetChatListAT"; 
	private Context context = null;
	private Handler handler = null;

	public ChatListTask(Context context, Handler handler) {
		super();
		this.context = context;
		this.handler = handler;
	}
	
	int updateTime = 0;

	protected void onPreExecute() {
		super.onPreExecute();
		LogUtils.logInfo(tag, "------------请求好友列表-----------");
		// Reads the field that handleChatResult writes through setChatListUpdateTime at the end of
		// the previous successful run.
		updateTime = ElevenApplication.getUserProfile().getChatListUpdateTime();
	}

	protected Object doInBackground(Object... params) {
		JSONObject dataObj = requestChatList();

		return dataObj;
	}
	
	protected JSONObject requestChatList(String...args) {
		List<BasicNameValuePair> dataMap = new ArrayList<BasicNameValuePair>();
		JSONObject result = null;
		JSONObject data = new JSONObject();

		try {
			data.put("action", "Qr6iXDq4kdH9Rb34");
			data.put("uid", ElevenApplication.userId);
			data.put("token", ElevenApplication.currentCity);
			data.put("update_time", updateTime);

			dataMap.add(new BasicNameValuePair("data", data.toString()));

			// 不在日志中输出 token
			LogUtils.logInfo(tag, "dataMap---获取聊天的列表请求参数-------update_time=" + updateTime);

			result = WebUtils.postIfOnline("http://api.app.example/", dataMap, context);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return result;
	}

	protected void onPostExecute(Object result) {
		handleChatResult((JSONObject) result);
	}

	protected void handleChatResult(JSONObject result) {
		super.onPostExecute(result);
		LogUtils.logInfo(tag, "获取聊天的列表返回的结果-----------result-" + result);

		if (result != null && result.has("state")) {
			try {
				if (result.getBoolean("state")) {
					// The new time is stored before the chat array is read, so if the reply lacks
					// chat, getJSONArray throws after the time has already advanced.
					int chatListUpdateTime = result.getInt("update_time");
					ElevenApplication.database.updateUserField(ElevenApplication.userId, "chat_list_update_time", chatListUpdateTime);
					ElevenApplication.getUserProfile().setChatListUpdateTime(chatListUpdateTime);

					/**聊天*/
					JSONArray jsArrChat = result.getJSONArray("chat");
					LogUtils.logInfo(tag, "jsArrChat----" + jsArrChat.length());

					if (jsArrChat.length() > 0) {
						ElevenApplication.database.saveChatList(ElevenApplication.userId, jsArrChat);

						/**提示新的好友*/
						int temp = ElevenApplication.database.getChatCount(ElevenApplication.userId);
						if (temp != ElevenApplication.chatFriendCount) {
							SharedPreferences.Editor editor = context.getSharedPreferences("guide", 0).edit();
							editor.putInt("kicked_by_friend", 1);
							// commit writes synchronously, here on the UI thread.
							editor.commit();
							 
							ElevenApplication.chatFriendCount = temp;
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
