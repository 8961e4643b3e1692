/*
 * Loads older topics for BbsSelfListActivity's messageList. onPreExecute takes the last item's
 * update time as the cursor, doInBackground posts it to the forum API, and onPostExecute saves any
 * returned topics, then appends to messageList the database rows older than that last item. The
 * task reads and writes the activity's messageList, messageListView and context fields directly.
 * Null, failed and successful responses each end the list's load-more state.
 */
package com.selnevio.eleven.topic;

import android.os.AsyncTask;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.config.PathConfig;
import com.selnevio.eleven.model.ChannelInfo;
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

class LoadOlderTopicsTask extends AsyncTask<String, Void, JSONObject> {
	/**
	 * Sent as start_time; set in onPreExecute on the UI thread before doInBackground reads it.
	 */
	private int startTime = 0;
	
	final BbsSelfListActivity activity;

	LoadOlderTopicsTask(BbsSelfListActivity activity) {
		this.activity = activity;
	}

	@Override
	protected JSONObject doInBackground(String... params) {
		
		
    	
		JSONObject result = null;
		List<BasicNameValuePair> dataMap = new ArrayList<BasicNameValuePair>();
		JSONObject json = new JSONObject();
		
		
		try {
			json.put("action", "aRgF1NTRa1AWDyPL");
			json.put("uid", ElevenApplication.userId);
			json.put("token", ElevenApplication.currentCity);
			json.put("start_time", startTime);
			json.put("platform", "1");
			json.put("version", "0307000");
			
			dataMap.add(new BasicNameValuePair("data", json.toString()));
			// The logged copy has its token replaced by a mask, so the log line does not carry the
			// sent value.
			JSONObject logJson = new JSONObject(json.toString());
			logJson.put("token", "***");
			LogUtils.logInfo("BbsSelfListActivity", "dataMap---获取版块更新请求参数-------" + logJson);
			
	        result = WebUtils.postIfOnline("http://api.forum.example/", dataMap, activity.context);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return result;
	}

	@Override
	protected void onPostExecute(JSONObject result) {
		super.onPostExecute(result);
		LogUtils.logInfo("BbsSelfListActivity", "获取我的帖子更新返回的结果-----------result-" + result);

		// check data state
		if (result == null || !result.has("state")) {
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			activity.messageListView.setRefreshTime(df.format(new Date()).toString());
			activity.messageListView.stopLoadMore();
			// show network failed
			ToastUtils.showToastAtOffset(activity.context, "网络不太给力", (int)(ElevenApplication.screenHeight * 0.25));
			return ;
		}
			
		
		try {
			// A false state stops loading more without a toast.
			if(!result.getBoolean("state")) {
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				activity.messageListView.setRefreshTime(df.format(new Date()).toString());
				activity.messageListView.stopLoadMore();
				return;
			}
			// success
			if(result.getBoolean("state")) {
				
				// 获取帖子
				if(result.has("bbs_topic")) {
					JSONArray jsArrBbsTopic = result.getJSONArray("bbs_topic");
					LogUtils.logInfo("BbsSelfListActivity", "jsArrBbsTopic----" + jsArrBbsTopic.length());
					
					// 帖子>0 保存新数据
					if(jsArrBbsTopic.length() > 0) {
						
						
	        			// 保存到数据库
	        			ElevenApplication.database.saveSelfTopics(ElevenApplication.userId, jsArrBbsTopic);
	                    
	        			// 取数据库内现有版块更新数据
	        			ArrayList<ChannelInfo>	lstBbsCommentModels = null;
	                    // Server rows are saved first; the rows shown are then read back from the
	                    // database, limited to those before the current last item's update time.
	                    if(activity.messageList.size()>0){
	                    	lstBbsCommentModels = ElevenApplication.database.getSelfTopicsBefore(ElevenApplication.userId, activity.messageList.get(activity.messageList.size()-1).getUpdateTime());
	                    }else{
	                    	// With an empty list the cutoff is the current time in whole seconds
	                    	// (milliseconds divided by 1000, cast to int), covering everything
	                    	// stored before now.
	                    	lstBbsCommentModels = ElevenApplication.database.getSelfTopicsBefore(ElevenApplication.userId, (int)(System.currentTimeMillis() / 1000));
	                    }
	                    
	                    // 填充版块更新数据到adapter
	                    if (lstBbsCommentModels != null) {
	        					// 加入现有的最后一条之后
	        					activity.messageList.addAll(activity.messageList.size(), lstBbsCommentModels);
	        			}
	                    
	                    // Runs even when the query returned null, so the adapter is refreshed
	                    // after any non-empty save.
	                    activity.refreshMessageAdapter();
	                    
					}
					
				}
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				activity.messageListView.setRefreshTime(df.format(new Date()).toString());
				activity.messageListView.stopLoadMore();
				
			
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
		// 设置加载版块更新的请求值
		if(activity.messageList != null && activity.messageList.size() > 0){
			// An empty or null list sends 0 instead of a last item's time.
			startTime = activity.messageList.get(activity.messageList.size()-1).getUpdateTime();
		}else{
			startTime = 0;
		}
		// When PathConfig.disabledFlag is set, start_time is forced to 1 regardless of the list.
		if(PathConfig.disabledFlag){
			startTime = 1;
		}
	}
	
};
