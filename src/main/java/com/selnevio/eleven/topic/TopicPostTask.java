/*
 * Posts a new topic name to the server on a background thread and hands the JSON reply, together
 * with the name, to the callback on the UI thread. postTopic builds the request from the current
 * user and this name.
 */
package com.selnevio.eleven.topic;

import android.content.Context;
import android.os.AsyncTask;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.utils.net.WebUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class TopicPostTask extends AsyncTask<String, Integer, JSONObject> {

	private Context context;
	private String topicName;
	private JsonResultCallback2 callback = null;

	public TopicPostTask(Context context, String topicName, JsonResultCallback2 callback) {
		this.context = context;
		this.topicName = topicName;
		this.callback = callback;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

	}

	@Override
	protected JSONObject doInBackground(String... params) {
		// The execute arguments are passed on, but postTopic doesn't read them.
		return postTopic(params);
	}

	@Override
	protected void onPostExecute(JSONObject results) {
		deliverResult(results);
	}

	protected JSONObject postTopic(String... params) {
		JSONObject results = null;
		List<NameValuePair> postData = new ArrayList<NameValuePair>();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("action", "z6micNRxZa2v6iL5");
			jsonObject.put("uid", ElevenApplication.userId);
			jsonObject.put("token", ElevenApplication.currentCity);
			jsonObject.put("name", topicName);
			// The whole JSON object goes as the single form field "data".
			postData.add(new BasicNameValuePair("data", jsonObject.toString()));
			results = WebUtils.postIfOnline(
					"http://api.app.example/", postData, context);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Null when building the JSON fails; otherwise whatever postIfOnline returns.
		return results;
	}

	protected void deliverResult(JSONObject results) {
		super.onPostExecute(results);

		// The callback must be non-null, since it is called with no check on the UI thread.
		callback.onResult(results, topicName);
	}

}
