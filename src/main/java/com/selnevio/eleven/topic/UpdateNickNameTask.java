/*
 * Sends the nickname typed on the avatar-and-nickname screen to the server and acts on the reply.
 * updateNickName runs on the background thread and posts one "data" form field holding a JSON
 * object. handleResult runs on the UI thread: on success it stores the returned user and leaves
 * the screen; otherwise it shows a toast and leaves the screen open for another try.
 * SaveNickNameClickListener starts this task only when the name differs from the stored one.
 */
package com.selnevio.eleven.topic;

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

/**
 * 上传昵称
 * 
 */
class UpdateNickNameTask extends AsyncTask {

    final TopicSetAvatarAndNickNameActivity activity;

    UpdateNickNameTask(TopicSetAvatarAndNickNameActivity activity) {
        this.activity = activity;
    }

    /**
     * 设置用户昵称
     */
    protected JSONObject updateNickName(String... params) {
        List paramsList = new ArrayList();
        JSONObject data = new JSONObject();// 总数组
        JSONObject info_list = new JSONObject();// 名字数组

        JSONObject result = null;
        try {
            data.put("action", "KgB39lC2WKWP1wr6");
            data.put("uid", ElevenApplication.userId);
            data.put("token", ElevenApplication.currentCity);
            
            // The name is nested under info_list, so the body looks like
            // {"action":…,"uid":…,"token":…,"info_list":{"username":"…"}}.
            info_list.put("username", activity.nicknameEdit.getText().toString());
            
            data.put("info_list", info_list);
            paramsList.add(new BasicNameValuePair("data", data.toString()));
            LogUtils.logInfo("TopicSetAvatarAndNickName", "dataMap---请求参数-------"
                    + paramsList);
            result = WebUtils.postIfOnline("http://api.campus-app.example/",
                    paramsList, activity.context);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 处理返回的数据
     */
    protected void handleResult(JSONObject result) {
        super.onPostExecute(result);
        LogUtils.logInfo("TopicSetAvatarAndNickName", "result---返回结果-------"
                + result);
        // A reply without "state" is handled the same as no reply at all.
        if (result == null || !result.has("state")) {
            ToastUtils.showToast(activity.context,
                    "网络好像不太给力哦");
        } else {
            try {

                if (result.getBoolean("state")) {
                    // A true state alone is not enough: the stored user is refreshed only when the
                    // reply also carries "user", and saveUser receives the whole reply object.
                    if (result.has("user")) {
                       
                        ElevenApplication.database.saveUser(result, false);
                            ElevenApplication.refreshUserProfile();
                            LogUtils
                                    .logInfo(
                                            "TopicSetAvatarAndNickName",
                                            ""
                                                    + ElevenApplication
                                                            .getUserProfile().getUserName());
                            ToastUtils.showToast(
                                    activity.context, "设置成功！");
                            activity.exitActivity();
                            return;

                    } else {
                        ToastUtils.showToast(activity.context,
                                "网络好像不太给力哦");
                        return;
                    }
                } else {

                    if (result.has("error")) {
                       
                        ToastUtils.showToast(activity.context,
                                result.getString("error"));
                    } else {
                        ToastUtils.showToast(activity.context,
                                "网络好像不太给力哦");
                    }
                    return;

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // This line is reached only when reading the reply throws JSONException, since every
            // other branch returns first; the screen then closes with no toast.
            activity.exitActivity();
            
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        // execute must be given a String array, because the Object[] params is cast to String[]
        // here.
        return updateNickName((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((JSONObject) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

}
