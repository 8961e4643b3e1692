/*
 * Loads older messages for MessageListActivity when the list asks for more. onPreExecute finds the
 * smallest getAlbumSize among loaded messages and uses it as start_time, and doInBackground posts
 * it with uid and token as one JSON "data" field. onPostExecute saves any returned messages,
 * reloads the list and moves the selection to where the added rows begin. A null or stateless
 * response only stamps the refresh time, stops the load-more indicator and shows a network toast.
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

class HistoryMessagesTask extends AsyncTask<String, Void, JSONObject> {
	
	final MessageListActivity activity;
	
	/**
	 * Count of normalMessages when the task was created, used after the reload to find where the
	 * added rows start.
	 */
	int initialSize;
	/**
	 * Stays 0 when no messages are loaded; onPreExecute sets it before the request runs.
	 */
	int startTime;
	
	HistoryMessagesTask(MessageListActivity activity) {
		this.activity = activity;
		this.startTime = 0;
		this.initialSize = activity.normalMessages.size();
	}

	@Override
	protected JSONObject doInBackground(String... params) {
		
		JSONObject result = null;
		
		List<BasicNameValuePair> dataMap = new ArrayList<BasicNameValuePair>();
		JSONObject dataJson = new JSONObject();
		try { 
			dataJson.put("action", "KAMbBUlp0sMuCE0k");
			dataJson.put("uid", ElevenApplication.userId);
			dataJson.put("token", ElevenApplication.currentCity);
			dataJson.put("start_time", startTime);
			dataMap.add(new BasicNameValuePair("data",dataJson.toString()));
			
			// logJson is a separate copy, so removing token affects only the log line, not the
			// request.
			JSONObject logJson = new JSONObject(dataJson.toString());
			logJson.remove("token");
			LogUtils.logInfo("MessageListActivity","dataMap---获取消息的列表历史消息请求参数-------" + logJson);
			// result stays null if building the JSON throws; onPostExecute treats null the same as
			// a missing state.
			result = WebUtils.postIfOnline("http://api.service.example/",dataMap,activity.context);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}
	
	@Override
	protected void onPostExecute(JSONObject result) {

		super.onPostExecute(result);
		LogUtils.logInfo("MessageListActivity", "获取消息的列表历史消息返回的结果-----------result-" + result);

		if(result != null && result.has("state")) {
				
			try {
				// With state false nothing here runs, so the indicator relies on the stopLoadMore
				// already called by MessageListRefreshListener.
				if(result.getBoolean("state")){
					
					if(result.has("message")){//有消息
						
						JSONArray jsArrMessage = result.getJSONArray("message");//消息列表
						LogUtils.logInfo("MessageListActivity", "jsArrMessage----" + jsArrMessage.length());
						if(jsArrMessage.length() > 0){
							// Saved first so that loadMessages, called next, can read the new
							// rows.
							ElevenApplication.database.saveMessages(ElevenApplication.userId,true, jsArrMessage);
							activity.loadMessages();
						}
					} else {
						// A successful response without a "message" key is reported as everything
						// having been read.
						ToastUtils.showToastAtOffset(activity.context, "你竟然看完了所有文章！", (int)(ElevenApplication.screenHeight * 0.75));
					}
					
					if(activity.normalMessages.size() > 0){
						// Example: with 20 rows before and 30 after, the selection goes to
						// position 20; if the count did not grow, it goes to the last row, 19.
						if (activity.normalMessages.size() > initialSize) {
							activity.messageList.setSelection(initialSize);
						} else {
							activity.messageList.setSelection(activity.normalMessages.size()-1);
						}
					} else {
						activity.messageList.setSelection(0);
					}
					SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			    	Date date = new Date();
			    	activity.messageList.setRefreshTime(format.format(date).toString());
			    	activity.messageList.stopLoadMore();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			Date date = new Date();
			activity.messageList.setRefreshTime(format.format(date).toString());
			activity.messageList.stopLoadMore();
			
			ToastUtils.showToastAtOffset(activity.context, "网络不太给力", (int)(ElevenApplication.screenHeight * 0.25));
		}
	}

	@Override
	protected void onPreExecute() {
		
		super.onPreExecute();
		LogUtils.logInfo("MessageListActivity", "------------请求新闻列表历史消息-----------");
		if(activity.normalMessages.size() > 0){
			// Takes the minimum getAlbumSize across all loaded messages, starting from the first
			// one.
			startTime = activity.normalMessages.get(0).getAlbumSize();
			for(int i=0;i<activity.normalMessages.size();i++){
				if(startTime > activity.normalMessages.get(i).getAlbumSize()){
					startTime = activity.normalMessages.get(i).getAlbumSize();
				}
			}
		}
	}
}
