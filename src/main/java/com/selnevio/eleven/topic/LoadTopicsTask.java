/*
 * Loads the next page of older topics for the list's pull-up "load more". doInBackground posts a
 * request built from startTime and the activity's bbsId and orderFlag. onPostExecute runs on the
 * UI thread; it saves any returned bbs_topic rows to the database, appends the stored rows below
 * startTime to topicList, marks liked and hated topics, and sends message 10 to exitHandler. All
 * outcomes, including a null result and JSON errors, stop the load-more indicator.
 */
package com.selnevio.eleven.topic;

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

/**
 * 校园圈上拉加载更多
 * */
class LoadTopicsTask extends AsyncTask<String, Void, JSONObject> {
	final TopicListViewActivity activity;
	/**
	 * Time boundary of the page: it is sent as start_time and used again to read rows below it
	 * back from the database.
	 */
	int startTime;

	public LoadTopicsTask(TopicListViewActivity activity, int startTime) {
		super();
		this.activity = activity;
		this.startTime = startTime;
	}

	/**
	 * Runs on the background thread and wraps the JSON parameters in a single "data" form pair
	 * before posting. A JSONException while building them yields null.
	 */
	protected JSONObject requestTopics(String... arg0) {
		List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
		JSONObject result = null;
		JSONObject params = null;
		try {
			params = new JSONObject();
			params.put("action", "A4DHvrDEz31mGyGg");
			params.put("uid", ElevenApplication.userId);
			params.put("token", ElevenApplication.currentCity);
			params.put("bbs_id", activity.bbsId);
			params.put("start_time", startTime);
			params.put("order", activity.orderFlag);
			BasicNameValuePair valPair = new BasicNameValuePair("data", params.toString());
			list.add(valPair);
			// 日志中不输出token
			JSONObject logParams = new JSONObject(params.toString());
			logParams.remove("token");
			LogUtils.logInfo("TopicListViewActivity", "dataMap---请求参数-------" + logParams);
			// A null from this call, or from the catch below, is reported by showResult as a
			// network failure.
			result = WebUtils.postIfOnline("https://api.campus.example/", list, activity.activity);
		} catch (JSONException e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	protected void showResult(JSONObject result) {
		super.onPostExecute(result);
		if (null == result) {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			activity.listView.setRefreshTime(format.format(new Date()).toString());
			activity.listView.stopLoadMore();
			ToastUtils.showToast(activity.activity, "网络不太给力", (int) (ElevenApplication.screenHeight * 0.25));
		} else {
			try {
				LogUtils.logInfo("TopicListViewActivity", "result---返回结果-------" + result);
				if (result.getBoolean("state")) {
					if (result.getJSONArray("bbs_topic").length() > 0) {
						ElevenApplication.database.saveTopics(ElevenApplication.userId, result, activity.orderFlag);
						LogUtils.logInfo("TopicListViewActivity",
								"result.getJSONArray(bbs_topic).length()的长度为" + result.getJSONArray("bbs_topic").length());
						LogUtils.logInfo("TopicListViewActivity",
								"mArrBBSTopic.size()原来的长度为-----" + activity.topicList.size());
						// The list size before appending is recorded in unusedCount.
						activity.unusedCount = activity.topicList.size();
						// New rows go at the end, so existing items keep their positions. For
						// example, 20 items plus 10 rows read back gives 30 items, with the old
						// ones still at indexes 0 to 19.
						activity.topicList.addAll(activity.topicList.size(), ElevenApplication.database
								.getTopicBelowTimeDate(ElevenApplication.userId, activity.bbsId, startTime, activity.orderFlag));
						LogUtils.logInfo("TopicListViewActivity",
								"getTopicBelowTimeDate之后mArrBBSTopic.size()为-----" + activity.topicList.size());
						// Each topic whose getHeight() equals an id in likedTopicIds gets
						// setVerified(true). The whole list is rescanned, including earlier pages.
						if (activity.likedTopicIds != null && activity.likedTopicIds.size() > 0
								&& activity.topicList != null && activity.topicList.size() > 0) {
							for (int i = 0; i < activity.likedTopicIds.size(); i++) {
								for (int j = 0; j < activity.topicList.size(); j++) {
									if (activity.likedTopicIds.get(i) == activity.topicList.get(j).getHeight()) {
										activity.topicList.get(j).setVerified(true);
									}
								}
							}
						}
						// The same pass runs for hatedTopicIds but calls setVip(true) instead.
						if (activity.hatedTopicIds != null && activity.hatedTopicIds.size() > 0
								&& activity.topicList != null && activity.topicList.size() > 0) {
							for (int i = 0; i < activity.hatedTopicIds.size(); i++) {
								for (int j = 0; j < activity.topicList.size(); j++) {
									if (activity.hatedTopicIds.get(i) == activity.topicList.get(j).getHeight()) {
										activity.topicList.get(j).setVip(true);
									}
								}
							}
						}
						// Message 10 passes the list update to exitHandler.
						activity.exitHandler.sendEmptyMessage(10);
					} else {
						// An empty bbs_topic array means there are no older topics; the toast is
						// placed at a quarter of the screen height.
						ToastUtils.showToast(activity.activity, "没有历史了！",
								(int) (ElevenApplication.screenHeight * 0.25));
					}
				}
				// This runs for success and for a false "state". A JSONException skips it, so
				// stopLoadMore is called from the catch block on that path.
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				activity.listView.setRefreshTime(format.format(new Date()).toString());
				activity.listView.stopLoadMore();
			} catch (JSONException e) {
				e.printStackTrace();
				activity.listView.stopLoadMore();
			}
		}
	}

	@Override
	protected JSONObject doInBackground(String... arg0) {
		return requestTopics(arg0);
	}

	@Override
	protected void onPostExecute(JSONObject result) {
		showResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
