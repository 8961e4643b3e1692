/*
 * Fetches chat content newer than the stored update time for the current user from a remote
 * service in the background, then stores it on the UI thread. doInBackground posts a JSON request,
 * and onPostExecute acts only when the reply has a true "state" and a "chatcontent" entry. On
 * success the new update time goes to both the local database and the in-memory user profile, and
 * the messages are saved. A broadcast then announces new content, but only while a chat screen
 * exists and no main screen does.
 */
package com.selnevio.eleven.task;

import android.content.Context;
import android.content.Intent;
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

public class ChatUpdateTask extends AsyncTask<String, Void, JSONObject> {
	private final String TAG = "GetMessageUpdateAT";
	private Context context = null;
	private Handler handler = null;

	public ChatUpdateTask(Context c, Handler handler) {
		this.context = c;
		this.handler = handler;
	}

	@Override
	protected JSONObject doInBackground(String... params) {
		// The stored time is sent as "update_time" so the server can return only content newer
		// than the last sync.
		long time = ElevenApplication.database.getUserLong( ElevenApplication.userId,"chatcontent_update_time");
		String requestUrl = "http://api.chat-service.example/";
		List<BasicNameValuePair> dataMap = new ArrayList<BasicNameValuePair>();

		JSONObject item = new JSONObject();

		try {
			item.put("action", "DyLoxUnCFvXkvuro");
			item.put("uid", ElevenApplication.userId);
			item.put("token", ElevenApplication.currentCity);
			item.put("update_time", time);
			item.put("platform", "1");
			item.put("version", "0307000");
			// The JSON string is taken here, before the token is removed below, so the request
			// still carries it.
			dataMap.add(new BasicNameValuePair("data", item.toString()));
			// the token stays out of the log
			item.remove("token");
			LogUtils.logInfo(TAG, "dataMap---用户获取所有新的聊天内容接口请求参数-------" + item);
			JSONObject result = WebUtils.postIfOnline(requestUrl, dataMap,
					context);
			return result;
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Reached only when building the JSON fails, so onPostExecute does nothing but log.
		return null;
	}

	@Override
	protected void onPostExecute(JSONObject result) {
		super.onPostExecute(result);
		LogUtils.logInfo(TAG, "用户获取所有新的聊天内容---------" + result);

		// 数据库插入
		if (result != null) {
			if (result.has("state")) {
				try {
					boolean isFilled = result.getBoolean("state");
					if (isFilled && result.has("chatcontent")) {
							// The database and the profile get the same value so later requests
							// and in-memory reads agree; a missing "update_time" throws before any
							// contents are saved.
							ElevenApplication.database.updateUserField(ElevenApplication.userId,
										"chatcontent_update_time",
										result.getInt("update_time"));
								ElevenApplication.getUserProfile().setChatUpdateTime(
										result.getInt("update_time"));
							JSONArray arr = result.getJSONArray("chatcontent");
							ElevenApplication.database.saveChatContents( ElevenApplication.userId,arr,
									"", "", 0);
							// The broadcast fires only when chatActivity is non-null and
							// mainActivity is null.
							if (ElevenApplication.chatActivity != null
									&& ElevenApplication.mainActivity == null) {
								Intent intent = new Intent();
								intent.setAction("com.selnevio.eleven.hascontent");
								context.sendBroadcast(intent);
					} 
					
		}
				}catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
		}
	}

}
