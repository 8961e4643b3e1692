/*
 * Sends a report on a post or comment to the forum API in the background, then shows a success or
 * failure toast from the response's "state" flag.
 */
package com.selnevio.eleven.topic;

import android.content.Context;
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

public class ReportAndDiscussTask extends AsyncTask<String, Void, JSONObject> {

	private final String tag = "ReportAndDiscussAT";

	private Context context = null;

	public ReportAndDiscussTask(Context mContext) {
		this.context = mContext;
	}

	protected JSONObject requestReport(String... params) {

		String uri = "http://api.forum.example/";
		List<BasicNameValuePair> dataMap = new ArrayList<BasicNameValuePair>();
		JSONObject json = new JSONObject();
		JSONObject result = null;

		try {
			json.put("action", "AYNEQV2qsYGgBLik");
			json.put("uid", ElevenApplication.userId);
			json.put("token", ElevenApplication.currentCity);
			// execute must get at least three strings, in order id, is_comment and content; fewer
			// throws ArrayIndexOutOfBoundsException on the background thread.
			json.put("id", params[0]);
			json.put("is_comment", params[1]);
			json.put("content", params[2]);

			dataMap.add(new BasicNameValuePair("data", json.toString()));

			// Logs a copy with the token masked, leaving the sent payload unchanged.
			JSONObject logJson = new JSONObject(json.toString());
			logJson.put("token", "***");
			LogUtils.logInfo(tag, "dataMap---举报请求参数-------" + logJson);

			result = WebUtils.postIfOnline(uri, dataMap, context);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		return result;
	}

	protected void handleReport(JSONObject result) {
		super.onPostExecute(result);
		LogUtils.logInfo(tag, "result---举报返回结果-------" + result);

		try {
			// A null response shows nothing; a response without "state" throws JSONException,
			// which is printed and also shows no toast.
			if (result != null) {
				if (result.getBoolean("state")) {
					ToastUtils.showToast(context, "举报成功");
				} else {
					ToastUtils.showToast(context, "举报失败");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected JSONObject doInBackground(String... params) {
		return requestReport(params);
	}

	@Override
	protected void onPostExecute(JSONObject result) {
		handleReport(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

}
