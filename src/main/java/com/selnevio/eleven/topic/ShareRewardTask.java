/*
 * Claims the reward for a finished share. doInBackground posts a request holding the post id taken
 * from the activity's shareUrl, but only while selectedIndex is between 1 and 6. onPostExecute
 * shows the server's inform text and stores the new points and a share time for that platform in
 * the local user record.
 */
package com.selnevio.eleven.topic;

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

class ShareRewardTask extends AsyncTask<String, Void, JSONObject>
{
	final TopicTranspondDialogActivity activity;
	
	ShareRewardTask(TopicTranspondDialogActivity topictranspondialogactivity)
	{
		super();
		activity = topictranspondialogactivity;
	}

	protected JSONObject doInBackground(String as[])
	{
		JSONObject result = null;
		 String s = "DialogActivity";
		LogUtils.logInfo(s,"进入分享成功的回调"+activity.selectedIndex);
		// Outside 1 to 6, for example 0 when no listener set it, no request is made, and the null
		// result makes onPostExecute return at once.
		if (activity.selectedIndex > 0) {
	        if (activity.selectedIndex <= 6)
	        {
				List dataMap = new ArrayList();
	        	JSONObject data = new JSONObject();
				try {
					data.put("action", "YrO1AILk73Yubvmr");
						data.put("uid", ElevenApplication.userId);
						data.put("token", ElevenApplication.currentCity);
						// btid is the integer after the last '=' in shareUrl: "...?btid=128" gives
						// 128. shareUrl must end that way for parseInt to succeed.
						data.put("btid", Integer.parseInt(activity.shareUrl.substring(activity.shareUrl.lastIndexOf("=")+1)));
						LogUtils.logInfo(s,"btid的值为-------------- "+Integer.parseInt(activity.shareUrl.substring(activity.shareUrl.lastIndexOf("=")+1)));
						dataMap.add(new BasicNameValuePair("data", data.toString()));
						// the request data carries the session token, so only the action is logged
						LogUtils.logInfo(s,
								(new StringBuilder("dataMap---请求参数-------")).append(
										data.optString("action")).toString());
						result = WebUtils.postIfOnline(
								"http://api.app-service.example/", dataMap,
								activity.activity);
				} catch (JSONException jsonexception) {
						jsonexception.printStackTrace();
				}
	        }
		}
			return result;
	}

	protected void onPostExecute(JSONObject jsonobject)
	{
		super.onPostExecute(jsonobject);
		String s = "DialogActivity";
		LogUtils.logInfo(s,(new StringBuilder("result---返回结果-------")).append(jsonobject).toString());
		if(jsonobject==null){
			return;
		}
		if(!jsonobject.has("state")){
			return;
		}
		try{
			// The reward is applied only when state is true and both points and inform are
			// present; a missing key returns silently.
			if (jsonobject.getBoolean("state")) {
		        if (!jsonobject.has("points")) {
		        	return;
		        } else if (!jsonobject.has("inform")) {
					return;
				}else{
					LogUtils.logInfo(s, "糖豆+1！-------");
					ToastUtils.showToast(activity.activity, jsonobject.getString("inform"));
					ContentValues cv = new ContentValues();
					// The column name depends on the platform, so selectedIndex 2 gives
					// share_time_2. The value is the current time in whole seconds, cast to int.
					cv.put((new StringBuilder("share_time_")).append(activity.selectedIndex).toString(),Integer.valueOf((int)(System.currentTimeMillis() / 1000)));
					cv.put("points", jsonobject.getString("points"));
					ElevenApplication.database.updateUser(ElevenApplication.userId, cv);
				}
			}else if(jsonobject.has("ecode") && jsonobject.getString("ecode").equals("0503002")){
				ToastUtils.showToast(activity.activity,"分享成功！");
			}else{
				ToastUtils.showToast(activity.activity,"分享失败");
			}
		}catch(JSONException jsonexception){
			jsonexception.printStackTrace();
		}
		
	}


	protected void onPreExecute()
	{
		String s = "DialogActivity";
		// Parses btid once more, only for the log, on the UI thread before doInBackground runs.
		LogUtils.logInfo(s,"btid的值为-------------- "+Integer.parseInt(activity.shareUrl.substring(activity.shareUrl.lastIndexOf("=")+1)));
		super.onPreExecute();
	}
}
