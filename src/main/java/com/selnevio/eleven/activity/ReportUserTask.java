/*
 * Reports another user. params[0] is the reported uid and params[1] the report text; both are sent
 * in a JSON "data" field with reason 0. A loading dialog stays up while the request runs. On a
 * true state, the task toasts success, stores the returned kick_count in the database and profile,
 * clears cached chat data, sets result -1 and closes the page.
 */
package com.selnevio.eleven.activity;

import android.app.Activity;
import android.os.AsyncTask;

import com.selnevio.eleven.R;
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

class ReportUserTask extends AsyncTask<String, Void, JSONObject> {
	
	final PersonalHomePagerActivity activity;
	
	ReportUserTask(PersonalHomePagerActivity activity) {
		this.activity = activity;
	}

	@Override
	protected JSONObject doInBackground(String... params) {
		
		JSONObject result = null;
		
		List<BasicNameValuePair> dataMap = new ArrayList<BasicNameValuePair>();
		JSONObject dataJson = new JSONObject();
		try { 
			dataJson.put("action", "CuARE5nM32AnVBSu");
			dataJson.put("uid", ElevenApplication.userId);
			dataJson.put("token", ElevenApplication.currentCity);
			// Callers must pass at least two strings; fewer throws ArrayIndexOutOfBoundsException
			// on the background thread.
			dataJson.put("to_uid", params[0]);
			dataJson.put("content",params[1]);
			dataJson.put("reason", 0);
			dataMap.add(new BasicNameValuePair("data",dataJson.toString()));
			
			JSONObject logJson = new JSONObject(dataJson.toString());
			logJson.remove("token");
			LogUtils.logInfo("PersonalHomePagerActivity","dataMap---举报接口请求参数-------" + logJson);
			result = WebUtils.postIfOnline("http://api.service.example/",dataMap,activity.context);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}
	
	@Override
	protected void onPostExecute(JSONObject result) {

		super.onPostExecute(result);
		LogUtils.logInfo("PersonalHomePagerActivity", "dataMap---举报接口请求结果-------" + result);
		// Dismissed before the result is examined, so the dialog closes for every response,
		// including null.
		if(activity.dialog != null && activity.dialog.isShowing()){
			activity.dialog.dismiss();
		}
		
		if(result != null) {

			if(result.has("state")) {

				try {
					if(result.getBoolean("state")){
						
						ToastUtils.showToast(activity.context, "举报成功！");
						
						// A missing kick_count throws JSONException, which is caught below after
						// the success toast has already shown.
						ElevenApplication.database.updateUserField(ElevenApplication.userId, "kick_count", result.getInt("kick_count"));
						ElevenApplication.getUserProfile().setKickCount(result.getInt("kick_count"));
						
						// Clears cached data keyed by the current user, chatId and uid before the
						// page closes.
						activity.clearUserCache(ElevenApplication.userId,activity.chatId,activity.uid);
						((Activity) activity.context).setResult(-1);
						activity.finish();
						activity.overridePendingTransition(R.anim.push_center_in, R.anim.push_top_out);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	protected void onPreExecute() {

		super.onPreExecute();
		// Created once and reused across reports, and shown only if not already visible.
		if(activity.dialog == null){
			activity.dialog = LoadingDialogUtils.createLoadingDialogAlt(activity.context,"请稍后...");
		}
		
		if(!activity.dialog.isShowing()){
			activity.dialog.show();
		}
	}
}
