/*
 * Submits the user's school report and returns to the main screen on success. requestReportSchool
 * runs in the background and posts the first argument as "suggestion", with uid and token from
 * ElevenApplication, inside a single "data" form field. handleResult runs on the UI thread. A true
 * "state" shows a success toast, saves the user when the reply carries one, then starts
 * MainSlidingMenu and finishes this activity. A false state shows a failure toast and keeps the
 * screen.
 */
package com.selnevio.eleven.activity;

import com.selnevio.eleven.R;

import android.content.Intent;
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

class ReportSchoolTask extends AsyncTask<String, Void, JSONObject> {
    final ReportSchoolLocationActivity activity;

    ReportSchoolTask(ReportSchoolLocationActivity paramReportSchoolLocationActivity) {
        this.activity = paramReportSchoolLocationActivity;
    }

    protected JSONObject requestReportSchool(String[] paramsspan) {
        List localArrayList = new ArrayList();
        JSONObject initDateJson = new JSONObject();
        JSONObject resultSt = null;

        try {
            initDateJson.put("action", "UVEgEoA5eBq6Fm3z");
            initDateJson.put("uid", ElevenApplication.userId);
            initDateJson.put("token", ElevenApplication.currentCity);
            // The caller packs every field into this one string, so only the first argument is
            // read.
            initDateJson.put("suggestion", paramsspan[0]);

            localArrayList.add(new BasicNameValuePair("data", initDateJson.toString()));
            LogUtils.logInfo("ReportSchoolLocationActivity", "dataMap---请求参数-------");
            resultSt = WebUtils.postIfOnline("http://api.service.example/",
                    localArrayList, activity.context);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return resultSt;
    }

    protected void handleResult(JSONObject paramJSONObject) {
        super.onPostExecute(paramJSONObject);
        LogUtils.logInfo("ReportSchoolLocationActivity", "result-----" + paramJSONObject);
        // A null reply or one without "state" leaves the screen as it is and shows nothing.
        if (paramJSONObject != null) {
            if (paramJSONObject.has("state")) {
                try {
                    if (paramJSONObject.getBoolean("state")) {
                        ToastUtils.showToast(activity.context, "汇报成功！");
                        // The user is saved only when the reply contains one, but navigation
                        // follows either way once state is true.
                        if (paramJSONObject.has("user")) {
                            ElevenApplication.database.saveUser(paramJSONObject, false);
                            ElevenApplication.refreshUserProfile();
                        }
                    } else {
                        ToastUtils.showToast(activity.context, "汇报失败！");
                        return;
                    }
                    // Reached only on a true state, because the false branch returns.
                    Intent intent = new Intent(activity.context,
                            MainSlidingMenu.class);
                    activity.startActivity(intent);
                    activity.finish();
                    activity.overridePendingTransition(
                            R.anim.pushin_fromleft,
                            R.anim.pushout_toright);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected JSONObject doInBackground(String... params) {
        return requestReportSchool(params);
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        handleResult(result);
    }
}
