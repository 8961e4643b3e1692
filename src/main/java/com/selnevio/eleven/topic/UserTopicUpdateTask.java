/*
 * Asks the server for new topics under a named subject. execute takes the subject name and an
 * update time. doInBackground builds a JSON "data" field with the user id, those two values and
 * fixed action, platform and version fields, then posts it through WebUtils.postIfOnline.
 * onPostExecute hands the JSONObject to the listener from setListener; the result is null if a
 * JSONException stopped the work before the post.
 */
package com.selnevio.eleven.topic;

import android.content.Context;
import android.os.AsyncTask;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.net.WebUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取某个话题下的新帖子
 */
public class UserTopicUpdateTask extends AsyncTask<String, Object, JSONObject> {
    private final String taskName = "ATGetUserBbsTopicUpdateBySubject";
    private Context context = null;
    private JsonResultCallback listener = null;

    public UserTopicUpdateTask(Context c) {
        super();
        context = c;
    }

    protected JSONObject fetchUpdates(String... params)  {
        JSONObject result = null;
        List<BasicNameValuePair> dataMap = new ArrayList<>();
        JSONObject data = new JSONObject();
        try {
            data.put("action", "6u6pCAWzhsF2w5D0");
            data.put("uid", ElevenApplication.userId);
            data.put("token", ElevenApplication.currentCity);
            // At least two parameters are required; with fewer, reading them throws
            // ArrayIndexOutOfBoundsException on the background thread.
            data.put("name", params[0]);
            data.put("update_time", params[1]);
            data.put("platform", "1");
            data.put("version", "0307000");
            dataMap.add(new BasicNameValuePair("data", data.toString()));
            LogUtils.logInfo(taskName, "dataMap---获取某个话题下的新帖子-------name=" + params[0] + ", update_time=" + params[1]);
            result = WebUtils.postIfOnline("http://api.app.example/", dataMap, context);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Set this before the task finishes, because deliverResult reads the field only then.
     */
    public void setListener(JsonResultCallback l) {
        listener = l;
    }


    /**
     * Runs on the main thread from onPostExecute; with no listener set, the result is only logged.
     */
    protected void deliverResult(JSONObject result) {
        super.onPostExecute(result);
        LogUtils.logInfo(taskName, "result=获取某个话题下的新帖子的结果===" + result);

        if (listener != null) {
            listener.onResult(result);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected JSONObject doInBackground(String... params) {
        return fetchUpdates(params);
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        deliverResult(result);
    }
}
