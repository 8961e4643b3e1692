/*
 * Sends a praise or unpraise request for a comment in a post, and reports back only when the
 * request gives no result. requestPraise runs on the background thread, records in praised whether
 * arg[1] was "0", and posts a JSON data block through WebUtils.postIfOnline. onPostExecute then
 * hands praised to the callback and shows a network toast if the result is null.
 */
package com.selnevio.eleven.topic;

import android.content.Context;
import android.os.AsyncTask;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.StringUtils;
import com.selnevio.eleven.utils.ToastUtils;
import com.selnevio.eleven.utils.net.WebUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * BBS详情中的评议帖子中的评论点赞
 */
public class CommentPraiseTask extends AsyncTask<String, Void, JSONObject> {

	private final String logTag = "BBSCommentPariseAT";
	private Context context = null;
	private PraiseCallback callback = null;
	private boolean praised;

	public CommentPraiseTask(Context context) {
		this.context = context;
	}

	@Override
	protected JSONObject doInBackground(String... arg) {
		return requestPraise(arg);
	}

	protected JSONObject requestPraise(String... arg) {
		List dataMap = new ArrayList();
		JSONObject result = null;
		JSONObject data = new JSONObject();
		try {
			// arg needs at least three entries: comment id, delete flag and pw. Example: arg[1]
			// "0" sets praised true and "1" sets it false; a flag that StringUtils.isNotEmpty
			// rejects leaves praised at its earlier value, false on a new task.
			if (StringUtils.isNotEmpty(arg[1])) {
				if (arg[1].equals("0")) {
					praised = true;
				} else {
					praised = false;
				}
			}
			data.put("action", "otOZHMmyb9Pum6FS");
			data.put("uid", ElevenApplication.userId);
			data.put("token", ElevenApplication.currentCity);
			data.put("bcid", arg[0]);
			data.put("delete_flag", arg[1]);
			data.put("pw", arg[2]);
			dataMap.add(new BasicNameValuePair("data", data.toString()));
			// the request data carries the session token, so only the action is logged
			LogUtils.logInfo(logTag,
					"dataMap---评论帖子中的评论请求参数-------" + data.optString("action"));
			result = WebUtils.postIfOnline("http://api.app-service.example/", dataMap,
					context);
		} catch (JSONException jsonexception) {
			jsonexception.printStackTrace();
		}

		// Whatever postIfOnline returned, or null after a JSONException.
		return result;
	}

	public void setCallback(PraiseCallback callback) {
		this.callback = callback;
	}

	@Override
	protected void onPostExecute(JSONObject jsonobject) {
		super.onPostExecute(jsonobject);
		LogUtils.logInfo(logTag, "帖子中评论赞的结果------" + jsonobject);
		// A non-null result is only logged. The callback and toast run just for a null result, and
		// setCallback must be called before execute for the callback to fire.
		if (jsonobject == null) {
			if (callback != null){
				LogUtils.logInfo(logTag, "回调部位空，开始回调");
				callback.onPraiseResult(praised);
			}
			ToastUtils.showToast(context, "您的网络不好，请稍后重试");
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
