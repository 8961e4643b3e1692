/*
 * Fetches a topic's details and a page of comments in the background, then updates the topic
 * screen on the UI thread. doInBackground posts a JSON request whose "data" form field holds the
 * topic id and a start value. The result is parsed into the topic and its like and dislike state.
 * Hot comments are put first, and new comments are merged, appended and signalled to the handler.
 * A server code for a deleted topic closes the screen with a result the caller can use to drop the
 * row.
 */
package com.selnevio.eleven.topic;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.selnevio.eleven.R;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.model.UserProfile;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.ToastUtils;
import com.selnevio.eleven.utils.TopicJsonParser;
import com.selnevio.eleven.utils.net.WebUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

// 加载单个帖子详情的异步任务
class TopicDetailLoader extends AsyncTask {
	/**
	 * Set from the first request parameter during the fetch and returned in the deletion result.
	 */
	int btid;
	final TopicDetailActivity activity;
	/**
	 * Passed to the comment parsers.
	 */
	int startPosition;
	/**
	 * Picks handler message 9 (true) or 10 (false) and decides whether the "no new comments" toast
	 * appears.
	 */
	boolean refresh;

	public TopicDetailLoader(TopicDetailActivity activity, int position,
			boolean refresh) {
		this.activity = activity;
		this.startPosition = position;
		this.refresh = refresh;
	}

