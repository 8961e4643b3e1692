/*
 * Pulls newer topics for the current user from the forum API, stores them in the local database
 * and then signals a TopicsUpdateListener. onPreExecute takes the first list item's update time as
 * the cursor, doInBackground posts it, and onPostExecute saves any returned "bbs_topic" array and
 * ends the list view's refresh. A null, stateless, false or unparsable response ends the refresh
 * and shows a network toast instead.
 */
package com.selnevio.eleven.topic;

import android.content.Context;
import android.os.AsyncTask;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.model.ChannelInfo;
import com.selnevio.eleven.utils.ToastUtils;
import com.selnevio.eleven.utils.net.WebUtils;
import com.selnevio.eleven.xlistview.utils.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FetchNewTopicsTask  extends
AsyncTask<String, Void, JSONObject>{
	/**
	 * Set in onPreExecute on the UI thread before the background request reads it; 0 when the list
	 * is null or empty.
	 */
	private int updateTime = 0;
	private Context context;
	private ArrayList<ChannelInfo> topics;
	private XListView listView;
	private TopicsUpdateListener callback;

	public FetchNewTopicsTask(Context mContext, ArrayList<ChannelInfo> mTopics,
			XListView mlistView, TopicsUpdateListener mCallback) {
		context = mContext;
		topics = mTopics;
		listView = mlistView;
		callback = mCallback;
	}

	/**
	 * The payload is sent as one form field named "data"; a JSONException leaves result null,
	 * which handleResponse treats as a network failure.
	 */
	protected JSONObject requestNewTopics(String...params) {
		String uri = "http://api.forum.example/";
		List<BasicNameValuePair> dataMap = new ArrayList<BasicNameValuePair>();
		JSONObject json = new JSONObject();
		JSONObject result = null;
		try {
			json.put("action", "rdrGWUF25Dvkpt7I");
			json.put("uid", ElevenApplication.userId);
			json.put("token", ElevenApplication.currentCity);
			json.put("update_time", updateTime);
			json.put("platform", "1");
			json.put("version", "0307000");

			dataMap.add(new BasicNameValuePair("data", json.toString()));
			result = WebUtils.postIfOnline(uri, dataMap, context);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	protected void handleResponse(JSONObject result) {
		super.onPostExecute(result);
		// A null result or one without "state" stamps the refresh time, ends the refresh and shows
		// the toast a quarter of the screen height down.
		if (result == null || !result.has("state")) {
			if (listView != null) {
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				listView.setRefreshTime(df.format(new Date()).toString());
				listView.stopRefresh();
			}
			ToastUtils.showToastAtOffset(context, "网络不太给力", (int)(ElevenApplication.screenHeight * 0.25));
			return;
		}

		try {
			if (result.getBoolean("state")) {
				if (result.has("bbs_topic")) {
					JSONArray jsArrBbsTopic = result.getJSONArray("bbs_topic");

					// The listener runs only when at least one topic was saved; an empty array
					// just ends the refresh.
					if (jsArrBbsTopic.length() > 0) {
						ElevenApplication.database.saveSelfTopics(ElevenApplication.userId, jsArrBbsTopic);
						if (callback != null) {
							callback.onTopicsUpdated();
						}
					}
				}
				if (listView != null) {
					SimpleDateFormat df = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm");
					listView.setRefreshTime(df.format(new Date()).toString());
					listView.stopRefresh();
				}

			} else {
				// On a false state the refresh stops but the refresh time is left unchanged.
				if (listView != null) {
					listView.stopRefresh();
				}
				ToastUtils.showToastAtOffset(context, "网络不太给力", (int)(ElevenApplication.screenHeight * 0.25));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			if (listView != null) {
				listView.stopRefresh();
			}
			ToastUtils.showToastAtOffset(context, "网络不太给力", (int)(ElevenApplication.screenHeight * 0.25));
		}
	}

	@Override
	protected JSONObject doInBackground(String... params) {
		return requestNewTopics(params);
	}

	@Override
	protected void onPostExecute(JSONObject result) {
		handleResponse(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		if (topics != null && topics.size() > 0) {
			updateTime = topics.get(0).getUpdateTime();
		} else {
			updateTime = 0;
		}
	}
}
