/*
 * Pull-down refresh of the topic list. The request asks for topics updated after updateTime, or
 * for the first page from start time 0 when updateTime is not positive. On a successful response
 * with rows, the rows are saved to the database and read back above a time. With refresh false
 * they are merged onto the top of the current list; with refresh true they replace it. Liked and
 * hated marks are then reapplied and message 10 is sent to exitHandler.
 */
package com.selnevio.eleven.topic;

import android.os.AsyncTask;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.model.UserProfile;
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
 * 下拉刷新
 * */
class RefreshTopicsTask extends AsyncTask<String, Void, JSONObject> {
	final TopicListViewActivity activity;
	/**
	 * false merges new rows into topicList; true reloads topicList from the database starting at
	 * time 0.
	 */
	boolean refresh;
	/**
	 * A positive value selects the update request and also bounds the database read in the merge
	 * path.
	 */
	int updateTime;

	public RefreshTopicsTask(final TopicListViewActivity activity, boolean refresh, int updateTime) {
		super();
		this.activity = activity;
		this.refresh = refresh;
		this.updateTime = updateTime;
	}

	protected JSONObject requestTopics(final String... arg0) {
		List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
		JSONObject result = null;
		JSONObject params = null;
		try {
			params = new JSONObject();
			// The request carries either update_time or start_time, never both.
			if (updateTime > 0) {
				params.put("action", "OWF7rPT91AJkMbyX");
				params.put("update_time", updateTime);
			} else {
				params.put("action", "A4DHvrDEz31mGyGg");
				params.put("start_time", 0);
			}
			params.put("uid", ElevenApplication.userId);
			params.put("token", ElevenApplication.currentCity);
			params.put("bbs_id", activity.bbsId);
			params.put("order", activity.orderFlag);
			BasicNameValuePair valPair = new BasicNameValuePair("data", params.toString());
			list.add(valPair);
			// 日志中不输出token
			JSONObject logParams = new JSONObject(params.toString());
			logParams.remove("token");
			LogUtils.logInfo("TopicListViewActivity", "dataMap---请求参数-------" + logParams);
			result = WebUtils.postIfOnline("https://api.campus.example/", list, activity.activity);
		} catch (JSONException e) {
			e.printStackTrace();
			result = null;
		}
		 
		return result;
	}

	protected void showResult(JSONObject result) {
		super.onPostExecute(result);
		LogUtils.logInfo("TopicListViewActivity", "result---返回结果-------" + result);
		if (null == result) {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			activity.listView.setRefreshTime(format.format(new Date()).toString());
			activity.listView.stopRefresh();
			ToastUtils.showToast(activity.activity, "网络不太给力", (int) (ElevenApplication.screenHeight * 0.25));
		} else {
			try {
				if (result.getBoolean("state")) {
					// The response rows are saved first, then read back from the local database.
					if (result.getJSONArray("bbs_topic").length() > 0) {
						ElevenApplication.database.saveTopics(ElevenApplication.userId, result, activity.orderFlag);
						if (!refresh) {// 下拉刷新
							// topicListTemp becomes the same list object, so the merge edits below
							// also show through it.
							activity.topicListTemp = activity.topicList;
							ArrayList<UserProfile> mArrBBSTopicNew = ElevenApplication.database.getTopicAboveTimeDate(
									ElevenApplication.userId, activity.bbsId, updateTime, activity.orderFlag);
							LogUtils.logInfo("TopicListViewActivity", "mArrBBSTopicNew.size()-----" + mArrBBSTopicNew.size());
							// New rows are walked from last to first. For each one, the scan drops
							// every zero-getHeight entry it passes (the item click listener treats
							// those as still uploading), removes the first entry with the same
							// getHeight(), then stops. Example: topicList [5,4,0,3] and new rows
							// [6,5]. Row 5 removes 5, giving [4,0,3]. Row 6 passes 4, drops 0 and
							// passes 3, giving [4,3]. Inserting at index 0 then gives [6,5,4,3].
							for (int i = mArrBBSTopicNew.size() - 1; i >= 0; i--) {
								UserProfile model = mArrBBSTopicNew.get(i);
								if (model == null) {
									continue;
								}
								// An empty current list stops the scan, and the new rows are
								// simply inserted.
								if (activity.topicList == null || activity.topicList.size() == 0) {
									break;
								} else {
									for (int j = 0; j < activity.topicList.size(); j++) {
										if (activity.topicList.get(j).getHeight() == 0) {
											activity.topicList.remove(j);
											// Stepping j back keeps the element shifted into slot
											// j from being skipped.
											j--;
											continue;
										}
										if (activity.topicList.size() > 0 && activity.topicList.get(j).getHeight() == model.getHeight()) {
											activity.topicList.remove(j);
											break;
										}
									}
								}
							}
							activity.topicList.addAll(0, mArrBBSTopicNew);
						}else {
							// topicListTemp keeps the old list while topicList is replaced by the
							// stored rows above time 0.
							activity.topicListTemp = activity.topicList;
							activity.topicList = ElevenApplication.database.getTopicAboveTimeDate(ElevenApplication.userId, activity.bbsId, 0, activity.orderFlag);
						}
						LogUtils.logInfo("TopicListViewActivity", "mArrBBSTopic.size()-----" + activity.topicList.size());
						// Marks are applied after merging so that rows inserted at the top get
						// them too.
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
						// For an empty bbs_topic array, only a toast is shown; the refresh
						// indicator still stops below.
						ToastUtils.showToast(activity.activity, "没有新话题了~");
						LogUtils.logInfo("TopicListViewActivity", "mOrderFlag-------------" + (activity.orderFlag));
					}
				}
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				activity.listView.setRefreshTime(format.format(new Date()).toString());
				activity.listView.stopRefresh();
			} catch (JSONException e) {
				e.printStackTrace();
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
