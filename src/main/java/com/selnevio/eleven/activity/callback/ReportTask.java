/*
 * Sends a report about a friend off the UI thread and shows a toast with the outcome.
 * requestReport resolves the reported user from activity.chatModels, then builds and posts the
 * request. handleReportResponse, run from onPostExecute, picks the success or failure toast.
 */
package com.selnevio.eleven.activity.callback;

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

public class ReportTask extends AsyncTask<String, Void, JSONObject> {
	final YoMyYoActivity activity;

	// 构造函数
	public ReportTask(YoMyYoActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * 请求举报好友
	 */
	protected JSONObject requestReport(String... arg0) {

		List<BasicNameValuePair> dataMap = new ArrayList<BasicNameValuePair>();
		JSONObject dataobj = new JSONObject();

		try {
			dataobj.put("action", "L25mX3XDKuLt7xlw");
			dataobj.put("uid", ElevenApplication.userId);
			dataobj.put("token", ElevenApplication.currentCity);
			// arg0 must hold three strings: the chat id, the friend name and the report text; the
			// chat id must parse as an int in the loop below.
			dataobj.put("chatid", arg0[0]);
			Boolean haveChatId = false;
			// 按聊天id和名字查找被举报用户
			for (int i = 0; i < activity.chatModels.size(); i++) {
				// A model matches when its type equals the chat id and its name equals the given
				// name; the first match's status becomes to_uid as text, so a status of 42 is sent
				// as "42".
				if (activity.chatModels.get(i).getType() == Integer.parseInt(arg0[0])
						&& activity.chatModels.get(i).getName().equals(arg0[1])) {
					dataobj.put("to_uid", new StringBuilder().append(activity.chatModels.get(i).getStatus()).toString());
					haveChatId = true;
					break;
				}
			}

			if (!haveChatId) {
				// With no match no request is sent, and the null reply makes handleReportResponse
				// show nothing.
				return null;
			}

			dataobj.put("content", arg0[2]);
			dataMap.add(new BasicNameValuePair("data", dataobj.toString()));
			// 日志中不输出token
			JSONObject logObj = new JSONObject(dataobj.toString());
			logObj.remove("token");
			LogUtils.logInfo("YoMyYoActivity", "dataMap---举报请求参数-------" + logObj);
			return WebUtils.postIfOnline("https://api.chat.example/", dataMap, activity.activity);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	protected void handleReportResponse(JSONObject result) {
		super.onPostExecute(result);
		LogUtils.logInfo("YoMyYoActivity", "result---举报返回结果-------" + result);
		if (result != null) {

			try {
				if (result.getBoolean("state")) {
					// Both toasts sit at three quarters of the screen height; a missing state key
					// throws, and the exception is only printed.
					ToastUtils.showToastAtOffset(activity.activity, "举报成功", (int) (ElevenApplication.screenHeight * 0.75));
				} else {
					ToastUtils.showToastAtOffset(activity.activity, "举报失败", (int) (ElevenApplication.screenHeight * 0.75));
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	protected JSONObject doInBackground(String... params) {
		return requestReport(params);
	}

	@Override
	protected void onPostExecute(JSONObject result) {
		handleReportResponse(result);
	}
}