	/**
	 * params[0] is the topic id and params[1] the start value; LoadMoreListener passes the paging
	 * value as the start. A JSONException while building the request gives null, which
	 * handleResult treats as a failed load.
	 */
	protected JSONObject fetchTopicDetail(String... params) {
		List dataMap = new ArrayList();

		JSONObject dataObject = new JSONObject();
		try {
			dataObject.put("action", "m9cwq6JDh5nH7kt2");
			dataObject.put("uid", ElevenApplication.userId);
			dataObject.put("token", ElevenApplication.currentCity);
			dataObject.put("btid", params[0]);
			// parseInt throws NumberFormatException on a non-numeric id; that exception is not
			// caught here.
			btid = Integer.parseInt(params[0]);
			dataObject.put("start_time", params[1]);
			dataMap.add(new BasicNameValuePair("data", dataObject.toString()));

			LogUtils.logInfo("TopicDetailActivity", "dataMap---话题详情请求参数-------"
					+ dataMap);

			return WebUtils.postForm("https://api.forum.example/", dataMap,
					activity.context);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 解析从服务器中获取的信息
	 */
	protected void handleResult(JSONObject result) {
		super.onPostExecute(result);
		LogUtils.logInfo("TopicDetailActivity", "result----话题详情------"
				+ result);

		// Cleared before any check, so LoadMoreListener can request again even when this load
		// failed.
		activity.refreshing = false;

		// A null response only stamps the refresh time and ends the load-more spinner.
		if (result == null) {
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			activity.listView.setRefreshTime(df.format(new Date()).toString());
			activity.listView.stopLoadMore();
		} else {
			try {
				if (result.getBoolean("state")) {
					if (result.has("bbs_topic")) {
						if (activity.topic == null) {
							activity.topic = new UserProfile();
						}

						// The parsed topic replaces the placeholder created just above.
						activity.topic = TopicJsonParser.parseTopic(result);
						LogUtils.logInfo("TopicDetailActivity", "````1694``"
								+ activity.topic.getViews());
						LogUtils.logInfo("TopicDetailActivity",
								"````1695````" + activity.topic.getSignature());
						LogUtils.logInfo("TopicDetailActivity",
								"mBeforeHateFlag````1695````" + activity.hated);
						// Local flags keyed by user id and topic height: flag 2 means liked and
						// flag 4 means disliked, and each sets both the boolean and the icon.
						activity.topic.setVerified(Boolean
								.valueOf(ElevenApplication.database.hasTopicFlag(
										ElevenApplication.userId,
										activity.topic.getHeight(), 2)));
						activity.topic.setVip(ElevenApplication.database.hasTopicFlag(
								ElevenApplication.userId,
								activity.topic.getHeight(), 4));

						if (activity.topic.isVip()) {
							activity.hated = true;
							activity.hateIcon
									.setImageResource(R.drawable.icon_wrong_down_bbs);
						} else {
							activity.hated = false;
							activity.hateIcon
									.setImageResource(R.drawable.icon_wrong_bbs);
						}

						if (activity.topic.isVerified()) {
							activity.liked = true;
							activity.likeIcon.setImageResource(activity.resourceHelper
									.getResourceId("icon_like_down_bbs"));
						} else {
							activity.liked = false;
							activity.likeIcon
									.setImageResource(R.drawable.icon_like_bbs);
						}

						// Only level 3 topics set replyMode: 3 when local flag 3 is stored,
						// otherwise 2.
						if (activity.topic.getLevel() == 3) {
							if (ElevenApplication.database.hasTopicFlag(
									ElevenApplication.userId,
									activity.topic.getHeight(), 3)) {
								activity.replyMode = 3;
							} else {
								activity.replyMode = 2;
							}
						}
						activity.updateTopicView(activity.topic);
					}

					// Hot comments are inserted at index 0, ahead of the comments already held;
					// the parser is called up to three times on the same result.
					if (result.has("hot_comment")) {
						LogUtils.logInfo("TopicDetailActivity", "有hot_comment评论");
						if (result.getJSONArray("hot_comment").length() > 0) {
							activity.hotComments = new ArrayList();
							if (TopicJsonParser.parseHotComments(result,
									startPosition).size() > 0) {
								LogUtils.logInfo(
										"TopicDetailActivity",
										"有神评论,数量为"
												+ TopicJsonParser
														.parseHotComments(
																result,
																startPosition)
														.size());
								activity.hotComments
										.addAll(TopicJsonParser
												.parseHotComments(result,
														startPosition));
								activity.comments.addAll(0, activity.hotComments);
							}
						}
					}

					if (result.has("bbs_comment")) {
						if (result.getJSONArray("bbs_comment").length() > 0) {
							LogUtils.logInfo("TopicDetailActivity",
									"有普通评论,数量为"
											+ result.getJSONArray("bbs_comment")
													.length());
							// The size before appending is recorded in previousCommentCount.
							activity.previousCommentCount = activity.comments.size();
							ArrayList list = TopicJsonParser.parseComments(
									result, startPosition);
							if (list.size() > 0) {
								// mergeComments gets the current list and the parsed page, and
								// only the list it returns is appended.
								ArrayList newComments = activity.mergeComments(
										activity.comments, list);
								activity.comments.addAll(newComments);
								activity.notifyCommentsChanged();
								if (refresh) {
									activity.handler.sendEmptyMessage(9);
								} else {
									activity.handler.sendEmptyMessage(10);
								}
							}
						} else {
							// An empty page still opens the input with a forced keyboard when a
							// reply was pending.
							if (activity.pendingReply) {
								activity.pendingReply = false;
								activity.bottomBar.setVisibility(View.GONE);
								activity.inputLayout.setVisibility(View.VISIBLE);
								activity.inputEditText.requestFocus();
								activity.inputMethodManager.showSoftInput(
										activity.inputEditText,
										InputMethodManager.SHOW_FORCED);
							}

							// The toast is skipped only for a level 2 topic on a refresh; a level
							// 2 topic with refresh false still shows it.
							if (activity.topic.getLevel() != 2 || !refresh) {
								ToastUtils.showToast(activity.context, "暂无新评论！");
							}
						}
					}
				} else {
					// For this error code the local record is removed and the activity finishes
					// with RESULT_OK (-1), the list position, the deleted flag and the topic id.
					if (result.has("ecode")
							&& result.getString("ecode").equals("0710001")) {
						ToastUtils.showToast(activity.context, "该帖子已被删除~");
						ElevenApplication.database.removeTopicRecord(
								ElevenApplication.userId,
								activity.topic.getHeight(),
								activity.topic.getUserId());
						Intent resultIntent = new Intent();
						resultIntent.putExtra("position", activity.listPosition);
						resultIntent.putExtra("position_dele", activity.listPosition);
						resultIntent.putExtra("deleted", true);
						resultIntent.putExtra("deleted_btid", btid);
						activity.setResult(-1, resultIntent);
						activity.finish();
						activity.overridePendingTransition(
								R.anim.push_left_in_no_alpha,
								R.anim.push_right_out_no_alpha);
					}
				}

				// The refresh time is stamped after any parsed response, including state false.
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				activity.listView.setRefreshTime(df.format(new Date()).toString());
				activity.listView.stopLoadMore();
			} catch (JSONException e1) {
				e1.printStackTrace();
				activity.listView.stopLoadMore();
			}
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		// The cast works because callers pass a String[] to execute, and that array arrives here
		// as the varargs array.
		return fetchTopicDetail((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		// onPostExecute runs on the UI thread, which is why handleResult can change views.
		handleResult((JSONObject) result);
	}
}
