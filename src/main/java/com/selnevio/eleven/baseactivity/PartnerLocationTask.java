/*
 * Fetches the chat partner's data in the background and updates the distance text on the main
 * thread. doInBackground builds a JSON body with the action code, user id, token and friend uid,
 * and posts it as the "data" form field through WebUtils.postIfOnline. onPostExecute passes the
 * reply to handleLocationResult. That method saves the friend record only when state is true and a
 * user object is present, then shows either a failure text or the formatted distance.
 */
package com.selnevio.eleven.baseactivity;

import android.os.AsyncTask;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.StringUtils;
import com.selnevio.eleven.utils.net.WebUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class PartnerLocationTask extends AsyncTask {
    final BaseChatActivity activity;

    PartnerLocationTask(BaseChatActivity activity) {
        this.activity = activity;
    }

    /**
     * The request is built from the task's activity and from application state, not from the
     * arguments. A JSONException is printed and leaves api_json null, which handleLocationResult
     * then ignores.
     */
    protected JSONObject requestPartnerLocation(String... paramArrayOfString) {
        List item = new ArrayList();
        JSONObject jsonobject = new JSONObject();
        JSONObject api_json = null;
        try {
            jsonobject.put("action", "mfbKeESBGEfrqR4T");
            jsonobject.put("uid", ElevenApplication.userId);
            jsonobject.put("token", ElevenApplication.currentCity);
            jsonobject.put("friend_uid", this.activity.otherUid);
            item.add(new BasicNameValuePair("data", jsonobject.toString()));
            LogUtils.logInfo("BaseChatActivity", "dataMap---请求参数--1341-----");
            api_json = WebUtils.postIfOnline("http://api.chat.example/", item, this.activity.context);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return api_json;
    }

    protected void handleLocationResult(JSONObject result) {
        super.onPostExecute(result);
        LogUtils.logInfo("BaseChatActivity", "result---返回结果---1353----" + result);
        // A null reply, or one without "state", changes nothing on screen.
        if ((result != null) && (result.has("state"))) {
            try {
                if ((result.getBoolean("state")) && (result.has("user"))) {
                    // The friend is saved before distanceToPartner is read, so the distance can
                    // reflect the location just received.
                    ElevenApplication.database.saveFriend(result);
                    // distanceToPartner returns -1.0 when no distance is available. Any other
                    // value is cast to int, dropping the fraction, before formatting; for example
                    // 1234.9 becomes 1234.
                    if (this.activity.distanceToPartner() == -1.0D) {
                        this.activity.infoText.setText("对方定位失败，还没找到！");
                    } else {
                        this.activity.infoText.setText(StringUtils.formatDistance((int) this.activity.distanceToPartner()));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected Object doInBackground(Object[] paramArrayOfObject) {
        // Arrays.copyOf with String[].class needs every argument to be a String; any other type
        // throws ArrayStoreException.
        return requestPartnerLocation(java.util.Arrays.copyOf(paramArrayOfObject, paramArrayOfObject.length, String[].class));
    }

    @Override
    protected void onPostExecute(Object paramObject) {
        handleLocationResult((JSONObject) paramObject);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
