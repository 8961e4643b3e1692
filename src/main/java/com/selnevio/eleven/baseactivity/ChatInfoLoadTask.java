/*
 * Fetches a chat's details, saves them to the local database, then reloads member avatars and the
 * partner name from that database into BaseChatActivity. onPreExecute sets the activity's
 * chatLoadState to 0 before the request. The background step posts the chat id and update time,
 * and onPostExecute applies the reply on the UI thread. A null reply, one without "state", or a
 * false state leaves the activity unchanged.
 */
package com.selnevio.eleven.baseactivity;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.net.WebUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class ChatInfoLoadTask extends AsyncTask{
	Context context;
	final BaseChatActivity activity;
	
	public ChatInfoLoadTask(BaseChatActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	/**
	 * params[0] is the chat id and params[1] the update time, both sent as the strings given.
	 */
	protected JSONObject requestChatInfo(String... params) {
		List dataMap = new ArrayList();
		JSONObject dataObject = new JSONObject();
		LogUtils.logInfo("BaseChatActivity", "ElevenApplication.mAppUid---"+ElevenApplication.userId);
		// The token is deliberately masked in this log line.
		LogUtils.logInfo("BaseChatActivity", "ElevenApplication.mAppToken---***");
		try {
			dataObject.put("action", "ntpSCYHfEF4QApWg" );
			dataObject.put("uid", ElevenApplication.userId );
			dataObject.put("token", ElevenApplication.currentCity );
			dataObject.put("chatid", params[0]);
			dataObject.put("update_time", params[1]);
			dataMap.add(new BasicNameValuePair("data", dataObject.toString()));
			// Removed after serialization, so only the logged copy lacks the token.
			dataObject.remove("token");
			LogUtils.logInfo("BaseChatActivity", "dataMap---用户获取指定聊天的详细信息-------"+dataObject);
			JSONObject jsonObjectResult = WebUtils.postIfOnline("http://api.chatapp.example/", dataMap, context);
			return jsonObjectResult;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		} //try
	}

	protected void onChatInfoResult(JSONObject result) {
		LogUtils.logInfo("BaseChatActivity", "dataMap---用户获取指定聊天的详细信息---result----"+result);
		if(result!=null){
			if (result.has("state")) {
				try {
					if (result.getBoolean("state")) {
						//更新本地数据
						ElevenApplication.database.saveChatInfo(ElevenApplication.userId, result);
						//更新聊天页面的头像和名字
						if(activity.chatId!=0){
							// Members are read back from the rows just saved, not from the reply.
							// The row whose uid equals the current user sets myAvatar; every other
							// row overwrites the partner fields, so with several other members the
							// last row wins.
							Cursor cursor = ElevenApplication.database.queryChatMembers(ElevenApplication.userId, activity.chatId);
							while (cursor.moveToNext()) {
								if(cursor.getInt(cursor.getColumnIndex("uid"))==ElevenApplication.userId){
									activity.myAvatar = cursor.getString(cursor.getColumnIndex("avatar"));
				                }else{
				                	activity.partnerAvatar = cursor.getString(cursor.getColumnIndex("avatar"));
				                    activity.partnerName = cursor.getString(cursor.getColumnIndex("name"));
				                    activity.otherUid = cursor.getInt(cursor.getColumnIndex("uid"));
				                }
				            }
							cursor.close();
							//设置显示的名字
							activity.titleText.setText(activity.partnerName);
						}else{
							// Chat id 0 skips the database: the own avatar comes from the profile
							// and the partner gets a fixed avatar address.
							activity.myAvatar =  ElevenApplication.getUserProfile().getAvatarUrl();
							activity.partnerAvatar = "http://www.chatapp.example/upload_img/avatar/robot.png";
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	@Override
	protected Object doInBackground(Object... arg0) {
		return requestChatInfo(java.util.Arrays.copyOf(arg0, arg0.length, String[].class));
	}
	
	@Override
	protected void onPostExecute(Object result) {
		onChatInfoResult((JSONObject) result);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Reset before the request starts; nothing in this task sets it afterwards.
		activity.chatLoadState = 0;
	}
}
