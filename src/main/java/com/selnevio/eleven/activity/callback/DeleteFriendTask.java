/*
 * Deletes a friend's chat on the server off the UI thread and, on success, removes it from the
 * activity's list. doInBackground builds and posts the request through requestDeleteFriend.
 * onPostExecute then passes the JSON reply to handleDeleteResponse, which shows a toast and calls
 * removeYo.
 */
package com.selnevio.eleven.activity.callback;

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

public class DeleteFriendTask extends AsyncTask<String, Void, JSONObject> {
	final YoMyYoActivity activity;
	private int chatId = 0;

	// 构造函数
	public DeleteFriendTask(YoMyYoActivity activity, int chatId) {
		super();
		this.activity = activity;
		this.chatId = chatId;

	}

	/**
	 * 请求删除好友
	 */
	protected JSONObject requestDeleteFriend(String... arg0) {

		// The whole JSON request is sent as one form field named data.
		List<BasicNameValuePair> dataMap = new ArrayList<BasicNameValuePair>();
		JSONObject dataobj = new JSONObject();

		try {
			dataobj.put("action", "zh7L8DYFobWSTaK5");
			dataobj.put("uid", ElevenApplication.userId);
			dataobj.put("token", ElevenApplication.currentCity);
			dataobj.put("chatid", chatId);
			dataMap.add(new BasicNameValuePair("data", dataobj.toString()));
			// 日志中不输出token
			JSONObject logObj = new JSONObject(dataobj.toString());
			logObj.remove("token");
			LogUtils.logInfo("YoMyYoActivity", "dataMap---删除请求参数-------" + logObj);
			// Returns whatever postIfOnline yields; a JSONException while building the request
			// falls through to null, which handleDeleteResponse ignores.
			return WebUtils.postIfOnline("https://api.chat.example/", dataMap, activity.activity);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	protected void handleDeleteResponse(JSONObject result) {
		super.onPostExecute(result);
		LogUtils.logInfo("YoMyYoActivity", "result---删除返回结果-------" + result);
		// A null reply shows nothing and leaves the list unchanged; a missing state or ecode key
		// throws, and the exception is only printed.
		if (result != null) {

			try {
				if (result.getBoolean("state")) {
					ToastUtils.showToast(activity.activity, "删除好友成功");
					activity.removeYo(chatId);

				} else {
					// An ecode of 0000004 is handled exactly like a state of true, with the
					// success toast and the removal.
					if(result.getString("ecode").toString().equals("0000004")){
						ToastUtils.showToast(activity.activity, "删除好友成功");
						activity.removeYo(chatId);
						
					}else{
						// The offset is three quarters of the screen height, truncated to an int,
						// so a 1280-pixel screen gives 960.
						ToastUtils.showToastAtOffset(activity.activity, "删除失败。", (int) (ElevenApplication.screenHeight * 0.75));
					}					
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		
	}

	@Override
	protected JSONObject doInBackground(String... params) {
		return requestDeleteFriend(params);
	}

	@Override
	protected void onPostExecute(JSONObject result) {
		handleDeleteResponse(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
