/*
 * Registers a new account and moves the user on to sex selection. onPreExecute shows the
 * activity's loading dialog, creating it on first use, and requestRegister posts the username and
 * signed password as the "data" form field in the background. handleResult runs on the UI thread
 * and dismisses the dialog. On success with a "user" object it stores uid and token in
 * ElevenApplication, shows the points award, saves the user and inserts a local welcome chat
 * message. It then opens RegisterSelectSexActivity and finishes this screen. On failure it maps
 * three error codes to toasts.
 */
package com.selnevio.eleven.activity;

import android.content.ContentValues;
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

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class RegisterTask extends AsyncTask<String, Void, JSONObject> {
    final RegisterActivity activity;

    RegisterTask(RegisterActivity paramRegisterActivity) {
        this.activity = paramRegisterActivity;
    }

    String username = null;
    String password = null;

    /**
     * Expects at least two arguments, username first and password second.
     */
    protected JSONObject requestRegister(String[] paramsspan) {
        this.username = paramsspan[0];
        this.password = paramsspan[1];
        List localArrayList = new ArrayList();
        JSONObject initDateJson = new JSONObject();
        JSONObject resultSt = null;

        try {
            initDateJson.put("action", "bAPBJVmoy8n9zIr6");
            initDateJson.put("username", paramsspan[0]);
            // Only the output of SignatureUtils.makeSignature is sent, not the typed password.
            initDateJson.put("pw", SignatureUtils.makeSignature(paramsspan[1]));

            localArrayList.add(new BasicNameValuePair("data", initDateJson.toString()));
            LogUtils.logInfo("RegisterActivity", "dataMap---请求参数-------");
            resultSt = WebUtils.postIfOnline("http://api.service.example/",
                    localArrayList, activity.context);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return resultSt;
    }

    protected void handleResult(JSONObject paramJSONObject) {
        // The dialog was created in onPreExecute, so it exists here; dismissing it first closes it
        // on every outcome, including a null reply.
        activity.dialog.dismiss();

        super.onPostExecute(paramJSONObject);

        LogUtils.logInfo("RegisterActivity", "result--返回结果----------"
                + (paramJSONObject == null ? null : paramJSONObject.optString("state")));
        if (paramJSONObject != null) {
            if (paramJSONObject.has("state")) {
                try {
                    if (paramJSONObject.getBoolean("state")) {
                        if (paramJSONObject.has("user")) {
                            JSONObject user = paramJSONObject.getJSONObject("user");
                            // userId is set here first because the welcome message below is stored
                            // under it as "login_uid".
                            ElevenApplication.userId = user.getInt("uid");
                            ElevenApplication.currentCity = user.getString("token");
                            // getInt throws when "points" or "delta_points" is missing. The
                            // JSONException is then printed and the remaining steps, including
                            // saving the user and navigation, are skipped.
                            ToastUtils.awardPoints(activity.context, "注册成功",
                                    paramJSONObject.getInt("points"),
                                    paramJSONObject.getInt("delta_points"), false,
                                    null);
                            ElevenApplication.database.saveUser(paramJSONObject, false);
                            ElevenApplication.refreshUserProfile();
                            // 插入一条欢迎消息
                            ContentValues values = new ContentValues();
                            values.put("login_uid", ElevenApplication.userId);
                            values.put("content", "可以把偶的名字设置成你讨厌的/喜欢的人；偶可以回复你的任何问题，可别欺tiao负xi我呀，我的反应会很刚烈的e~");
                            // Milliseconds divided by 1000, so the time is stored in whole
                            // seconds.
                            values.put("send_time", System.currentTimeMillis() / 1000);
                            values.put("from_uid", 0);
                            values.put("chatid", 0);
                            values.put("type", 1);
                            values.put("ccid", 0);
                            values.put("info_flag", 1);
                            ElevenApplication.database.insertChatMessage(values);
                            Intent intent = new Intent(activity.context,
                                    RegisterSelectSexActivity.class);
                            activity.startActivity(intent);
                            activity.finish();
                        }
                    } else {
                        // Any other error code, or a false state without "ecode", shows no
                        // message.
                        if (paramJSONObject.has("ecode")) {
                            if (paramJSONObject.getString("ecode").equals("0101003")) {
                                ToastUtils.showToast(activity.context, "该用户名已被注册");
                            } else if (paramJSONObject.getString("ecode").equals("0101001")) {
                                ToastUtils.showToast(activity.context, "用户名不能为空");
                            } else if (paramJSONObject.getString("ecode").equals("0101002")) {
                                ToastUtils.showToast(activity.context, "密码不能为空");
                            }
                        }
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
        // Reusing the activity's dialog keeps repeated registrations from creating a second one.
        if (activity.dialog == null)
            activity.dialog = LoadingDialogUtils.createLoadingDialog(activity.context, "注册中...");
        if (!activity.dialog.isShowing())
            activity.dialog.show();
    }

    @Override
    protected JSONObject doInBackground(String... params) {
        return requestRegister(params);
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        handleResult(result);
    }
}
