/*
 * Fetches board, topic and comment changes since the stored bbs update time, saves them to the
 * application database and advances that time. onPreExecute reads the time on the UI thread,
 * doInBackground posts the request, and onPostExecute saves each non-empty array, calls the
 * callback after boards, messages the handler after comments and stores the reply's update_time in
 * both the database and the profile.
 */
package com.selnevio.eleven.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.config.PathConfig;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.net.WebUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BbsUpdateTask extends AsyncTask {
	private final String tag = "GetBbsRelatedAT";
	private Context context = null;
	private Handler handler = null;
	private UpdateCallback callback = null;

	public BbsUpdateTask(Context context, Handler handler, UpdateCallback callback) {
		super();
		this.context = context;
		this.handler = handler;
		this.callback = callback;
	}
	
	/**
	 * Set in onPreExecute, which AsyncTask completes before doInBackground reads it.
	 */
	int updateTime = 0;

	protected void onPreExecute() {
		super.onPreExecute();
		LogUtils.logInfo(tag, "------------请求版块更新-----------");
		// The profile field read here is the one handleResult writes through setNoticeCount, so
		// each run asks from where the last successful one ended.
		updateTime = ElevenApplication.getUserProfile().getNoticeCount();

		// When PathConfig.disabledFlag is set the stored time is ignored and the request always
		// sends update_time 1.
		if (PathConfig.disabledFlag) {
			updateTime = 1;
		}
	}

	protected Object doInBackground(Object... params) {
		JSONObject dataObj = fetchBbsUpdates();

		return dataObj;
	}
	
	protected JSONObject fetchBbsUpdates(String...args) {
		/** bbs */
		List<BasicNameValuePair> dataMap = new ArrayList<BasicNameValuePair>();
		JSONObject result = null;
		JSONObject data = new JSONObject();

		try {
			data.put("action", "Pi0dWZfGnP63agz1");
			data.put("uid", ElevenApplication.userId);
			data.put("token", ElevenApplication.currentCity);
			data.put("update_time", updateTime);

			dataMap.add(new BasicNameValuePair("data", data.toString()));

			// 不在日志中输出 token
			LogUtils.logInfo(tag, "dataMap---获取版块更新请求参数---Main----update_time=" + updateTime);

			result = WebUtils.postIfOnline("http://api.app.example/", dataMap, context);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// Null when building the body threw; handleResult then does nothing.
		return result;
	}

	protected void onPostExecute(Object result) {
		handleResult((JSONObject) result);
	}

	protected void handleResult(JSONObject result) {
		super.onPostExecute(result);
		LogUtils.logInfo(tag, "获取版块更新返回的结果-----------result-" + result);

		// Only a reply with state true is processed; otherwise the stored time is not advanced and
		// the next run asks from the same time.
		if (result != null && result.has("state")) {
			try {
				if (result.getBoolean("state")) {
					/** 更新了bbs */
					JSONArray jsArrBbs = null;
					if (result.has("bbs")) {
						jsArrBbs = result.getJSONArray("bbs");
						LogUtils.logInfo(tag, "jsArrBbs----" + jsArrBbs.length());

						if (jsArrBbs.length() > 0) {
							ElevenApplication.database.saveBbs(ElevenApplication.userId, jsArrBbs);
							this.callback.onBbsUpdated();
						}
					}
					/** 更新了bbsTopic */
					JSONArray jsArrBbsTopic = null;// 帖子
					if (result.has("bbs_topic")) {
						jsArrBbsTopic = result.getJSONArray("bbs_topic");
						LogUtils.logInfo(tag, "jsArrBbsTopic----" + jsArrBbsTopic.length());

						if (jsArrBbsTopic.length() > 0) {
							ElevenApplication.database.saveBbsTopics(ElevenApplication.userId, jsArrBbsTopic);
						}
					}
					/** 更新了bbs comment */
					JSONArray jsArrBbsComment = null;// 帖子评论
					if (result.has("bbs_comment")) {
						jsArrBbsComment = result.getJSONArray("bbs_comment");
						LogUtils.logInfo(tag, "jsArrBbsComment----" + jsArrBbsComment.length());

						if (jsArrBbsComment.length() > 0) {
							ElevenApplication.database.saveBbsComments(ElevenApplication.userId, jsArrBbsComment);
							/** 更新界面 */
							handler.sendEmptyMessage(207);
						}
					}

					// Only a value of 1 passes, so boolNewer is true here and the database and
					// profile are written only when the profile flag is still false.
					if (result.has("school_has_new")
							&& result.getInt("school_has_new") == 1) {
						boolean boolNewer = result.getInt("school_has_new") == 1 ? true : false;
						if (ElevenApplication.getUserProfile().getNotifyEnabled() != boolNewer) {
							ElevenApplication.database.updateUserField(ElevenApplication.userId, "school_has_new", result.getInt("school_has_new"));
							ElevenApplication.getUserProfile().setNotifyEnabled(
									result.getInt("school_has_new") == 1 ? true : false);
						}
					}

					// Stored last, so if an earlier getJSONArray or this getInt throws, the catch
					// skips the update: arrays saved so far stay in the database while the time is
					// not advanced.
					int bbsUpdateTime = result.getInt("update_time");
					ElevenApplication.database.updateUserField(ElevenApplication.userId, "bbs_update_time", bbsUpdateTime);
					ElevenApplication.getUserProfile().setNoticeCount(bbsUpdateTime);

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
