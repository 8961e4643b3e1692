/*
 * Posts a new topic comment on a background thread and reports the result on the UI thread through
 * an optional TopicCommentAddCallback. execute() takes five strings in order: topic id, reply-to
 * comment id, real flag, content and type. postComment packs them into one JSON "data" field
 * together with the user id, a token and the client time. It also stores the parsed reply id and
 * type, so handleResult can pass them back. setCallback must be called before the task finishes,
 * or no result is reported.
 */
package com.selnevio.eleven.topic;

import android.content.Context;
import android.os.AsyncTask;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.model.BookInfo;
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
 * ClassName:TopicCommentAddTask
 * 
 * @function 添加帖子评论
 */
public class TopicCommentAddTask extends AsyncTask {
	private final String tag = "TopicCommentAddAT";
	private Context context = null;
	/**
	 * type and toBcid start at -1 and are set in postComment from arguments 4 and 1. A null or
	 * empty argument also gives -1.
	 */
	private int type = -1;
	private int toBcid = -1; // 回复评论的旧评论标识
	private TopicCommentAddCallback callback;

	public TopicCommentAddTask(Context context) {
		this.context = context;
	}

	/**
	 * Needs at least five strings. A non-numeric id or type throws NumberFormatException, which
	 * the JSONException catch does not handle.
	 */
	protected JSONObject postComment(String... strings) {
		JSONObject resultJson = null;
		List<NameValuePair> dataMap = new ArrayList<NameValuePair>();
		JSONObject paramJson = new JSONObject();
		try {
			if(strings[1]!=null&&!strings[1].equals("")){
				this.toBcid = Integer.parseInt(strings[1]);
			}else{
				this.toBcid = -1;
			}
			if(strings[4]!=null&&!strings[4].equals("")){
				this.type = Integer.parseInt(strings[4]);
			}else{
				this.type = -1;
			}
			paramJson.put("action", "Gxl8uUbBQqI9CLk8");
			paramJson.put("uid", ElevenApplication.userId);
			paramJson.put("token", ElevenApplication.currentCity);
			paramJson.put("btid", strings[0]);
			paramJson.put("to_bcid", strings[1]);
			paramJson.put("real_flag", strings[2]);
			paramJson.put("content", strings[3]);
			paramJson.put("type", strings[4]);
			// client_time is whole seconds, for example 12345 ms becomes 12.
			paramJson.put("client_time", System.currentTimeMillis() / 1000);
			dataMap.add(new BasicNameValuePair("data",paramJson.toString()));
			// 日志中不输出token
			JSONObject logJson = new JSONObject(paramJson.toString());
			logJson.remove("token");
			LogUtils.logInfo(tag, "dataMap---评论请求参数-------" + logJson);
			// A JSONException while building the request skips this call, so the method returns
			// null, which handleResult treats like a network failure.
			resultJson = WebUtils.postIfOnline("http://api.topicboard.example/", dataMap, this.context);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultJson;
	}

	public void setCallback(TopicCommentAddCallback callback) {
		this.callback = callback;
	}

	/**
	 * Runs on the UI thread because onPostExecute calls it.
	 */
	protected void handleResult(JSONObject result) {
		super.onPostExecute(result);
		LogUtils.logInfo(tag, "result--评论--" + result);
		// A null result shows a retry toast and reports false with a null comment.
		if (null == result) {
			ToastUtils.showToast(context, "您的网络不好，请稍后重试");
			if (null != callback) {
				callback.onCommentResult(false, this.type, this.toBcid, null);
			}
		} else {
			BookInfo comment = new BookInfo();
			try {
				// When state is true, each bbs_comment field is copied only if its key is present,
				// so absent keys leave BookInfo defaults. The callback gets a BookInfo even when
				// bbs_comment itself is missing.
				if (result.getBoolean("state")) {
					if (result.has("bbs_comment")) {
						JSONObject jsonObject = result.getJSONObject("bbs_comment");
						// Every parsed comment gets enabled set to false and sort order 10,
						// whatever the response says.
						comment.setEnabled(false);
						comment.setSortOrder(10);
						if (jsonObject.has("to_uid"))
							comment.setRank(jsonObject.getInt("to_uid"));
						if (jsonObject.has("from_school_name"))// 评论者的学校名称
							comment.setTitle(jsonObject.getString("from_school_name"));
						if (jsonObject.has("from_gender"))// 评论者的性别
							comment.setPageIndex(jsonObject.getInt("from_gender"));
						if (jsonObject.has("to_content"))
							comment.setDescription(jsonObject.getString("to_content"));
						if (jsonObject.has("type"))
							comment.setPageCount(jsonObject.getInt("type"));
						if (jsonObject.has("avatar"))// 评论者的头像链接
							comment.setCoverUrl(jsonObject.getString("avatar"));
						if (jsonObject.has("content"))// 评论内容
							comment.setThumbUrl(jsonObject.getString("content"));
						if (jsonObject.has("from_name"))// 评论者的名字
							comment.setDetailUrl(jsonObject.getString("from_name"));
						if (jsonObject.has("from_uid"))
							comment.setTotalPages(jsonObject.getInt("from_uid"));
						if (jsonObject.has("btid"))// 帖子标识
							comment.setItemCount(jsonObject.getInt("btid"));
						if (jsonObject.has("create_time"))// 评论创建时间
							comment.setMaxItems(jsonObject.getInt("create_time"));
						if (jsonObject.has("praise"))
							comment.setStatus(jsonObject.getInt("praise"));
						if (jsonObject.has("bcid"))// 评论标识
							comment.setPriority(jsonObject.getInt("bcid"));
						if (jsonObject.has("from_campus_name"))// 评论者的校区名称
							comment.setTag(jsonObject.getString("from_campus_name"));
						if (jsonObject.has("real_flag"))
							comment.setRevision(jsonObject.getInt("real_flag"));
						if (jsonObject.has("to_name"))
							comment.setCategory(jsonObject.getString("to_name"));
					}
					if (null != callback) {
						callback.onCommentResult(true,this.type,this.toBcid,comment);
					}
				} else {
					if (result.has("error")) {
						ToastUtils.showToast(context, result.getString("error"));
					}
					// When state is false, the callback is still called with true. The two ecode
					// values are marked by setting pageCount to -1 or -2. If ecode is missing,
					// getString throws JSONException, which is caught, and no callback is made.
					if (result.getString("ecode").equals("0703001")) {
						comment.setPageCount(-1);
					}
					if (result.getString("ecode").equals("0000005")) {
						comment.setPageCount(-2);
					}
					if (null != callback) {
						callback.onCommentResult(true,this.type,this.toBcid, comment);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		return postComment((String[]) params);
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
