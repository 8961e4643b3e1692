/*
 * Checks the server for a newer app version and offers it. onPreExecute creates the activity's
 * loading dialog once and shows it, and doInBackground posts the user id with fixed version and
 * platform values through WebUtils.postIfOnline. onPostExecute hides the loading dialog, then
 * either builds the update dialog, whose buttons CommonSettingDialogListener handles, or shows a
 * toast that the app is current. The download url is left in the activity's pendingAction for that
 * listener.
 */
package com.selnevio.eleven.activity;

import com.selnevio.eleven.R;

import android.os.AsyncTask;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.dialog.MessageDialog2;
import com.selnevio.eleven.utils.LoadingDialogUtils;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.StringUtils;
import com.selnevio.eleven.utils.ToastUtils;
import com.selnevio.eleven.utils.net.WebUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class VersionCheckTask extends AsyncTask<String, Void, JSONObject> {
	final CommonSettingActivity activity;

	VersionCheckTask(CommonSettingActivity commonSettingActivity) {
		this.activity = commonSettingActivity;
	}

	/**
	 * A JSONException while building the request leaves result null; otherwise the post result is
	 * returned as is.
	 */
	protected JSONObject fetchVersionInfo(String... urls) {
		List<BasicNameValuePair> dataMap = new ArrayList<BasicNameValuePair>();
		JSONObject data = new JSONObject();
		JSONObject result = null;
		try {
			data.put("action", "kDTiDfNwKGSnfw8b");
			data.put("uid", ElevenApplication.userId);
			data.put("token", ElevenApplication.currentCity);
			data.put("version", "0307000");
			data.put("platform", "1");
			dataMap.add(new BasicNameValuePair("data", data.toString()));
			LogUtils.logInfo("CommonSettingActivity", "dataMap---检测版本更新-------");
			result = WebUtils.postIfOnline(
					"http://api.chat.example/", dataMap,
					activity.context);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	protected void handleVersionInfo(JSONObject result) {
		super.onPostExecute(result);
		// The loading dialog is dismissed before any check of the result, so it closes even when
		// the request fails.
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		String version = null;
		String features = null;
		LogUtils.logInfo("CommonSettingActivity", "result---检测版本更新返回结果-------"
				+ result);
		// A null response, or one without state, ends here with no message.
		if (result == null || !result.has("state")) {
			return;
		}
		try {
			if (result.getBoolean("state")) {
				features = result.getString("feature");
				version = result.getString("version");
				// The url is stored before the empty check, so pendingAction is overwritten even
				// when no dialog follows.
				activity.pendingAction = result.getString("url");
				if (StringUtils.isNotEmpty(activity.pendingAction)) {
					// While the activity is paused no dialog is shown, though the url is still
					// kept.
					if (!activity.paused) {
						activity.settingsData = new MessageDialog2(
								activity.context, R.style.MessageDialogBase, features += "");
						// The title is the fixed prefix followed by the version string passed
						// through StringUtils.formatVersionCode.
						activity.settingsData.setTitleText("最新版本V"
								+ StringUtils
										.formatVersionCode(version));
						activity.settingsData.setConfirmText("现在更新");
						activity.settingsData.setCancelText("以后再说");
						activity.settingsData.setListener(new CommonSettingDialogListener(activity));
						activity.settingsData.show();
					}
				}
			} else {
				// Only this one error code produces the up-to-date toast, and other codes stay
				// silent. A missing ecode throws a JSONException, which is caught below.
				String ecode = result.getString("ecode");
				if (ecode.equals("0603001")) {
					ToastUtils.showToast(activity.context, "已经是最新版本了！");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected JSONObject doInBackground(String... params) {
		return fetchVersionInfo(params);
	}

	@Override
	protected void onPostExecute(JSONObject result) {
		handleVersionInfo(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The dialog is created once and reused on later checks, and the isShowing test keeps it
		// from being shown twice.
		if (activity.progressDialog == null) {
			activity.progressDialog = LoadingDialogUtils
					.createLoadingDialogAlt(activity.context,
							"正在检查新版本...");
		}
		if (!activity.progressDialog.isShowing()) {
			activity.progressDialog.show();
		}
	}
}
