/*
 * Builds a topic-list request for the page starting at startTime, posts it in the background, and
 * passes the reply to the callback on the main thread. startTime, newQuery and type are sent back
 * unchanged with the reply, so the caller can tell which request it answers. Only startTime goes
 * into the request.
 */
package com.selnevio.eleven.topic;

import android.content.Context;
import android.os.AsyncTask;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.net.WebUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求话题(subject)列表：热门话题 bbs_subject_hot 与更多话题 bbs_subject_more。start_time 为 0 取第一页，
 * 否则取该时间之后的一页。结果连同请求参数交给回调。
 */
public class TopicFetchTask extends AsyncTask<String, Integer, JSONObject> {

	private Context context;
	private int startTime;
	private boolean newQuery;
	private int type;
	/**
	 * Must be set before the task finishes, because onPostExecute calls it without a null check.
	 */
	private TopicResultCallback callback = null;

	public TopicFetchTask(Context context, int startTime, boolean newQuery, int type,
			TopicResultCallback callback) {
		this.context = context;
		this.startTime = startTime;
		this.newQuery = newQuery;
		this.type = type;
		this.callback = callback;
	}

	@Override
	protected JSONObject doInBackground(String... params) {
		List<NameValuePair> postData = new ArrayList<NameValuePair>();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("action", "Hn3sTq8VbLe5kR0w");
			jsonObject.put("uid", ElevenApplication.userId);
			jsonObject.put("token", ElevenApplication.currentCity);
			jsonObject.put("start_time", startTime);
			// The whole JSON object travels as one form field named "data".
			postData.add(new BasicNameValuePair("data", jsonObject.toString()));
			LogUtils.logInfo("TopicFetchTask", "话题列表请求参数----" + postData);
			return WebUtils.postIfOnline("http://api.app.example/", postData, context);
		} catch (JSONException e) {
			e.printStackTrace();
			// A JSON error gives null, and the callback receives that null as its result.
			return null;
		}
	}

	@Override
	protected void onPostExecute(JSONObject result) {
		super.onPostExecute(result);
		callback.onResult(result, startTime, newQuery, type);
	}
}
