/*
 * Handles a subject-list fetch result for TopicListActivity's subject page. A null result shows a
 * network toast. If "state" is true, the result is written to the local database: the hot section
 * only when fetching from offset 0, the more section every time. Message 14 then tells handler12
 * to update the UI. type 1 stops the pull-down refresh and type 2 stops load-more, each stamping
 * the current time.
 */
package com.selnevio.eleven.topic;

import android.os.Bundle;
import android.os.Message;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.ToastUtils;
import com.selnevio.eleven.utils.database.DbUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

class TopicSubjectResultCallback implements TopicResultCallback {
	final TopicListActivity activity;

	TopicSubjectResultCallback(final TopicListActivity topicListActivity) {
		super();
		this.activity = topicListActivity;
	}

	@Override
	public void onResult(JSONObject result, int startTime, boolean newQuery, int type) {
		LogUtils.logInfo("TopicListActivity", "PostGetBBSSubjectImplement----------------result---返回结果-------" + result);

		// A null result changes no data, but the indicator is still stopped so the list does not
		// stay in its loading state.
		if (null == result) {
			ToastUtils.showToastAtOffset(activity.activity, "网络不太给力", (int)(ElevenApplication.screenHeight * 0.25));

			if (type == 1)  {
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				String date = dateFormat.format(new Date());
				activity.subjectPage.listView.setRefreshTime(date.toString());
				activity.subjectPage.listView.stopRefresh();
			}
			else if (type == 2)  {  // pull up refresh, load more items
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				String date = dateFormat.format(new Date());
				activity.subjectPage.listView.setRefreshTime(date.toString());
				activity.subjectPage.listView.stopLoadMore();
			}
			return;
		}

		try {
			if (result.getBoolean("state")) {
				if (activity.subjectPage.hotTopics == null)  {
					activity.subjectPage.hotTopics = new ArrayList();
				}
				if (activity.subjectPage.moreTopics == null)  {
					activity.subjectPage.moreTopics = new ArrayList();
				}
				// descending is true only for type 1 and is passed to both DbUtils.removeAll and
				// insertSubjects.
				boolean descending = (type == 1) ? true : false;

				// A fresh query from offset 0 deletes the rows under id -1 and empties both
				// in-memory lists before anything is inserted.
				if (startTime == 0 && newQuery) {
					ElevenApplication.database.deleteById(-1);
					if (activity.subjectPage.hotTopics != null && activity.subjectPage.hotTopics.size() > 0)  {
						activity.subjectPage.hotTopics.clear();
					}
					if (activity.subjectPage.moreTopics != null && activity.subjectPage.moreTopics.size() > 0)  {
						activity.subjectPage.moreTopics.clear();
					}
				}
				// The hot section is replaced only on a first-page fetch: rows under id 1 are
				// deleted, then the new array is inserted with 1 as the second argument and the
				// server's start_time.
				if (startTime == 0 && result.has("bbs_subject_hot") && result.getJSONArray("bbs_subject_hot") != null) {
					ElevenApplication.database.deleteById(1);
					ElevenApplication.database.insertSubjects(result.getJSONArray("bbs_subject_hot"), 1,
							result.getInt("start_time"), DbUtils.removeAll(descending, activity.subjectPage.hotTopics), descending);
				}

				// The more section is inserted on every successful page with 0 as that argument,
				// and no rows are deleted first.
				if (result.has("bbs_subject_more") && result.getJSONArray("bbs_subject_more") != null) {
					ElevenApplication.database.insertSubjects(result.getJSONArray("bbs_subject_more"), 0, result.getInt("start_time"),
							DbUtils.removeAll(descending, activity.subjectPage.moreTopics), descending);
				}
				// need_update is true if either key is present, even when its array is empty.
				// start_time in the bundle is the request offset, not the server's value.
				boolean needUpdate = result.has("bbs_subject_hot") || result.has("bbs_subject_more");
				// To let UI know fetched results and update list
				Message message = new Message();
				Bundle bundle = new Bundle();
				bundle.putBoolean("need_update", needUpdate);
				bundle.putInt("start_time", startTime);
				message.setData(bundle);
				message.what = 14;
				activity.handler12.sendMessage(message);
			} else {
				// A false state only logs error and ecode; the lists and database stay untouched.
				if (result.has("ecode")) {
					// 有错误的信息
					LogUtils.logInfo("TopicListActivity", "error=======================" + result.getString("error"));
					LogUtils.logInfo("TopicListActivity", "ecode=======================" + result.getString("ecode"));
				}
			}
			// This runs for both a true and a false state, so the indicator stops unless a
			// JSONException is thrown earlier.
			if (type == 1) {
				// 下拉刷新
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				String date = dateFormat.format(new Date());
				activity.subjectPage.listView.setRefreshTime(date.toString());
				activity.subjectPage.listView.stopRefresh();
			} else if (type == 2) {
				// 上拉刷新
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				String date = dateFormat.format(new Date());
				activity.subjectPage.listView.setRefreshTime(date.toString());
				activity.subjectPage.listView.stopLoadMore();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
