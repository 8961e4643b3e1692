/*
 * Fetches another user's detail and a page of their topics, then merges them into the activity on
 * the UI thread. onPreExecute picks start_time: 0 for a refresh or an empty list, otherwise the
 * last loaded entry's getWeight, so each paging run asks for what follows the shown items.
 * doInBackground signs the request with a time-derived key and posts it through
 * WebUtils.postIfOnline. handleUserDetail replaces personalInfo, appends topics to recentReplies
 * and signals the activity through handler7.
 */
package com.selnevio.eleven.activity;

import android.os.AsyncTask;
import android.util.Log;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.model.UserProfile;
import com.selnevio.eleven.utils.SignatureUtils;
import com.selnevio.eleven.utils.ToastUtils;
import com.selnevio.eleven.utils.net.WebUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载他人信息
 */
class LoadUserDetailTask extends AsyncTask<String, Integer, JSONObject> {
	/**
	 * True restarts from start_time 0 and posts message -2 once the detail arrives; false pages
	 * further.
	 */
	private boolean refresh;
	final PersonalInformationActivity activity;
	/**
	 * Written in onPreExecute on the UI thread and read in fetchUserDetail, so its value is fixed
	 * before the background work starts.
	 */
	private int startTime = 0;

	public LoadUserDetailTask(PersonalInformationActivity activity, boolean refresh) {
		this.activity = activity;
		this.refresh = refresh;
	}

	// 获取他人的用户详情参数
	protected JSONObject fetchUserDetail(String... params) {
		List<NameValuePair> dataMap = new ArrayList<NameValuePair>();
		JSONObject obj = new JSONObject();
		try {
			obj.put("action", "78o3JAYTtMVk19Bd");
			obj.put("uid", ElevenApplication.userId);
			obj.put("token", ElevenApplication.currentCity);
			obj.put("to_uid", activity.targetUserId);
			obj.put("start_time", startTime);
			obj.put("platform", "1");
			obj.put("version", "0307000");

			// The key is the first 16 hex characters of the MD5 of the current millisecond
			// timestamp. The signature is computed from targetUserId, startTime and this key, the
			// same values placed in the request.
			String key = SignatureUtils.md5Hex(System.currentTimeMillis() + "").substring(0, 16);
			String signature = SignatureUtils.makeSignatureWithKey(activity.targetUserId, startTime, key);
			obj.put("key", key);
			obj.put("pw", signature);
			// 参数
			dataMap.add(new BasicNameValuePair("data", obj.toString()));
			Log.v("PersonalInformationActivity", "dataMap---获取他人的用户详情参数-------");
			// A null result takes the final branch of handleUserDetail, which reports a network
			// problem.
			JSONObject result = WebUtils.postIfOnline("http://api.app.example/", dataMap, activity.activity);

			return result;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	// 获取他人的用户详情接口返回的结果
	protected void handleUserDetail(JSONObject param) {
		super.onPostExecute(param);
		Log.v("PersonalInformationActivity", "获取他人的用户详情接口返回的结果-----------result-" + param);
		if ((param != null) && (param.has("state"))) {
			try {
				if (param.getBoolean("state")) {
					if (param.has("userdetail")) {
						// Replaces personalInfo with a newly parsed object rather than updating
						// the existing one.
						activity.personalInfo = ElevenApplication.database.parseUserDetail(param.getJSONObject("userdetail"));
						Log.v("PersonalInformationActivity", "result.has(userdetail)===================" + param.getJSONObject("userdetail"));
						if (this.refresh) {
							Log.v("PersonalInformationActivity", "开始刷新个人资料");
							activity.handler7.sendEmptyMessage(-2);
						}
					}
					if (param.has("bbs_topic")) {
						JSONArray array = param.getJSONArray("bbs_topic");
						if (array.length() > 0) {
							// New topics go after the existing ones, so the last entry stays the
							// oldest loaded and feeds the next startTime.
							activity.recentReplies.addAll(activity.recentReplies.size(), ElevenApplication.database.parseTopics(array, false));
							if (activity.listMode == 1) {
								activity.handler7.sendEmptyMessage(0);
							}
						} else if ((activity.listMode == 1) && (activity.hasPendingUpdate)) {
							ToastUtils.showToast(activity.activity, "已经没有了");
						}
					}
					SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
					activity.listView.setRefreshTime(format.format(new Date()).toString());
				} else {
					if (param.has("error"))
						ToastUtils.showToast(activity.activity, param.getString("error"));
					// For either of these two ecode values, message -11 is posted after 2000 ms.
					if ((param.has("ecode"))
							&& ((param.getString("ecode").equals("0714001")) || (param.getString("ecode").equals("0714003"))))
						activity.handler7.sendEmptyMessageDelayed(-11, 2000L);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// Both reply branches end the load-more state and clear hasPendingUpdate. The null
			// branch below stops loading but leaves hasPendingUpdate unchanged.
			activity.listView.stopLoadMore();
			activity.hasPendingUpdate = false;
			return;
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		activity.listView.setRefreshTime(format.format(new Date()).toString());
		activity.listView.stopLoadMore();

		// The toast sits at three quarters of the screen height; for example, a 1280px screen
		// gives an offset of 960.
		ToastUtils.showToastAtOffset(activity.activity, "网络不太给力", (int) (ElevenApplication.screenHeight * 0.75));
	}

	@Override
	protected JSONObject doInBackground(String... params) {
		return fetchUserDetail(params);
	}

	@Override
	protected void onPostExecute(JSONObject result) {
		handleUserDetail(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (this.refresh) {
			startTime = 0;
		} else {
			if ((activity.recentReplies != null) && (activity.recentReplies.size() > 0)) {
				// The cast requires the last entry of recentReplies to be a UserProfile.
				startTime = ((UserProfile) activity.recentReplies.get(activity.recentReplies.size() - 1)).getWeight();
			} else {
				startTime = 0;
			}
		}
	}
}
