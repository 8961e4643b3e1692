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
		if(activity.loadingDialog == null)
		{
			activity.loadingDialog = LoadingDialogUtils.createLoadingDialogAlt(activity.context, "正在检查新版本...");
		}
		if(activity.loadingDialog.isShowing() == false)
		{
			activity.loadingDialog.show();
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
			data.put("version", "0307000");
			data.put("platform", "1");
			dataMap.add(new BasicNameValuePair("data", data.toString()));
			LogUtils.logInfo("SystemHomePagerActivity", "dataMap---检测版本更新-------");
			re = WebUtils.postIfOnline("http://api.service.example/", dataMap, activity.context);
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
		if(activity.loadingDialog != null && activity.loadingDialog.isShowing() == true)
		{
			activity.loadingDialog.dismiss();
		}
		LogUtils.logInfo("SystemHomePagerActivity", "result---检测版本更新返回结果-------" + result);

		// 版本更新处理
		if (result != null && result.has("state") == true)
		{
			try
			{
				if (result.getBoolean("state") == true)
				{
					String summaryList = result.getString("feature");
					String version = result.getString("version");
					activity.updateUrl = result.getString("url");
					if (StringUtils.isNotEmpty(activity.updateUrl) == true && activity.paused == false)
					{
						activity.searchCondition = new MessageDialog2(activity.context, R.style.MessageDialogStyle, "" + summaryList);
						activity.searchCondition.setTitle("最新版本V" + StringUtils.formatVersionCode(version));
						activity.searchCondition.setPositiveButtonText("现在更新");
						activity.searchCondition.setNegativeButtonText("以后再说");
						activity.searchCondition.setOnButtonClickListener(new SystemHomePagerUpdateListener(activity));
						activity.searchCondition.show();
					}
				}
				else
				{
					String errorCode = result.getString("ecode");
					if (errorCode.equals("0603001") == true)
					{
						//已经是最新版本
						ToastUtils.showToast(activity.context, "已经是最新版本了！");
						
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
