/*
 * Uploads the user's match settings and chat topic in the background. On a successful reply, it
 * saves the returned user to the local database and refreshes the cached profile. Target gender,
 * school, constellation, distance and age range are read from ElevenApplication's user profile, so
 * changes must be stored there before execute. The chat topic is the trimmed text of regularEdit.
 * onPostExecute hands the reply to handleRegularSetResult on the UI thread.
 */
package com.selnevio.eleven.activity;

import android.os.AsyncTask;
import android.util.Log;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.utils.net.WebUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class MatchRegularSetUploadTask extends AsyncTask {
    final MatchRegularSetActivity matchRegularSetActivity;
    MatchRegularSetUploadTask(MatchRegularSetActivity matchRegularSetActivity) {
        this.matchRegularSetActivity = matchRegularSetActivity;
    }

    /**
     * params are accepted but never read; the request is built entirely from shared state and the
     * edit text.
     */
    protected JSONObject sendRegularSet(String... params) {

        List<NameValuePair> dataMap = new ArrayList();
        JSONObject json = new JSONObject();
        JSONObject infoList = new JSONObject();
        JSONObject result = null;
        try {
            json.put("action", "KgB39lC2WKWP1wr6");
            json.put("uid", ElevenApplication.userId);
            json.put("token", ElevenApplication.currentCity);

            infoList.put("target_gender",ElevenApplication.getUserProfile().getTargetGender());
            infoList.put("target_school",ElevenApplication.getUserProfile().getTargetSchool());
            infoList.put("target_constellation",ElevenApplication.getUserProfile().getTargetConstellation());
            infoList.put("target_distance",ElevenApplication.getUserProfile().getTargetDistance());
            infoList.put("target_age_min",ElevenApplication.getUserProfile().getTargetAgeMin());
            infoList.put("target_age_max",ElevenApplication.getUserProfile().getTargetAgeMax());
            infoList.put("chat_topic",matchRegularSetActivity.regularEdit.getText().toString().trim());


            json.put("info_list", infoList);

            dataMap.add(new BasicNameValuePair("data", json.toString()));
            Log.v("MatchRegularSetActivity", "dataMap---请求参数-------" + infoList);
            result = WebUtils.postIfOnline("http://api.example/", dataMap,matchRegularSetActivity.activity);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returns null if a JSONException is caught.
        return result;
    }


    protected void handleRegularSetResult(JSONObject result) {
        super.onPostExecute(result);

        Log.v("MatchRegularSetActivity", "result---返回结果-------" + result);

        // Nothing is saved unless state is true and the reply has a user field. saveUser receives
        // the whole reply object, not just the user part.
        if (result != null && result.has("state")) {
            try {
                if (result.getBoolean("state")) {
                    if (result.has("user")) {
                        ElevenApplication.database.saveUser(result,false);
                        // Runs after saveUser, so the refresh follows the write.
                        ElevenApplication.refreshUserProfile();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }
    @Override
    protected Object doInBackground(Object... params) {
        // execute passes an Object array: its items are copied into a String array.
        return sendRegularSet(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    //onPostExecute方法用于在执行完后台任务后更新UI,显示结果
    @Override
    protected void onPostExecute(Object result) {
        handleRegularSetResult((JSONObject)result);
    }

    //onPreExecute方法用于在执行后台任务前做一些UI操作
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

}
