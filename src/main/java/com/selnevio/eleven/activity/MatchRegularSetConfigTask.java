/*
 * Sends the start match flag to the server in the background. On a successful reply, it writes the
 * flag returned by the server into the local user row and the cached user profile. The request
 * JSON carries an action code, uid, the currentCity value under token, and info_list.
 * onPostExecute hands the reply to handleStartMatchFlagResult on the UI thread.
 */
package com.selnevio.eleven.activity;

import android.content.ContentValues;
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

class MatchRegularSetConfigTask extends AsyncTask{
    final MatchRegularSetActivity matchRegularSetActivity;
    MatchRegularSetConfigTask(MatchRegularSetActivity matchRegularSetActivity) {
        this.matchRegularSetActivity = matchRegularSetActivity;
    }

    /**
     * params[0] must be present. It is sent as start_match_flag, and calling execute with no
     * arguments throws an index error on the background thread.
     */
    protected JSONObject sendStartMatchFlag(String... params) {

        List<NameValuePair> dataMap = new ArrayList();
        JSONObject json = new JSONObject();
        JSONObject infoList = new JSONObject();
        JSONObject result = null;
        try {
            json.put("action", "q0ykcwAaHY9zo3gB");
            json.put("uid", ElevenApplication.userId);
            json.put("token", ElevenApplication.currentCity);
            infoList.put("start_match_flag",params[0]);
            json.put("info_list", infoList);

            dataMap.add(new BasicNameValuePair("data", json.toString()));
            Log.v("MatchRegularSetActivity", "dataMap--系统配置-请求参数-------" + infoList);
            // result stays null if a JSONException is caught, and the result handler then does
            // nothing.
            result = WebUtils.postIfOnline("http://api.example/", dataMap,matchRegularSetActivity.activity);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }


    protected void handleStartMatchFlagResult(JSONObject result) {
        super.onPostExecute(result);

        Log.v("MatchRegularSetActivity", "result--系统配置-返回结果-------" + result);

        // Nothing is stored unless state is true and a user object is present. The saved value is
        // the server's start_match_flag, which may differ from the one sent.
        if (result != null && result.has("state")) {
            try {
                if (result.getBoolean("state")) {
                    if (result.has("user")) {

                        ContentValues cv = new ContentValues();
                        cv.put("start_match_flag",result.getJSONObject("user").getInt("start_match_flag"));
                        ElevenApplication.database.updateUser(ElevenApplication.userId, cv);
                        ElevenApplication.getUserProfile().setStartMatchFlag(result.getJSONObject("user").getInt("start_match_flag"));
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
        return sendStartMatchFlag(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    //onPostExecute方法用于在执行完后台任务后更新UI,显示结果
    @Override
    protected void onPostExecute(Object result) {
        handleStartMatchFlagResult((JSONObject)result);
    }

    //onPreExecute方法用于在执行后台任务前做一些UI操作
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
