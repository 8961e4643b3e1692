/*
 * Checks the server for a newer app version and offers it in a dialog. doInBackground returns null
 * without any request while the current time in seconds is before the profile's app update time.
 * onPostExecute shows the dialog only when "state" is true,
 * TimeWindowUtils.isInWindowWithOffset(60000) is false and the returned URL is non-empty. The
 * dialog's feature text and formatted version come from the reply, and VersionUpdateClickListener
 * handles its buttons.
 */
package com.selnevio.eleven.task;

import android.content.Context;
import android.os.AsyncTask;

import com.selnevio.eleven.R;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.dialog.MessageDialog2;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.StringUtils;
import com.selnevio.eleven.utils.TimeWindowUtils;
import com.selnevio.eleven.utils.net.WebUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class VersionUpdateTask extends
AsyncTask<String, Void, JSONObject> {
	private final String TAG = "VersionUpdateAT";
	/**
	 * These fields are package-private so VersionUpdateClickListener can read the context, the
	 * dialog and the URL.
	 */
	Context context;
	MessageDialog2 updateDialog = null;
	String downloadUrl = "";

	public VersionUpdateTask(Context context) {
		this.context = context;
	}

	@Override
	protected JSONObject doInBackground(String... params) {
		// For example, with a stored time of 605,800 and a clock of 1,000, the check is skipped
		// and null is returned.
		if ((int) (System.currentTimeMillis() / 1000) >= ElevenApplication
				.getUserProfile().getAppUpdateTime()) {
			JSONObject result = null;
			String requestUrl = "http://api.chat-service.example/";
			List<BasicNameValuePair> dataMap = new ArrayList<BasicNameValuePair>();
			JSONObject item = new JSONObject();
			try {
				item.put("action", "kDTiDfNwKGSnfw8b");
				item.put("uid", ElevenApplication.userId);
				item.put("token", ElevenApplication.currentCity);
				item.put("version", "0307000");
				item.put("platform", "1");
				dataMap.add(new BasicNameValuePair("data", item.toString()));
				// the token stays out of the log
				item.remove("token");
				LogUtils.logInfo(TAG, "dataMap---检测版本更新-------" + item);
				result = WebUtils.postIfOnline(requestUrl, dataMap,
						context);
		
			} catch (JSONException e) {
				e.printStackTrace();
			}			
			// The result is still null here if building the JSON failed.
			return result;
		}
		return null;

	}

	@Override
	protected void onPostExecute(JSONObject result) {
		super.onPostExecute(result);
		LogUtils.logInfo(TAG, "result---检测版本更新返回结果-------" + result);
		if (result != null) {
			if (result.has("state")) {
				try {
					boolean isFilled = result.getBoolean("state");
					if(isFilled){
						if (!TimeWindowUtils.isInWindowWithOffset(60000)) {
							// A missing "feature", "version" or "url" throws, is caught below, and
							// no dialog appears.
							String feature = result.getString("feature");
							String version = result.getString("version");
							downloadUrl = result.getString("url");
							// downloadUrl is assigned even when empty, but the dialog needs a
							// non-empty value.
							if(StringUtils.isNotEmpty(downloadUrl)){
								updateDialog = new MessageDialog2(
										context,
										R.style.style_message_dialog, ""
										+ feature);
								updateDialog.setTitleText("最新版本V"
										+ StringUtils.formatVersionCode(version));
								updateDialog.setConfirmText("现在更新");
								updateDialog.setCancelText("以后再说");
								// The listener gets this task so it can read the downloadUrl and
								// updateDialog set just above.
								updateDialog
								.setListener(new VersionUpdateClickListener(this));
								updateDialog.show();
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}			
			}
		}
	}
}
