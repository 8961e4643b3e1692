/*
 * Fetches the newest messages for MessageListActivity. onPreExecute reads the last saved update
 * time from the user profile, and doInBackground posts it with uid and token. On a true state,
 * onPostExecute stores the server's new update_time in both the database and the profile, saves
 * any returned messages, reloads the list and selects position 0. A true or false state stops the
 * refresh indicator; a null or stateless response also stamps the time and shows a network toast.
 */
package com.selnevio.eleven.activity;

import android.os.AsyncTask;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.ToastUtils;
import com.selnevio.eleven.utils.net.WebUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RefreshMessagesTask extends AsyncTask<String, Void, JSONObject> {
	
	final MessageListActivity activity;
	
	/**
	 * Stays 0 until onPreExecute loads it; a value of 0 or less makes saveMessages receive
	 * isClearOld true.
	 */
	int updateTime;
	
	RefreshMessagesTask(MessageListActivity activity) {
		this.activity = activity;
		this.updateTime = 0;
	}

	@Override
	protected JSONObject doInBackground(String... params) {
		
		JSONObject result = null;
		
		List<BasicNameValuePair> dataMap = new ArrayList<BasicNameValuePair>();
		JSONObject dataJson = new JSONObject();
		try { 
			dataJson.put("action", "bO8hZhc85Srmpfrt");
			dataJson.put("uid", ElevenApplication.userId);
			dataJson.put("token", ElevenApplication.currentCity);
			dataJson.put("update_time", updateTime);
			dataMap.add(new BasicNameValuePair("data",dataJson.toString()));
			
			// Copy for logging only, so removing token leaves the sent request unchanged.
			JSONObject logJson = new JSONObject(dataJson.toString());
			logJson.remove("token");
			LogUtils.logInfo("MessageListActivity","dataMap---获取消息的列表请求参数-------" + logJson);
			result = WebUtils.postIfOnline("http://api.service.example/",dataMap,activity.context);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}
	
	@Override
	protected void onPostExecute(JSONObject result) {

		super.onPostExecute(result);
		LogUtils.logInfo("MessageListActivity", "获取消息的列表返回的结果-----------result-" + result);

		if(result != null && result.has("state")) {
				
			try {
				if(result.getBoolean("state")){
					
					// A state-true response must carry update_time; without it, getInt throws and
					// the catch below skips the rest.
					int refreshTime = result.getInt("update_time");
					
					//记录刷新新闻的时间
					ElevenApplication.database.updateUserField(ElevenApplication.userId, "message_update_time", refreshTime);
					// Stored in the profile too, because the next task's onPreExecute reads it
					// from there.
					ElevenApplication.getUserProfile().setMessageUpdateTime(refreshTime);
					
					if(result.has("message")){//有消息
						
						JSONArray jsArrMessage = result.getJSONArray("message");//消息列表
						LogUtils.logInfo("MessageListActivity", "jsArrMessage----" + jsArrMessage.length());
						if(jsArrMessage.length() > 0){

							Boolean isClearOld = false;
							// Example: a first refresh with updateTime 0 passes true, and a later
							// one with, say, 1200 passes false.
							if(updateTime <= 0){
								isClearOld = true;
							}
							ElevenApplication.database.saveMessages(ElevenApplication.userId,isClearOld, jsArrMessage);
							activity.loadMessages();
						}		
					}
					
					LogUtils.logInfo("MessageListActivity", "更新listView");
					// Runs even when no messages came back, so each successful refresh returns the
					// list to position 0.
					activity.messageList.setSelection(0);
					SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
					Date date = new Date();
					activity.messageList.setRefreshTime(format.format(date).toString());
					activity.messageList.stopRefresh();
					
				} else {
					activity.messageList.stopRefresh();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			Date date = new Date();
			activity.messageList.setRefreshTime(format.format(date).toString());
			activity.messageList.stopRefresh();
			
			ToastUtils.showToastAtOffset(activity.context, "网络不太给力", (int)(ElevenApplication.screenHeight * 0.25));
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		LogUtils.logInfo("MessageListActivity", "------------请求新闻列表-----------");
		// Read on the UI thread before doInBackground sends it.
		updateTime = ElevenApplication.getUserProfile().getMessageUpdateTime();
	}
}
