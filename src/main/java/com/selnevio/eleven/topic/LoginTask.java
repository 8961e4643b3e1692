/*
 * Runs the old-user login request in the background and applies the reply on the main thread.
 * onPreExecute shows a loading dialog that is kept on the activity, and doInBackground posts the
 * name and hashed credential through requestLogin. onPostExecute hands the JSON reply to
 * handleLoginResponse, which closes the dialog. On success it stores the returned uid and token in
 * ElevenApplication, saves the user and leaves the login screen; a failed reply with a known ecode
 * only shows a toast.
 */
package com.selnevio.eleven.topic;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import com.selnevio.eleven.activity.MainSlidingMenu;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.utils.ActivityStack;
import com.selnevio.eleven.utils.LoadingDialogUtils;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.SignatureUtils;
import com.selnevio.eleven.utils.ToastUtils;
import com.selnevio.eleven.utils.net.WebUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 老用户登录
 */
class LoginTask extends AsyncTask {

	final TopicOldUserLoginActivity activity;

	LoginTask(TopicOldUserLoginActivity topicolduserloginactivity) {
		activity = topicolduserloginactivity;
	}

	/**
	 * 请求登录
	 */
	protected JSONObject requestLogin(String[] arrString) {
		// arrString[0] is the user name and arrString[1] is the raw credential, which goes through
		// SignatureUtils.makeSignature before sending. All fields are sent as one form field named
		// data.
		List<NameValuePair> dataMap = new ArrayList<NameValuePair>();
		JSONObject result;
		JSONObject data = new JSONObject();
		try {
			data.put("action", "QJithH6mMTb21QYK");
			data.put("username", arrString[0]);
			data.put("pw", SignatureUtils.makeSignature(arrString[1]));
			dataMap.add(new BasicNameValuePair("data", data.toString()));
			LogUtils.logInfo("TopicOldUserLoginActivity", "dataMap---请求参数-------"
					+ arrString[0]);
			result = WebUtils.postIfOnline("http://api.bbs-server.example/",
					dataMap, activity.context);
		} catch (JSONException e) {
			// A null result here reaches handleLoginResponse, which then returns without any
			// message.
			result = null;
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 处理登录的响应
	 */
	protected void handleLoginResponse(JSONObject result){
		// The dialog is closed before any check, so it goes away for every reply, including null;
		// onPreExecute has always created it by this point.
		activity.dialog.dismiss();
		super.onPostExecute(result);
		LogUtils.logInfo("TopicOldUserLoginActivity", "result---返回结果-------"
				+ (result == null ? null : result.opt("state")));
		// A reply without state returns silently, with no toast.
		if (result == null || !result.has("state"))
			return;
		try {
			if (result.getBoolean("state")) {
				// A successful reply without a user object changes nothing further: the dialog is
				// closed but the screen stays open.
				if (result.has("user")) {
					JSONObject user = result.getJSONObject("user");
					ElevenApplication.userId = user.getInt("uid");
					// The returned token is kept in ElevenApplication.currentCity, and PassSetTask
					// sends that same field as its token.
					ElevenApplication.currentCity = user
							.getString("token");
					ToastUtils.awardPoints(activity.context,
							"登录成功", result.getInt("points"),
							result.getInt("delta_points"), false, null);
					ElevenApplication.database.saveUser(result, false);
					ElevenApplication.refreshUserProfile();
					ActivityStack
							.removeActivity(TopicOldUserLoginActivity.class);
					// The remaining activity stack is searched for a MainSlidingMenu, and a new
					// one is started only if none is found, so the main screen is not opened
					// twice.
					boolean hasNextView = false;
					for (Object item : ActivityStack.getActivities()) {
						if (((Activity) item).getClass().equals(MainSlidingMenu.class))
							hasNextView = true;
					}
					LogUtils.logInfo("TopicOldUserLoginActivity",
							"!hasNextView" + !hasNextView);
					if (!hasNextView) {
						Intent intent = new Intent(activity.context,
								MainSlidingMenu.class);
						intent.putExtra("fromClass", "YoMyYoActivity");
						activity.startActivity(intent);
					}
					activity.finish();
				}
			} else {
				// A failed reply with no ecode, or with an ecode not listed here, shows nothing.
				if (result.has("ecode")) {
					if (result.getString("ecode").equals(
							"0102003")) {
						ToastUtils.showToast(activity.context,
								"该昵称不存在");
					} else if (result.getString("ecode").equals(
							"0102001")) {
						ToastUtils.showToast(activity.context,
								"昵称不能为空");
					} else if (result.getString("ecode").equals(
							"0102002")) {
						ToastUtils.showToast(activity.context,
								"凭证不能为空");
					} else if (result.getString("ecode").equals(
							"0102004")) {
						ToastUtils.showToast(activity.context,
								"凭证错误");
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return requestLogin((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleLoginResponse((JSONObject) result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The dialog is created once and kept on the activity for reuse; the isShowing check stops
		// it being shown twice.
		if (activity.dialog == null) {
			activity.dialog = LoadingDialogUtils.createLoadingDialog(
					activity.context, "登录中...");
		}
		if (!activity.dialog.isShowing())
			activity.dialog.show();
	}
}
