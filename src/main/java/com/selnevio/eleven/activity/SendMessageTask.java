/*
 * Sends one outgoing chat message and keeps its local copy in step with the server's answer.
 * onPreExecute rejects blank text for type 1, inserts a local row, records its id in messageId and
 * appends a FileEntry placeholder to the activity's list. doInBackground posts the message as
 * JSON, or for types 2 and 3 uploads the file at filePath along with the JSON. onPostExecute
 * replaces the placeholder. On a null result, a missing state or a false state, it rewrites the
 * row with buildValues and shows a rebuilt local message, except where an ecode ends the chat. On
 * success it shows the server's copy, and for non-zero chats it stores that copy with a send time
 * corrected by the round trip.
 */
package com.selnevio.eleven.activity;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.format.Time;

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

public class SendMessageTask extends AsyncTask<String, Integer, JSONObject> {
	
	final ChatActivity chatActivity;
	/**
	 * Row id of the local copy, taken from getLastInsertId in onPreExecute; it is still 0 if the
	 * task is cancelled before that.
	 */
	int messageId = 0;
	String content;
	int type;
	String filePath = "";
	String voiceTime;
	/**
	 * Only the six-argument constructor sets voiceTime and hasVoiceTime; with the other one the
	 * recorded duration comes from the activity's pendingMessages.
	 */
	boolean hasVoiceTime = false;

	/**
	 * Whole seconds set in onPreExecute; receiveTime is in milliseconds and is set on a successful
	 * response.
	 */
	double sendTime = 0;
	double receiveTime = 0;

	public SendMessageTask(ChatActivity chatActivity, int type, String content, String filePath) {
		super();
		this.chatActivity = chatActivity;
		this.type = type;
		this.content = content;
		this.filePath = filePath;
	}

	public SendMessageTask(ChatActivity chatActivity, int type, String content, String filePath, String voice_time, boolean hasVoiceTime) {
		super();
		this.chatActivity = chatActivity;
		this.type = type;
		this.content = content;
		this.filePath = filePath;
		this.voiceTime = voice_time;
		this.hasVoiceTime = hasVoiceTime;
	}

	/**
	 * Row values used to rewrite the local copy on failure. For type 2, content and voice_time
	 * both hold the pending duration as text; other types store the message text as content.
	 */
	private ContentValues buildValues() {
		ContentValues value = new ContentValues();

		value.put("login_uid", ElevenApplication.userId);
		value.put("_id", messageId);
		value.put("ccid", 0);
		value.put("chatid", chatActivity.chatId);
		value.put("from_uid", ElevenApplication.userId);
		value.put("content", ElevenApplication.userId);

		value.put("attachment_local", filePath);
		if (type == 2) {
			value.put("content", chatActivity.pendingMessages + "");

			value.put("voice_time", chatActivity.pendingMessages + "");
			value.put("voice_read_flag", 0);
		} else {
			value.put("content", content);
		}

		value.put("info_flag", 0);
		value.put("type", type);
		value.put("message_send_success_or_fail", 1);

		// Splits the current time into whole seconds and the remaining milliseconds, e.g. 1234567
		// ms gives 1234 s and 567 ms.
		int currentTime = (int) (System.currentTimeMillis() / 1000);
		int currentMillTime = (int) (System.currentTimeMillis() - currentTime * 1000L);
		value.put("send_time", currentTime);
		value.put("send_milli_time", currentMillTime);

		value.put("receive_time", 0);
		value.put("receive_mill_time", 0);

		return value;
	}

