/*
 * Sends a request to delete one topic on a background thread, with the topic id as the only
 * execute() argument. postDelete builds a JSON "data" field with the action, user id, token and
 * topic id, and posts it through WebUtils.postIfOnline. On the UI thread, handleResult only logs
 * the response and reports nothing to any caller.
 */
package com.selnevio.eleven.topic;

import android.content.Context;
import android.os.AsyncTask;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.net.WebUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ClassName:TopicDeleteTask
 *
 * @function 删除帖子
 */
public class TopicDeleteTask extends AsyncTask {
    private final String tag = "TopicDeleteAT";
    private Context context = null;

    public TopicDeleteTask(Context context) {
        this.context = context;
    }

    /**
     * Only strings[0] is read; any extra arguments are ignored, and an empty array throws
     * ArrayIndexOutOfBoundsException.
     */
    protected JSONObject postDelete(String... strings) {
        JSONObject resultJson = null;
        List<NameValuePair> dataMap = new ArrayList<NameValuePair>();
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("action", "UGnYoSiJ19XKCMuq");
            paramJson.put("uid", ElevenApplication.userId);
            paramJson.put("token", ElevenApplication.currentCity);
            paramJson.put("btid", strings[0]);
            dataMap.add(new BasicNameValuePair("data",paramJson.toString()));
            // 日志中不输出token
            JSONObject logJson = new JSONObject(paramJson.toString());
            logJson.remove("token");
            LogUtils.logInfo(tag, "dataMap---删除帖子请求参数-------" + logJson);
            resultJson = WebUtils.postIfOnline("http://api.topicboard.example/", dataMap, this.context);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Null when building the JSON failed.
        return resultJson;
    }

    /**
     * The response, or null after a JSON failure, is logged and then dropped.
     */
    protected void handleResult(JSONObject result) {
        super.onPostExecute(result);
        LogUtils.logInfo(tag, "删除帖子---------" + result);
    }

    @Override
    protected Object doInBackground(Object... params) {
        return postDelete((String[]) params);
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
