/*
 * Runs a login request off the main thread and applies the answer on it. onPreExecute shows the
 * activity's loading dialog, doInBackground posts the username and signed password through
 * WebUtils, and onPostExecute closes the dialog and reads the JSON reply. On success it stores the
 * uid in userId and the token in currentCity, saves the user, calls onLogin and starts
 * MainActivity; on failure, known ecode values become toasts.
 */
package com.selnevio.eleven.activity;

import android.content.Intent;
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

class LoginTask extends AsyncTask {
	
	final LoginActivity loginActivity;
	
	LoginTask(LoginActivity loginActivity){
		this.loginActivity=loginActivity;
	}

	/**
	 * Sends the JSON as one form field named data, with pw built by SignatureUtils.makeSignature
	 * from params[1]. It returns null if building the JSON throws; otherwise it returns whatever
	 * postIfOnline gives back.
	 */
	protected JSONObject requestLogin(String... params) {
		List<NameValuePair> dataMap = new ArrayList<NameValuePair>();
		JSONObject param = new JSONObject();
		JSONObject result = null;
		try {
			param.put("action", "QJithH6mMTb21QYK");
			param.put("username", params[0]);
			param.put("pw", SignatureUtils
					.makeSignature(params[1]));
			dataMap.add(new BasicNameValuePair("data", param.toString()));
			LogUtils.debug(
					"LoginActivity", "dataMap---请求参数-------" + params[0]);
			result = WebUtils.postIfOnline("https://api.chat.example/",
					dataMap, loginActivity.context);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		// The cast works because LoginButtonListener passes an explicit String[]; separate
		// arguments to execute would make the varargs array an Object[] and throw
		// ClassCastException here.
		return requestLogin((String[])params);
	}

	protected void handleLoginResult(JSONObject result) {
		// The dialog is closed before any parsing, so it also closes for a null reply.
		loginActivity.progressDialog.dismiss();
		super.onPostExecute(result);
		LogUtils.debug(
				"LoginActivity", "result---返回结果-------" + (result == null ? null : result.opt("state")));

		// A null reply or one without state shows nothing further.
		if(result != null && result.has("state")){
		try {
			String eCode = "";
			// With state true but no user key, nothing happens. A missing points or delta_points
			// makes getInt throw after userId and currentCity are set but before saveUser, onLogin
			// and the MainActivity start.
			if (result.getBoolean("state")) {
				if (result.has("user")) {
					JSONObject user = result.getJSONObject("user");
					ElevenApplication.userId = user.getInt("uid");
					ElevenApplication.currentCity = user.getString("token");
					
					ToastUtils.showWithPoints(loginActivity.context, "\u767b\u5f55\u6210\u529f",
							result.getInt("points"),
							result.getInt("delta_points"),
							false, null);

					ElevenApplication.database.saveUser(result, false);
					
					ElevenApplication.onLogin();
					Intent mainIntent = new Intent(loginActivity.context, MainActivity.class);
					loginActivity.startActivity(mainIntent);
				}
			} else {
				// An ecode outside the four listed codes shows no toast.
				if (result.has("ecode")) {
					eCode = result.getString("ecode");
					if (eCode.equals("0102003")) {// 该账号不存在
						ToastUtils.show(loginActivity.context, "\u8be5\u8d26\u53f7\u4e0d\u5b58\u5728");
					} else if (eCode.equals("0102001")) {// 用户名为空
						ToastUtils.show(loginActivity.context, "\u7528\u6237\u540d\u4e0d\u80fd\u4e3a\u7a7a");
					} else if (eCode.equals("0102002")) {// 密码为空
						ToastUtils.show(loginActivity.context, "\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a");
					} else if (eCode.equals("0102004")) {// 密码错误
						ToastUtils.show(
								loginActivity.context,
								"\u5bc6\u7801\u9519\u8bef");
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}}
		}

	@Override
	protected void onPostExecute(Object result) {
		handleLoginResult((JSONObject)result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The dialog is created on the first task only and reused by later ones.
		if (loginActivity.progressDialog == null) {
			loginActivity.progressDialog = LoadingDialogUtils.createLoadingDialog(loginActivity.context,
					"\u767b\u5f55\u4e2d...");
		}
		if (!loginActivity.progressDialog.isShowing()) {
			loginActivity.progressDialog.show();
		}
	}
}
