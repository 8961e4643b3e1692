/*
 * Reports the chat partner and, on success, clears the chat, stores the returned kick count and
 * returns to MainActivity. onPreExecute shows the shared loading dialog. The background step posts
 * the target uid and content with reason fixed at 0, and onPostExecute dismisses the loader before
 * reading the reply. A null reply, one without "state", or a false state only dismisses the
 * loader.
 */
package com.selnevio.eleven.baseactivity;

import android.content.Intent;
import android.os.AsyncTask;

import com.selnevio.eleven.activity.MainActivity;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.utils.LoadingDialogUtils;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.ToastUtils;
import com.selnevio.eleven.utils.net.WebUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class ReportTask extends AsyncTask{
	final BaseChatActivity activity;

	ReportTask(BaseChatActivity activity) {
		this.activity = activity;
	}

	protected JSONObject requestReport(String... params) {
		List dataMap = new ArrayList();
		JSONObject dataObject = new JSONObject();
		try {
			dataObject.put("action", "CuARE5nM32AnVBSu" );
			dataObject.put("uid", ElevenApplication.userId );
			dataObject.put("token", ElevenApplication.currentCity );
			// params[0] is the reported user's uid and params[1] the report text.
			dataObject.put("to_uid", params[0]);
			dataObject.put("content", params[1]);
			dataObject.put("reason", 0);
			dataMap.add(new BasicNameValuePair("data", dataObject.toString()));
			// Removed after serialization, so only the logged copy lacks the token.
			dataObject.remove("token");
			LogUtils.logInfo("BaseChatActivity", "dataMap---举报接口请求参数-------"+dataObject);
			JSONObject jsonObjectResult = WebUtils.postIfOnline("http://api.chatapp.example/", dataMap, activity.context);
			return jsonObjectResult;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		} //try
	}

	protected void onReportResult(JSONObject result) {
		super.onPostExecute(result);
		LogUtils.logInfo("BaseChatActivity", "dataMap---举报接口请求结果-------"+result);
		// Dismissed before the reply is checked, so the loader also closes on failure.
		if(activity.loadingDialog!=null){
			if(activity.loadingDialog.isShowing()){
				activity.loadingDialog.dismiss();
			}
		}
		if(result!=null){
			if (result.has("state")) {
				try {
					if (result.getBoolean("state")) {
						ToastUtils.showToast(activity.context, "举报成功！");
						//关闭聊天室
						activity.clearChatRecords(ElevenApplication.userId, activity.chatId,  activity.otherUid);
						//更新踢人次数
						ElevenApplication.database.updateUserField(ElevenApplication.userId, "kick_count", result.getInt("kick_count"));
						// The count written to the database above is mirrored in the in-memory
						// profile; a missing "kick_count" throws and skips the navigation below.
						ElevenApplication.getUserProfile().setKickCount(result.getInt("kick_count"));
						// MainActivity is started before the chat exits.
						Intent i = new Intent(activity.context,MainActivity.class);
						activity.startActivity(i);
						activity.exitChat();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	@Override
	protected Object doInBackground(Object... arg0) {
		return requestReport(java.util.Arrays.copyOf(arg0, arg0.length, String[].class));
	}
	
	@Override
	protected void onPostExecute(Object result) {
		onReportResult((JSONObject) result);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Created lazily and kept in activity.loadingDialog, the same field LikeTask uses.
		if(activity.loadingDialog==null){
			activity.loadingDialog = LoadingDialogUtils.createLoadingDialogAlt(activity.context, "请稍后...");
		}
		if(!activity.loadingDialog.isShowing()){
			activity.loadingDialog.show();
		}
	}
}
