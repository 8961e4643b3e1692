/*
 * Sends a new forum credential for the logged-in user in the background and applies the reply.
 * onPreExecute clears the input field and shows the loading dialog kept on the activity.
 * doInBackground posts the uid, token and hashed credential through requestPassSet. On success,
 * handlePassSetResponse passes the reply to the database, refreshes the profile, leaves the screen
 * and shows a success toast.
 */
package com.selnevio.eleven.topic;

import android.os.AsyncTask;

import com.selnevio.eleven.application.ElevenApplication;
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
 * 设置论坛的凭证
 */
class PassSetTask extends AsyncTask
{

	final TopicPassSetActivity activity;

	PassSetTask(TopicPassSetActivity topicpasssetactivity)
	{
		activity = topicpasssetactivity;
	}

	/**
	 * 请求论坛凭证的设置
	 */
	protected JSONObject requestPassSet(String[] arrString)
	{
		// This needs ElevenApplication.userId and currentCity to be set already, as LoginTask does
		// after a successful login. arrString[0] is the raw credential, which is hashed with
		// SignatureUtils.makeSignature before sending.
		List<NameValuePair> dataMap = new ArrayList<NameValuePair>();
		JSONObject result;
		JSONObject data = new JSONObject();
		try
		{
			data.put("action", "OYv5G4XbQOCO2uVy");
			data.put("uid", ElevenApplication.userId);
			data.put("token", ElevenApplication.currentCity);
			data.put("pw", SignatureUtils.makeSignature(arrString[0]));
			dataMap.add(new BasicNameValuePair("data", data.toString()));
			LogUtils.logInfo("TopicPassSetActivity", "dataMap---请求参数-------"
					+ ElevenApplication.userId);
			result = WebUtils.postIfOnline("http://api.bbs-server.example/",
					dataMap, activity.context);
		}
		catch(JSONException e)
		{
			result = null;
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 处理论坛凭证设置的返回
	 */
	protected void handlePassSetResponse(JSONObject result){
		// The dialog is checked for null and for being shown before it is dismissed.
		if (activity.dialog != null && activity.dialog.isShowing())
			activity.dialog.dismiss();
		super.onPostExecute(result);
		LogUtils.logInfo("TopicPassSetActivity", "result---返回结果-------" + result);
		if (result == null || !result.has("state"))
			return;
		try
		{
			// On failure, only ecode 0206002 gets a toast. Other failures, null replies and
			// replies without state pass silently.
			if (result.getBoolean("state"))
			{
				ElevenApplication.database.saveUser(result, false);
				ElevenApplication.refreshUserProfile();
				activity.handleBack();
				ToastUtils.showToast(activity.context, "设置成功！");
			}
			else if (result.has("ecode")
					&& result.getString("ecode").equals(
							"0206002"))
			{
				ToastUtils.showToast(activity.context, "您已经设置过凭证");
			}
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	protected Object doInBackground(Object[] arrString)
	{
		return requestPassSet((String[])arrString);
	}

	@Override
	protected void onPostExecute(Object result)
	{
		handlePassSetResponse((JSONObject) result);
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		// Clearing the field here does not affect the request, because PassSetSubmitListener
		// already copied the text into the params array.
		activity.inputEdit.setText("");
		if (activity.dialog == null)
		{
			activity.dialog = LoadingDialogUtils.createLoadingDialog(
					activity.context, "提交中...");
		}
		if (!activity.dialog.isShowing())
			activity.dialog.show();
	}
}
