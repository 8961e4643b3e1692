/*
 * Checks for a newer app version from SystemHomePagerActivity. onPreExecute creates the activity's
 * loading dialog once and shows it. doInBackground posts the action, user id, token, a fixed
 * version and the platform as JSON in a "data" field. onPostExecute hides the dialog, and when the
 * reply has state true, a non-empty url and an unpaused activity, it shows an update prompt whose
 * buttons go to SystemHomePagerUpdateListener. The loading dialog, updateUrl and the prompt are
 * stored on the activity and shared with it.
 */
package com.selnevio.eleven.activity;

import android.os.AsyncTask;

import com.selnevio.eleven.R;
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

class VersionCheckTask2 extends AsyncTask<String, String, JSONObject> {
	
	final SystemHomePagerActivity activity;
	
	VersionCheckTask2(SystemHomePagerActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The dialog is created only on the first run and reused after that; it is shown only if
		// not already visible, so a repeat run does not show it twice.
		if(activity.dialog == null)
		{
			activity.dialog = LoadingDialogUtils.createLoadingDialogAlt(activity.mContext, "正在检查新版本...");
		}
		if(activity.dialog.isShowing() == false)
		{
			activity.dialog.show();
		}
	}

	@Override
	protected JSONObject doInBackground(String ... params) {
		
		
		/*************************************************
		 * 检测版本更新
		 *************************************************/
		// 发送请求数据到服务器，参数：action、uid、token、版本号、平台
		List<BasicNameValuePair> dataMap = new ArrayList<BasicNameValuePair>();
		JSONObject data = new JSONObject();
		JSONObject re = null;
		try
		{
			data.put("action", "kDTiDfNwKGSnfw8b");
			data.put("uid", ElevenApplication.userId);
			data.put("token", ElevenApplication.currentCity);
			// The version is sent as a fixed string, not read from the installed package.
			data.put("version", "0307000");
			data.put("platform", "1");
			dataMap.add(new BasicNameValuePair("data", data.toString()));
			LogUtils.logInfo("SystemHomePagerActivity", "dataMap---检测版本更新-------");
			// If building the body throws a JSONException, this post is skipped and re stays null.
			re = WebUtils.postIfOnline("http://api.service.example/", dataMap, activity.mContext);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return re;
	}

	@Override
	protected void onPostExecute(JSONObject result) {
		super.onPostExecute(result);
		// The dialog is dismissed before any result handling, so it closes even on a null or
		// failed reply.
		if(activity.dialog != null && activity.dialog.isShowing() == true)
		{
			activity.dialog.dismiss();
		}
		LogUtils.logInfo("SystemHomePagerActivity", "result---检测版本更新返回结果-------" + result);

		// 版本更新处理
		if (result != null && result.has("state") == true)
		{
			// A null result, or one without a state key, leaves the screen as it is apart from the
			// closed dialog.
			try
			{
				if (result.getBoolean("state") == true)
				{
					String summaryList = result.getString("feature");
					String version = result.getString("version");
					// updateUrl is written to the activity before the checks below, so it changes
					// even when no prompt is shown.
					activity.updateUrl = result.getString("url");
					// No prompt appears when the url is empty or the activity's paused flag is
					// true.
					if (StringUtils.isNotEmpty(activity.updateUrl) == true && activity.paused == false)
					{
						// The prompt is kept in the activity's searchCondition field, and its body
						// is the feature text from the reply.
						activity.searchCondition = new MessageDialog2(activity.mContext, R.style.MessageDialogStyle, "" + summaryList);
						// The title runs the reply's version through StringUtils.formatVersionCode
						// before display.
						activity.searchCondition.setTitle("最新版本V" + StringUtils.formatVersionCode(version));
						activity.searchCondition.setConfirmText("现在更新");
						activity.searchCondition.setCancelText("以后再说");
						activity.searchCondition.setListener(new SystemHomePagerUpdateListener(activity));
						activity.searchCondition.show();
					}
				}
				else
				{
					// getString throws if ecode is absent, and the catch below absorbs that; only
					// this one code shows a toast, and all others stay silent.
					String errorCode = result.getString("ecode");
					if (errorCode.equals("0603001") == true)
					{
						//已经是最新版本
						ToastUtils.showToast(activity.mContext, "已经是最新版本了！");
						
					}
				}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}

		}
	}
}
