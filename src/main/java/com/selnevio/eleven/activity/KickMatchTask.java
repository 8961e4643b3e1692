/*
 * Leaves the current chat. doInBackground posts the chat id with like_flag 0 and reason 0. If
 * state is true or ecode is 0000004, onPostExecute clears the friend_name preferences and deletes
 * the chat's messages, chat record and chat users, plus the friend detail for targetUid. It then
 * stores the returned kick_count in both the database and the profile.
 */
package com.selnevio.eleven.activity;

import android.content.Context;
import android.os.AsyncTask;

import com.selnevio.eleven.application.ElevenApplication;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.net.WebUtils;

class KickMatchTask extends AsyncTask<String, Void, JSONObject>
{
	final MainActivity activity;
	/**
	 * Both ids start at -1 but are always replaced, because the only constructor sets them.
	 */
	private int chatId = -1;
	private int targetUid = -1;

	@Override
	protected JSONObject doInBackground(String... arg0)
	{
		List<NameValuePair> dataMap = new ArrayList<NameValuePair>();
		JSONObject dataJson = new JSONObject();
		JSONObject jSONObject = null;
		try
		{
			// 失陪--提交反馈
			dataJson.put("action", "VmlJOacm6dvvea4U");
			dataJson.put("uid", ElevenApplication.userId);
			dataJson.put("token", ElevenApplication.currentCity);
			dataJson.put("chatid", chatId);
			dataJson.put("like_flag", 0);
			dataJson.put("reason", 0);
			dataMap.add(new BasicNameValuePair("data", dataJson.toString()));
			// 请求参数含有token，不写入日志
			LogUtils.logInfo("MainActivity", "dataMap---like请求参数-------");
			jSONObject = WebUtils.postIfOnline("http://api.service.example/", dataMap, activity.context);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return jSONObject;
	}

	@Override
	protected void onPostExecute(JSONObject result)
	{
		super.onPostExecute(result);
		LogUtils.logInfo("MainActivity", "dataMap---like请求结果-------" + result);
		if (result != null && result.has("state"))
		{
			try
			{
				boolean state = result.getBoolean("state");
				// The || short-circuit skips reading ecode on success; a failed response without
				// ecode throws, and no cleanup happens.
				if (state || (result.getString("ecode").equals("0000004")))
				{
					LogUtils.logInfo("MainActivity", "----------------失陪-----------------");
					// commit writes the cleared preferences synchronously, before the database
					// deletions that follow.
					activity.context.getSharedPreferences("friend_name", Context.MODE_PRIVATE).edit().clear().commit();
					// 删除本地聊天数据
					ElevenApplication.database.deleteChatMessages(ElevenApplication.userId, chatId);
					ElevenApplication.database.deleteChat(ElevenApplication.userId, chatId);
					ElevenApplication.database.deleteChatUsers(ElevenApplication.userId, chatId);
					// 清除与对方用户的聊天关联
					ElevenApplication.database.deleteFriendDetail(ElevenApplication.userId, targetUid);
					// kick_count is read after the local chat data is gone, so a missing key
					// throws and leaves the old count in place while the chat stays deleted.
					ElevenApplication.database.updateUserField(ElevenApplication.userId, "kick_count", result.getInt("kick_count"));
					ElevenApplication.getUserProfile().setKickCount(result.getInt("kick_count"));
				}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
	}

	/**
	 * 构造方法
	 * @param mainActivity
	 */
	public KickMatchTask(MainActivity mainActivity, int chat_id, int target_uid)
	{
		super();
		activity = mainActivity;
		this.chatId = chat_id;
		this.targetUid = target_uid;
		// Logs both ids so each kick can be traced when the task is built.
		LogUtils.logInfo("MainActivity", "KickMatchedAt-------" + chat_id + "-------" + target_uid);
	}
}
