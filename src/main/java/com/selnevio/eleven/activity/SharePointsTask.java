/*
 * Reports a completed share to the server in the background and applies the reply on the UI
 * thread. doInBackground sends the action, user id, ElevenApplication.currentCity as the token and
 * the activity's shareType as JSON in a single "data" form field. On a true state or the matching
 * ecode, onPostExecute records the share time under a per-type key, updates
 * SystemShareActivity.shareTimes and redraws the badges. shareType must be set before execute,
 * because both methods read it.
 */
package com.selnevio.eleven.activity;

import android.content.ContentValues;
import android.os.AsyncTask;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.ToastUtils;
import com.selnevio.eleven.utils.net.WebUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class SharePointsTask extends AsyncTask<String, String, JSONObject> {

	final SystemShareActivity activity;

	SharePointsTask(SystemShareActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected JSONObject doInBackground(String... params) {
		/*************************************************
		 * 发送请求
		 *************************************************/
		// 发送请求数据到服务器，参数：action、uid、token、分享类型
		JSONObject re = null;
		LogUtils.logInfo("SystemShareActivity", "进入分享成功的回调" + activity.shareType);
		// Only types 1 to 6 are sent; any other value skips the request and returns null, so
		// onPostExecute changes nothing.
		if (activity.shareType > 0 && activity.shareType <= 6) {
			List<BasicNameValuePair> dataMap = new ArrayList<BasicNameValuePair>();
			JSONObject data = new JSONObject();
			try {
				data.put("action", "tX6nqREslO3b6whg");
				data.put("uid", ElevenApplication.userId);
				data.put("token", ElevenApplication.currentCity);
				data.put("type", activity.shareType);
				dataMap.add(new BasicNameValuePair("data", data.toString()));
				LogUtils.logInfo("SystemShareActivity", "dataMap---请求参数-------");
				// A JSONException while building the body skips this call and leaves re null.
				re = WebUtils.postIfOnline("http://api.service.example/", dataMap, activity.activity);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return re;
	}

	@Override
	protected void onPostExecute(JSONObject result) {
		super.onPostExecute(result);
		LogUtils.logInfo("SystemShareActivity", "result---返回结果-------" + result);
		// 结果处理
		if (result != null && result.has("state") == true) {
			try {
				if (result.getBoolean("state") == true) {
					activity.shouldReturnResult = true;
					ContentValues contentValue = new ContentValues();
					// Epoch seconds are cast to int; for example, 1700000000123 ms / 1000 =
					// 1700000000, which is below the int maximum of 2147483647.
					long shareTime = (System.currentTimeMillis() / 1000);
					// The key is built from the type, so shareType 3 gives "share_time_3";
					// awardPoints receives it together with the points and delta_points from the
					// reply.
					contentValue.put("share_time_" + activity.shareType, (int) shareTime);
					ToastUtils.awardPoints(activity.activity, "分享成功", result.getInt("points"),
							result.getInt("delta_points"), true, contentValue);
					// shareTimes is zero-based, so type 3 is stored at index 2; the clock is read
					// again here rather than reusing shareTime.
					activity.shareTimes.set(activity.shareType - 1, (int) (System.currentTimeMillis() / 1000));
					activity.showRecentShareBadges();
				} else {
					// 今天已经分享过
					if (result.has("ecode") == true && result.getString("ecode").equals("0503002") == true) {
						activity.shouldReturnResult = true;
						ToastUtils.showToast(activity.activity, "分享成功！");
						ContentValues contentValue = new ContentValues();
						long shareTime = (System.currentTimeMillis() / 1000);
						contentValue.put("share_time_" + activity.shareType, (int) shareTime);
						ElevenApplication.database.updateUser(ElevenApplication.userId, contentValue);
						activity.shareTimes.set(activity.shareType - 1, (int) (System.currentTimeMillis() / 1000));
						activity.showRecentShareBadges();
					} else {
						// Any other false state, including one carrying an unmatched ecode, shows
						// the failure toast.
						ToastUtils.showToast(activity.activity, "分享失败");
					}
				}
			} catch (JSONException e) {
				// A missing points, delta_points or ecode field ends here after any earlier steps
				// have run, so shouldReturnResult may already be true.
				e.printStackTrace();
			}
		}
	}
}
