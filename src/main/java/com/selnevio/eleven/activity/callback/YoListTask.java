/*
 * Fetches chat list changes from the server off the UI thread and applies them on the UI thread in
 * onPostExecute. The request carries the two update times given to the constructor.
 * handleYoListResponse stores each non-empty part of the reply in the database and reloads the
 * affected activity lists. It then signals the activity's handler and ends the list view's
 * pull-to-refresh.
 */
package com.selnevio.eleven.activity.callback;

import android.content.ContentValues;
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
import org.json.JSONException;
import org.json.JSONObject;

class YoListTask extends AsyncTask<String, Void, JSONObject> {

	final YoMyYoActivity activity;
	private int updateTime = 0;
	private int contentUpdateTime = 0;

	// 构造函数
	public YoListTask(YoMyYoActivity activity, int updateTime, int contentUpdateTime) {
		super();
		this.activity = activity;
		this.updateTime = updateTime;
		this.contentUpdateTime = contentUpdateTime;
		LogUtils.logInfo("YoMyYoActivity", "updateTimeYoList-------------" + updateTime);
		LogUtils.logInfo("YoMyYoActivity", "updateTimeYoContent------------" + contentUpdateTime);

	}

	/**
	 * 请求墙列表
	 */
	protected JSONObject requestYoList(String... arg0) {

		List<BasicNameValuePair> dataMap = new ArrayList<BasicNameValuePair>();
		JSONObject dataobj = new JSONObject();

		try {
			dataobj.put("action", "lyEzOxPKVR97YBZe");
			dataobj.put("uid", ElevenApplication.userId);
			dataobj.put("token", ElevenApplication.currentCity);
			dataobj.put("update_time", updateTime);
			dataobj.put("content_update_time", contentUpdateTime);
			dataMap.add(new BasicNameValuePair("data", dataobj.toString()));
			// 日志中不输出token
			JSONObject logObj = new JSONObject(dataobj.toString());
			logObj.remove("token");
			LogUtils.logInfo("YoMyYoActivity", "dataMap---请求参数-------" + logObj);
			LogUtils.logInfo("wdd", "dataMap-FUN_GET_USER_YO_LIST--请求参数-------" + logObj);
			// Returns the server reply, or null if building the JSON fails, and
			// handleYoListResponse treats null as a network error.
			return WebUtils.postIfOnline("https://api.chat.example/", dataMap, activity.activity);

		} catch (JSONException e) {
			e.printStackTrace();
			LogUtils.logInfo("YoMyYoActivity", "dataMap---请求参数-------出错！");
		}
		return null;
	}

	protected void handleYoListResponse(JSONObject result) {

		LogUtils.logInfo("YoMyYoActivity", "result---返回结果-------" + result);
		// A null reply ends the refresh with an error state and shows a toast at a quarter of the
		// screen height, so a 1920-pixel screen gives 480.
		if (result == null) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			activity.yoListView.setRefreshTime(sdf.format(new Date()).toString());
			activity.yoListView.stopRefreshWithError();

			ToastUtils.showToastAtOffset(activity.activity, "网络不太给力", (int) (ElevenApplication.screenHeight * 0.25));

		} else {
			try {
				if (result.has("state") && result.getBoolean("state")) {
					// 获取最新时间,并存入数据库
					if (result.has("update_time")) {
						ContentValues contentValues = new ContentValues();
						// The same update_time value is written to both stored columns and to
						// yoHelper.
						contentValues.put("yo_list_update_time", result.getInt("update_time"));
						contentValues.put("get_user_yo_list_content_update_time", result.getInt("update_time"));
						ElevenApplication.database.updateUser(ElevenApplication.userId, contentValues);
						
						activity.yoHelper.setUpdateTime(result.getInt("update_time"));
					}

					if (result.has("yocontent") && result.getJSONArray("yocontent").length() > 0) {
						// exitFlag marks that the list must be reloaded further down, and the
						// handler clears it again on message 10.
						activity.exitFlag = true;
						ElevenApplication.database.saveYoContents(ElevenApplication.userId, result.getJSONArray("yocontent"));
					}
					// yo请求消息队列
					if (result.has("yorequest") && result.getJSONArray("yorequest").length() > 0) {
						
						// 刷新头部按钮提示
						ElevenApplication.database.saveYoRequests(ElevenApplication.userId, result.getJSONArray("yorequest"));
						// Message 15 makes the handler call updateHeader.
						activity.handler.sendEmptyMessage(15);
					}
					// yo好友
					if (result.has("youser") && result.getJSONArray("youser").length() > 0) {
						
						ElevenApplication.database.saveYoUsers(ElevenApplication.userId, result.getJSONArray("youser"));
						// chatModels is reloaded from the database, and ReportTask searches this
						// list to find a reported user.
						activity.chatModels = ElevenApplication.database.getYoUsers(ElevenApplication.userId);
					}

					// 如果有墙获取过来
					if (result.has("yo") && result.getJSONArray("yo").length() > 0) {
						activity.exitFlag = true;
						
						ElevenApplication.database.saveYoList(ElevenApplication.userId, result.getJSONArray("yo"));
						
					} else {
						// With no new chats pendingFlag is cleared, but if contents arrived
						// earlier in this reply, exitFlag is still set and the list still reloads.
						if (activity.pendingFlag) {
							activity.pendingFlag = false;
						}

					}

					// 并重新读取老的数据
					if (activity.exitFlag) {
						LogUtils.logInfo("YoMyYoActivity", "需要更新界面");
						// The list is reread from the database, and message 10 then has the
						// handler clear exitFlag and refresh the adapter.
						activity.yoModels = ElevenApplication.database.getYoList(ElevenApplication.userId);
						activity.handler.sendEmptyMessage(10);
					} else {
						LogUtils.logInfo("YoMyYoActivity", "不需要刷新整个界面");
					}
				} else {
					LogUtils.logInfo("YoMyYoActivity", "服务器没有返回恰当的信息");
				}
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				activity.yoListView.setRefreshTime(sdf.format(new Date()).toString());
				activity.yoListView.stopRefresh();
				// Reached both when state is true and when the reply is unsuccessful, so the
				// refresh animation stops and the pending flag is cleared either way.
				ElevenApplication.yoListUpdatePending = false;
			} catch (Exception e) {
				e.printStackTrace();
				LogUtils.logInfo("YoMyYoActivity", "请求数据出现异常：" + e.toString());
			}

		}
	}

	@Override
	protected JSONObject doInBackground(String... params) {
		return requestYoList(params);
	}

	@Override
	protected void onPostExecute(JSONObject result) {
		handleYoListResponse(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
