/*
 * Sends a delete request for a topic comment on a background thread. On the UI thread it reports
 * through an optional TopicCommentDeleteCallback. execute() takes three strings: topic id, comment
 * id and type. postDelete parses the comment id and type into fields, using -1 when an argument is
 * null or empty, and posts them in a JSON "data" field. handleResult passes those fields back to
 * the callback.
 */
package com.selnevio.eleven.topic;

import android.content.Context;
import android.os.AsyncTask;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.ToastUtils;
import com.selnevio.eleven.utils.net.WebUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ClassName:TopicCommentDeleteTask
 * 
 * @function 删除帖子评论
 */
public class TopicCommentDeleteTask extends AsyncTask {
	private final String tag = "TopicCommentDeleteAT";
	private Context context = null;
	private int type = -1;
	private int bcid = -1;
	private TopicCommentDeleteCallback callback = null;

	public TopicCommentDeleteTask(Context context) {
		this.context = context;
	}

	/**
	 * Needs at least three strings. A non-numeric comment id or type throws NumberFormatException,
	 * which the JSONException catch does not handle.
	 */
	protected JSONObject postDelete(String... strings) {
		JSONObject resultJson = null;
		List<NameValuePair> dataMap = new ArrayList<NameValuePair>();
		JSONObject paramJson = new JSONObject();
		try {
			if(strings[1]!=null&&!strings[1].equals("")){
				this.bcid = Integer.parseInt(strings[1]);
			}else{
				this.bcid = -1;
			}
			if(strings[2]!=null&&!strings[2].equals("")){
				this.type = Integer.parseInt(strings[2]);
			}else{
				this.type = -1;
			}
			paramJson.put("action", "fcaBMkBm9K4TUUZE");
			paramJson.put("uid", ElevenApplication.userId);
			paramJson.put("token", ElevenApplication.currentCity);
			paramJson.put("btid", strings[0]);
			paramJson.put("bcid", strings[1]);
			paramJson.put("type", strings[2]);
			dataMap.add(new BasicNameValuePair("data",paramJson.toString()));
			// 日志中不输出token
			JSONObject logJson = new JSONObject(paramJson.toString());
			logJson.remove("token");
			LogUtils.logInfo(tag, "dataMap---取消赞请求参数-------" + logJson);
			resultJson = WebUtils.postIfOnline("http://api.topicboard.example/", dataMap, this.context);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Stays null when building the JSON fails.
		return resultJson;
	}

	public void setCallback(TopicCommentDeleteCallback callback) {
		this.callback = callback;
	}

	/**
	 * The callback fires with false in two cases: a null result, after a retry toast, or a result
	 * with an "error" key, after showing its text. Any other response produces no callback.
	 */
	protected void handleResult(JSONObject result) {
		super.onPostExecute(result);
		LogUtils.logInfo(tag, "result---取消赞请求结果-------" + result);
		if (null == result) {
			ToastUtils.showToast(context, "您的网络不好，请稍后重试");
			if(null != callback){
				callback.onDeleteResult(false,this.type,this.bcid);
			}
		} else {
			if (result.has("error")) {
				try {
					ToastUtils.showToast(context,result.getString("error"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if(null != callback){
					callback.onDeleteResult(false,this.type,this.bcid);
				}
			}
		}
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
