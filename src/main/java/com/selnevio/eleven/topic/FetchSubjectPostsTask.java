/*
 * Posts a request for a subject's newer posts on a background thread and hands the JSON reply to
 * an optional callback on the main thread. doInBackground builds the request from a subject name
 * and a start time, and onPostExecute forwards the reply through deliverResult. setCallback must
 * be called before the task completes, or the result is only logged.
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
 * ClassName: FetchSubjectPostsTask
 * Description: 获取某个话题下的新帖子
 */
public class FetchSubjectPostsTask extends AsyncTask {
	
	private final String tag = "ATGetUserBbsTopicUpdateBySubject";
	private Context context = null;
	private JsonCallback callback = null;
	
    public FetchSubjectPostsTask(Context context) {
        this.context = context;
    }

    /**
     * params[0] is the subject with every '#' removed, and a null subject sends an empty name.
     * params[1] is sent as start_time. Returns null if building the JSON fails.
     */
    protected JSONObject requestSubjectPosts(String... params) {
    	String subject = "";
		if(params[0]!=null){
			if (params[0].contains("#")) {
				subject = params[0].replace("#", "");
			} else {
				subject = params[0];
			}
		}
	    JSONObject parameters = new JSONObject();;
	    JSONObject result = null;
	    List<NameValuePair> dataMap = new ArrayList<NameValuePair>();
        try {
 			parameters.put("action", "X56ghVLxZ9AZCXoi");
			parameters.put("uid", ElevenApplication.userId);
			parameters.put("token", ElevenApplication.currentCity);
			parameters.put("name", subject);
			parameters.put("start_time", params[1]);
			parameters.put("platform", "1");
			parameters.put("version", "0307000");
			dataMap.add(new BasicNameValuePair("data", parameters.toString()));
			// the request data holds the token, so only the subject is logged
			LogUtils.logInfo(tag, "dataMap---获取某个话题下的新帖子-------" + subject);
			result = WebUtils.postIfOnline("http://api.example/", dataMap, context);
		} catch (JSONException e) {
			e.printStackTrace();
		}
        return result;
    }
    
    public void setCallback(JsonCallback callback) {
        this.callback = callback;
	}
    
    protected void deliverResult(JSONObject result) {
        super.onPostExecute(result);
        LogUtils.logInfo(tag, "result===" + result);
        // With no callback set, the result goes no further than the log line above.
        if (callback != null) {
            callback.onResult2(result);
        }
    }
    
    @Override
    protected Object doInBackground(Object... params) {
        // The cast works only when execute is given a String array directly, since the varargs
        // array is then that same array.
        return requestSubjectPosts((String[])params);
    }
    
    @Override
    protected void onPostExecute(Object result) {
        deliverResult((JSONObject)result);
    }
}