	/**
	 * Voice messages (type 2) send the pending duration as content. Types 2 and 3 go through
	 * uploadImages with the file path under upfile. Other types send the JSON in the data field
	 * through postIfOnline. Any of the three caught exceptions makes it return null.
	 */
	protected JSONObject requestSend(String... params) {

		List<NameValuePair> dataMap = new ArrayList<NameValuePair>();
		JSONObject msgJson = new JSONObject(); 
		JSONObject jsonObj = null;

		try {
			msgJson.put("action", "wW8St83OM8LHKe2i");
			msgJson.put("uid", ElevenApplication.userId);
			msgJson.put("token", ElevenApplication.currentCity);
			msgJson.put("chatid", chatActivity.chatId);
			msgJson.put("type", type);
			LogUtils.logInfo("ChatActivity", "mVoiceTimeLength----" + chatActivity.pendingMessages + "-------voiceTime------" + voiceTime);
			if (type == 2) {
				msgJson.put("content", chatActivity.pendingMessages); 
			} else {
				msgJson.put("content", content); 
			}
			msgJson.put("at_uid", "");
			msgJson.put("time", sendTime);

			if ((type == 3) || (type == 2)) {
				dataMap.add(new BasicNameValuePair("upfile", filePath));

				LogUtils.logInfo("ChatActivity", "dataMap---" + "请求参数-------" + dataMap);
				jsonObj = WebUtils.uploadImages(dataMap, msgJson.toString(), "http://api.chatapp.example/", "", true);
			} else {
				dataMap.add(new BasicNameValuePair("data", msgJson.toString()));

				LogUtils.logInfo("ChatActivity", "dataMap---" + "请求参数-------" + dataMap.size());
				jsonObj = WebUtils.postIfOnline("http://api.chatapp.example/", dataMap, chatActivity.context);
			}

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObj;
	}

	@Override
	protected JSONObject doInBackground(String... params) {
		return requestSend(params);
	}

	@Override
	protected void onPostExecute(JSONObject result) {
		super.onPostExecute(result);
		LogUtils.logInfo("ChatActivity", "result--1227--" + result);
		// A null result is treated as a failed send; for chat 0 the placeholder is left as it is.
		if (result == null) {
			if (chatActivity.chatId != 0) {
				chatActivity.removeMessageById(chatActivity.messageList, messageId);
				ElevenApplication.database.updateMessage(ElevenApplication.userId, chatActivity.chatId, messageId, buildValues());
				chatActivity.messageList.add(
						chatActivity.messageList.size(),
						chatActivity.buildLocalMessage(content, type, filePath, messageId, chatActivity.chatId,
								chatActivity.pendingMessages));
				chatActivity.messageListView.requestLayout();
				chatActivity.messageHandler.sendEmptyMessage(10);
			}
		} else {
			// A response without state is handled the same way as a null result.
			if (!result.has("state") && (chatActivity.chatId != 0)) { // 请求失败
				chatActivity.removeMessageById(chatActivity.messageList, messageId);
				ElevenApplication.database.updateMessage(ElevenApplication.userId, chatActivity.chatId, messageId, buildValues());
				chatActivity.messageList.add(
						chatActivity.messageList.size(),
						chatActivity.buildLocalMessage(content, type, filePath, messageId, chatActivity.chatId,
								chatActivity.pendingMessages));
				chatActivity.messageListView.requestLayout();
				chatActivity.messageHandler.sendEmptyMessage(10);
			} else { 
				try {
					// A non-boolean state throws JSONException, which is caught below and leaves
					// the list unchanged.
					if (result.getBoolean("state")) { 
						receiveTime = System.currentTimeMillis();
						if (result.has("chatcontent")) {
							try {
								JSONObject msgJson = result.getJSONObject("chatcontent");
								// Chat 0 appends a message built from the response, posts message
								// 11 and saves it, without removing the placeholder.
								if (chatActivity.chatId == 0) { 
									chatActivity.messageList.add(chatActivity.buildRobotMessage(msgJson));
									chatActivity.messageHandler.sendEmptyMessage(11);
									ElevenApplication.database.saveRobotMessage(ElevenApplication.userId, msgJson);
								} else {
									JSONObject msgJson1 = result.getJSONObject("chatcontent");
									// diffTime is computed before the local sendTime below is
									// declared, so it uses the field. Example: sent at 100 s and
									// answered at 102500 ms gives 2.5; server send_time 200 and
									// milli_time 5000000 (long division by 10000 gives 500, then
									// /1000 gives 0.5) give 200.5 - 2.5 = 198.0.
									double diffTime = receiveTime / 1000d - sendTime;
									double milliTime = 0;
									double sendTime = 0;
									// Empty-string values are skipped and the part stays 0.
									if (!msgJson1.get("milli_time").equals("")) {
										milliTime = msgJson1.getLong("milli_time") / 10000 / 1000d;
									}
									if (!msgJson1.get("send_time").equals("")) {
										sendTime = msgJson1.getLong("send_time");
									}
									double remoteTime = (sendTime + milliTime) - diffTime;
									long sendTimeReally = (long) remoteTime;
									// The fractional part becomes milliseconds, e.g. 198.75 gives
									// 198 s and 750 ms.
									long sendTimeMillReally = (long) ((remoteTime - sendTimeReally) * 1000);
									ElevenApplication.database.updateSentMessage(ElevenApplication.userId, messageId, chatActivity.chatId, msgJson1,
											sendTimeReally, sendTimeMillReally, filePath);
									chatActivity.removeMessageById(chatActivity.messageList, messageId);
									chatActivity.messageList.add(chatActivity.messageList.size(),
											chatActivity.buildUploadMessage(msgJson, type, chatActivity.myAvatar, filePath));
								}

								// For a type 3 send in a positive chat that is not hidden, the
								// 30-second message 52 is restarted, as in onPreExecute.
								if ((type == 3) && !chatActivity.hidden && (chatActivity.chatId > 0)) {
									chatActivity.messageHandler.removeMessages(52);
									chatActivity.messageHandler.sendEmptyMessageDelayed(52, 30*1000);
								}

								LogUtils.logInfo("ChatActivity", "刷新页面----------1313----------");
								chatActivity.messageHandler.sendEmptyMessage(10);

								// Runs only for a chat whose id is the negative user id. Message
								// 53 goes out once per day of the year between hours 0 and 8; the
								// day is stored in the service_tip preferences, and a matching
								// stored yearDay suppresses it, even in a later year.
								if (chatActivity.chatId == (-ElevenApplication.userId)) {
									Time t = new Time();
									t.setToNow();
									String SUCCESS_KEY = "yearday_tip";
									String PREFERENCE_NAME = "service_tip";
									SharedPreferences sharedPreferences = chatActivity.getSharedPreferences(PREFERENCE_NAME, 0);
									SharedPreferences.Editor editor = sharedPreferences.edit();
									int successValue = sharedPreferences.getInt(SUCCESS_KEY, 0);

									LogUtils.logInfo("ChatActivity", "存储的yearday为" + successValue);
									LogUtils.logInfo("ChatActivity", "当前的yearday为" + t.yearDay);
									if (((t.hour >= 0) && (t.hour <= 8))
											&& (t.yearDay != successValue)) {
										chatActivity.messageHandler.sendEmptyMessage(53);
										editor.putInt(SUCCESS_KEY, t.yearDay);
										editor.commit();
									}
								}

							} catch (JSONException e) {
								e.printStackTrace();
							}
						} 
					} else { 
						
						chatActivity.hideLoading();
						
						// Ecode 0000004 clears the chat and calls onChatQuit unless a quit is
						// already in progress; a missing ecode throws and is caught below.
						if (result.getString("ecode").equals("0000004") && !chatActivity.isQuitting) {
							chatActivity.clearChatRecords(ElevenApplication.userId, chatActivity.chatId, chatActivity.otherUid);
							chatActivity.onChatQuit();
							
						} else if (chatActivity.chatId != 0) {
							chatActivity.removeMessageById(chatActivity.messageList, messageId);
							ElevenApplication.database.updateMessage(ElevenApplication.userId, chatActivity.chatId, messageId, buildValues());
							chatActivity.messageList.add(
									chatActivity.messageList.size(),
									chatActivity.buildLocalMessage(content, type, filePath, messageId, chatActivity.chatId,
											chatActivity.pendingMessages));
							chatActivity.chatAdapter.notifyDataSetChanged();
							chatActivity.messageListView.setSelection(chatActivity.chatAdapter.getCount());
						} else {
							// With chat id 0, only ecode 0000002 changes the list; other codes
							// just hide the loading indicator.
							if (result.getString("ecode").equals("0000002")) {
								LogUtils.logInfo("ChatActivity", "你没有通过校园认证！");
								chatActivity.removeMessageById(chatActivity.messageList, messageId);
								ElevenApplication.database.updateMessage(ElevenApplication.userId, chatActivity.chatId, messageId, buildValues());
								chatActivity.messageList.add(
										chatActivity.messageList.size(),
										chatActivity.buildLocalMessage(content, type, filePath, messageId, chatActivity.chatId,
												chatActivity.pendingMessages));
								chatActivity.chatAdapter.notifyDataSetChanged();
								chatActivity.messageListView.setSelection(chatActivity.chatAdapter.getCount());
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		// removeMessages comes first so that only one message 52 is pending, and it fires 30
		// seconds after the latest send.
		if (!chatActivity.hidden && (chatActivity.chatId > 0)) {
			chatActivity.messageHandler.removeMessages(52);
			chatActivity.messageHandler.sendEmptyMessageDelayed(52, 30*1000);
		}

		LogUtils.logInfo("ChatActivity", "upFile----" + filePath);
		LogUtils.logInfo("ChatActivity", "type----" + type);
		// content must not be null, since it is trimmed here and below.
		LogUtils.logInfo("ChatActivity", "content----" + content.trim().length());
		sendTime = System.currentTimeMillis() / 1000;

		// Blank text for type 1 shows a toast and cancels, so no row or placeholder is created and
		// onPostExecute is not run.
		if ((type == 1) && !StringUtils.isNotEmpty(content.trim())) {
			ToastUtils.showToast(chatActivity.context, "不能发送空消息");

			cancel(true);
		} else {
			// voiceTime must parse as an int; it replaces the duration only when the six-argument
			// constructor set hasVoiceTime.
			if (hasVoiceTime && (type == 2)) {
				chatActivity.pendingMessages = Integer.parseInt(voiceTime);
			}
			if (type == 2) {
				ElevenApplication.database.insertLocalMessage(ElevenApplication.userId, chatActivity.buildSendMap(type, sendTime, filePath,
						chatActivity.chatId, chatActivity.pendingMessages, chatActivity.pendingMessages + ""));
			} else {
				ElevenApplication.database.insertLocalMessage(ElevenApplication.userId, chatActivity.buildSendMap(type, sendTime, filePath,
						chatActivity.chatId, messageId, content));
			}
			// Every later lookup, update and removal of this message uses this id.
			messageId = ElevenApplication.database.getLastInsertId();
			// The placeholder holds the sender uid in fileProgress, the row id in fileType, the
			// type in fileSpeed, the send seconds in fileBytes and the chat id in fileStatus;
			// ChatHistoryTask reads fileBytes back as a start time.
			FileEntry fe2 = new FileEntry();
			if (type == 2) {
				fe2.setFileName(chatActivity.pendingMessages + "");
			} else {
				fe2.setFileName(content);
			}
			fe2.setFileFlags(20);
			fe2.setFileProgress(ElevenApplication.userId);
			fe2.setFileMime(ElevenApplication.getUserProfile().getHeadUrl());
			fe2.setFileType(messageId);
			fe2.setFileSpeed(type);
			fe2.setFileBytes((long) sendTime);
			
			fe2.setFilePath(filePath);
			fe2.setFileHash(chatActivity.myAvatar);
			fe2.setFileStatus(chatActivity.chatId);

			chatActivity.messageList.add(chatActivity.messageList.size(), fe2);
			chatActivity.messageHandler.sendEmptyMessage(10);
		}
	}
}
