/*
 * Saves the sex chosen at registration and continues to school location setup. onPreExecute shows
 * the activity's loading dialog, creating it on first use, and requestSetSex posts uid, token and
 * the gender inside "info_list" as the single "data" form field. handleResult runs on the UI
 * thread and dismisses the dialog. On a true "state" with a "user" object it saves the user,
 * refreshes the profile, sets registeredNewUser and opens SchoolLocationActivity, finishing this
 * one. Any other reply keeps the user on this screen with no message.
 */
package com.selnevio.eleven.activity;

import android.content.Intent;
import android.os.AsyncTask;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.utils.LoadingDialogUtils;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.net.WebUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class SelectSexTask extends AsyncTask<String, Void, JSONObject> {
    final RegisterSelectSexActivity activity;

    SelectSexTask(RegisterSelectSexActivity paramRegisterSelectSexActivity) {
        this.activity = paramRegisterSelectSexActivity;
    }

    /**
     * Expects three arguments in the order uid, token, gender, as SelectSexConfirmListener builds
     * them.
     */
    protected JSONObject requestSetSex(String[] paramsspan) {
        List localArrayList = new ArrayList();
        JSONObject initDateJson = new JSONObject();
        JSONObject infoListJson = new JSONObject();
        JSONObject resultSt = null;
        try {
            initDateJson.put("action", "KgB39lC2WKWP1wr6");
            initDateJson.put("uid", paramsspan[0]);
            initDateJson.put("token", paramsspan[1]);
            // The gender is nested inside info_list, for example {"gender":"1"} for male, with the
            // same action string that PersonalInfoUploadTask2 uses.
            infoListJson.put("gender", paramsspan[2]);
            initDateJson.put("info_list", infoListJson);

            localArrayList.add(new BasicNameValuePair("data", initDateJson.toString()));
            LogUtils.logInfo("RegisterSelectSexActivity", "dataMap---请求参数-------");
            resultSt = WebUtils.postIfOnline("http://api.service.example/",
                    localArrayList, activity.context);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return resultSt;
    }

    protected void handleResult(JSONObject paramJSONObject) {
        // The dialog exists because onPreExecute created it, and dismissing it first closes it on
        // every outcome.
        activity.dialog.dismiss();
        super.onPostExecute(paramJSONObject);
        LogUtils.logInfo("RegisterSelectSexActivity", "result--返回结果----------" + paramJSONObject);

        if (paramJSONObject != null) {
            if (paramJSONObject.has("state")) {
                try {
                    if (paramJSONObject.getBoolean("state")) {
                        if (paramJSONObject.has("user")) {
                            ElevenApplication.database.saveUser(paramJSONObject, false);
                            ElevenApplication.refreshUserProfile();
                            ElevenApplication.registeredNewUser = true;
                            Intent intent = new Intent(activity.context, SchoolLocationActivity.class);
                            activity.startActivity(intent);
                            activity.finish();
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
        if (activity.dialog == null)
            activity.dialog = LoadingDialogUtils.createLoadingDialog(activity.context, "汇报中...");
        if (!activity.dialog.isShowing())
            activity.dialog.show();
    }

    @Override
    protected JSONObject doInBackground(String... params) {
        return requestSetSex(params);
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        handleResult(result);
    }
}
