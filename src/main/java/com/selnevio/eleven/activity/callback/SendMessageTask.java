/*
 * Sends one chat message through three steps. onPreExecute checks the text, inserts a local row,
 * reads its id into dbId, appends a placeholder FileEntry to activity.messages and posts what=10
 * to refresh. doInBackground then builds the request in sendRequest, posting JSON or uploading the
 * attachment depending on type. Finally onPostExecute hands the reply to handleResult, which
 * replaces the placeholder found by dbId with either a server-confirmed message or a locally
 * stored one. The task shares chatId, recordSeconds, messages and uiHandler with the activity, and
 * dbId and sendTime must be set in onPreExecute before the later steps read them.
 */
package com.selnevio.eleven.activity.callback;

import android.content.ContentValues;
import android.os.AsyncTask;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.model.FileEntry;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.StringUtils;
import com.selnevio.eleven.utils.ToastUtils;
import com.selnevio.eleven.utils.net.WebUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class SendMessageTask extends AsyncTask {
	final YoChatActivity activity;
	/**
	 * Stays 0 until onPreExecute reads the last insert id; the placeholder and the database row
	 * are both found by this value.
	 */
	int dbId = 0;
	String attachmentPath = "";
	boolean resend = false;
	/**
	 * Whole seconds: onPreExecute sets it from a long division of milliseconds by 1000, so the
	 * fraction is lost before the value becomes a double.
	 */
	double sendTime = 0;
	/**
	 * Milliseconds, set only when the server reports success.
	 */
	double receiveTime = 0;
	int type;
	String content;
	/**
	 * Only the second constructor sets this; on a voice resend onPreExecute parses it into
	 * activity.recordSeconds, so it must then be a decimal integer string.
	 */
	String voiceTime;

	/**
	 * Leaves voiceTime null and resend false.
	 */
	public SendMessageTask(YoChatActivity yochatactivity, int type,
			String content, String attachmentPath) {
		super();
		this.activity = yochatactivity;
		this.type = type;
		this.content = content;
		this.attachmentPath = attachmentPath;
	}

	public SendMessageTask(YoChatActivity yochatactivity, int type,
			String content, String attachmentPath, String voiceTime,
			boolean resend) {
		super();
		this.activity = yochatactivity;
		this.type = type;
		this.content = content;
		this.attachmentPath = attachmentPath;
		this.voiceTime = voiceTime;
		this.resend = resend;
	}

	/**
	 * Builds the values for rewriting the local row when the send is not confirmed; for voice
	 * (type 2) both content and voice_time hold activity.recordSeconds.
	 */
	private ContentValues buildContentValues() {
		ContentValues values = new ContentValues();
		values.put("login_uid", ElevenApplication.userId);// 当前登录用户的uid
		values.put("_id", dbId);
		values.put("ccid", 0);
		values.put("chatid", activity.chatId); // chatid
		values.put("from_uid", ElevenApplication.userId); // 发送者的用户uid
		// This content value is replaced below in either branch.
		values.put("content", ElevenApplication.userId); // 当前登录用户的uid
		values.put("attachment_local", attachmentPath);

		if (type == 2) {
			values.put("content", activity.recordSeconds + "");
			values.put("voice_time", activity.recordSeconds + "");
			values.put("voice_read_flag", 0);
		} else {
			values.put("content", content);
		}
		values.put("content_read_flag", 0);
		values.put("type", type); // 消息的类型
		values.put("message_send_success", 1);// 消息是否发送成功

		// Splits the current time into whole seconds and the remaining milliseconds, for example
		// 1700000000123 ms gives 1700000000 and 123.
		int cur_sec = (int) (System.currentTimeMillis() / 1000);
		int mil_sec = (int) (System.currentTimeMillis() - cur_sec * 1000L);
		values.put("send_time", cur_sec); // 发送的时间
		values.put("send_milli_time", mil_sec); // 发送的时间毫秒
		values.put("receive_time", 0); // 接收的时间
		values.put("receive_milli_time", 0); // 接收的时间毫秒
		return values;
	}

	/**
	 * The params are not read; the request is built from this task's fields and from activity
	 * state.
	 */
	protected JSONObject sendRequest(String... params) {
		JSONObject dataJson = null;
		List<NameValuePair> dataMap = new ArrayList<NameValuePair>();

		JSONObject data = new JSONObject();
		try {
			data.put("action", "1HG2ypr7YvXhWz9V");

			data.put("uid", ElevenApplication.userId);
			data.put("token", ElevenApplication.currentCity);
			data.put("chatid", activity.chatId);
			data.put("type", type);
			LogUtils.logInfo("YoChatActivity", "mVoiceTimeLength----"
					+ activity.recordSeconds + "-------voiceTime------"
					+ voiceTime);
			// Voice messages send the recorded length in seconds as the content.
			if (type == 2) {
				data.put("content", activity.recordSeconds);
			} else {
				data.put("content", content);
			}
			data.put("at_uid", "");
			data.put("time", sendTime);
			// Types 2 and 3 are uploaded with the attachment path as the upfile part and the JSON
			// as a string; every other type is posted as the single form field data.
			if (type != 3 && type != 2) {
				dataMap.add(new BasicNameValuePair("data", data.toString()));
				LogUtils.logInfo(
						"YoChatActivity",
						"dataMap---请求参数--getResponseForPost-----");
				dataJson = WebUtils.postIfOnline("https://api.example/",
						dataMap, activity.context3);
			} else {
				dataMap.add(new BasicNameValuePair("upfile", attachmentPath));
				LogUtils.logInfo("YoChatActivity",
						"dataMap---请求参数--postFileToServer-----" + dataMap);
				dataJson = WebUtils.uploadImages(dataMap, data.toString(),
						"https://api.example/", "", true);
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Null when a request or JSON exception was printed above, which handleResult treats as a
		// failed send.
		return dataJson;
	}

	protected void handleResult(JSONObject result) {
		super.onPostExecute(result);
		LogUtils.logInfo("YoChatActivity", "result--1227--" + result);

		try {
			// handle output
			if (result == null && activity.chatId != 0) {
				activity.removeMessageById(activity.messages, dbId);
				ElevenApplication.database.updateYoMessage(ElevenApplication.userId,
						activity.chatId, dbId, buildContentValues());
				int count = activity.messages.size();
				activity.messages.add(count, activity.buildLocalMessage(
						content, type, attachmentPath, dbId, activity.chatId,
						activity.recordSeconds));
				activity.messageList.requestLayout();
				activity.uiHandler.sendEmptyMessage(10);
			} else if (result != null) {
				// A reply without a state key is handled the same way as a null reply.
				if (!result.has("state") && activity.chatId != 0) {
					activity.removeMessageById(activity.messages, dbId);
					ElevenApplication.database.updateYoMessage(ElevenApplication.userId,
							activity.chatId, dbId, buildContentValues());
					int count = activity.messages.size();
					activity.messages.add(count, activity.buildLocalMessage(
							content, type, attachmentPath, dbId, activity.chatId,
							activity.recordSeconds));
					activity.messageList.requestLayout();
					activity.uiHandler.sendEmptyMessage(10);
				} else {
					if (result.getBoolean("state")) {
						receiveTime = System.currentTimeMillis();// 获取当前时间
						if (result.has("yocontent")) {
							try {
								// This local content shadows the field and is what
								// buildMessageFromJson receives.
								JSONObject content = result
										.getJSONObject("yocontent");
								JSONObject yocontent = result
										.getJSONObject("yocontent");
								// local_time is the seconds elapsed since sending; an empty
								// milli_time or send_time counts as 0. For example, sendTime 100
								// and receiveTime 102500 ms give 2.5; a milli_time of 3000000
								// gives 300 after the long division, so 0.3; with send_time 200,
								// time_difference is 200.3 − 2.5 = 197.8.
								double local_time = receiveTime / 1000d - sendTime;
								double milli_time = yocontent.get("milli_time")
										.equals("") ? 0 : yocontent
										.getLong("milli_time") / 10000 / 1000d;
								double send_time = yocontent.get("send_time")
										.equals("") ? 0 : yocontent
										.getLong("send_time");
								double time_difference = milli_time + send_time
										- local_time;
								// Splits the difference into whole seconds and milliseconds, so
								// 197.8 becomes 197 and 800.
								long send_time_difference = (long) time_difference;
								long send_time_difference_milli = (long) ((time_difference - send_time_difference) * 1000);
								ElevenApplication.database.updateSentYoMessage(ElevenApplication.userId, dbId,
										activity.chatId, yocontent,
										send_time_difference,
										send_time_difference_milli, attachmentPath);
								activity.removeMessageById(activity.messages,
										dbId);
								int count = activity.messages.size();
								activity.messages.add(count, activity
										.buildMessageFromJson(content, type,
												activity.selfAvatar, attachmentPath));
								LogUtils.logInfo("YoChatActivity",
										"刷新页面----------1313----------");
								activity.uiHandler.sendEmptyMessage(10);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					} else {
						// 停止计时
						activity.cancelTimer();
						// Any other error code only cancels the timer; 0000002 repeats the failure
						// path and scrolls to the end, and 0000004 clears the chat records, shows
						// the deleted dialog, sets timedOut and scrolls.
						if (result.getString("ecode").equals("0000002")) {
							LogUtils.logInfo("YoChatActivity",
									"你没有通过校园认证！");
							activity.removeMessageById(activity.messages,
									dbId);
							ElevenApplication.database.updateYoMessage(ElevenApplication.userId,
									activity.chatId, dbId,
									buildContentValues());
							int count = activity.messages.size();
							activity.messages
									.add(count,
											activity.buildLocalMessage(
													content, type,
													attachmentPath, dbId,
													activity.chatId, activity.recordSeconds));
							activity.uiHandler.sendEmptyMessage(10);
							activity.messageList
									.setSelection(activity.listAdapter
											.getCount());
						} else if (result.getString("ecode").equals("0000004")) {
							activity.resetChatRecords(ElevenApplication.userId, activity.chatId,
									activity.otherUid);
							activity.showDeletedDialog();
							activity.timedOut = true;
							activity.messageList
									.setSelection(activity.listAdapter
											.getCount());
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 后台处理
	 */
	@Override
	protected Object doInBackground(Object... params) {

		// Copies the Object varargs into a String array; a non-String element would raise
		// ArrayStoreException.
		return sendRequest(java.util.Arrays.copyOf(params, params.length, String[].class));
	}

	/**
	 * 界面更新
	 */
	@Override
	protected void onPostExecute(Object o) {
		// doInBackground returns either a JSONObject or null, so this cast holds.
		handleResult((JSONObject) o);
	}

	/**
	 * 准备 发送的消息
	 */
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		sendTime = System.currentTimeMillis() / 1000;
		// Only text messages (type 1) are checked for blank content; cancelling here means
		// onPostExecute is not called, so nothing is inserted or sent.
		if (type == 1 && !StringUtils.isNotEmpty(content.trim())) {
			ToastUtils.showToast(activity.context3, "不能发送空消息");
			this.cancel(true);
		} else {
			// On resend the stored voice length is restored before buildMessageMap and the
			// placeholder read recordSeconds.
			if (resend && type == 2) {// 语音消息
				activity.recordSeconds = Integer.parseInt(voiceTime);
			}
			if (type == 2) {// 语音消息
				ElevenApplication.database.insertYoMessage(ElevenApplication.userId, activity
						.buildMessageMap(type, sendTime, attachmentPath,
								activity.chatId, activity.recordSeconds, activity.recordSeconds + ""));
			} else {
				// dbId is still 0 at this point, because it is assigned only after the insert.
				ElevenApplication.database.insertYoMessage(ElevenApplication.userId, activity
						.buildMessageMap(type, sendTime, attachmentPath,
								activity.chatId, dbId, content));
			}
			// This id becomes the key that both handleResult and buildContentValues use.
			dbId = ElevenApplication.database.getLastYoInsertId();
			LogUtils.logVerbose("YoChatActivity", "dbId----" + dbId + "----------isReSend------" + resend);
			// The placeholder carries the message data in FileEntry fields: the name holds the
			// content or the seconds, the type holds dbId, the speed holds the message type, the
			// bytes hold sendTime and the status holds chatId.
			FileEntry entry = new FileEntry();
			if (type == 2) {
				entry.setFileName(activity.recordSeconds + "");
			} else {
				entry.setFileName(content);
			}
			entry.setFileFlags(20);
			entry.setFileProgress(ElevenApplication.userId);
			entry.setFileMime(ElevenApplication.getUserProfile().getUserInfo());
			entry.setFileType(dbId);
			entry.setFileSpeed(type);
			entry.setFileBytes((long) sendTime);
			entry.setFilePath(attachmentPath);
			entry.setFileHash(activity.selfAvatar);
			entry.setFileStatus(activity.chatId);// 设置消息的chatid
			activity.messages.add(activity.messages.size(), entry);
			activity.uiHandler.sendEmptyMessage(10);
		}
	}
}
