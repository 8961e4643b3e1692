/*
 * Loads an older page of a chat's history and merges it into the activity's message list.
 * doInBackground posts a request with the chat id given to execute and a start time: the send time
 * of the first listed message, or the current time in seconds when the list is empty.
 * onPostExecute stops the list's refresh indicator and saves any returned chatcontent array to the
 * database. It then queries a page for the activity's chat by that start time and limit, and hands
 * the cursor to readMessages. A ChatAdapter is created if none exists. The startTime field carries
 * the value from the background step to the UI step.
 */
package com.selnevio.eleven.activity;

import android.database.Cursor;
import android.os.AsyncTask;

import com.selnevio.eleven.adapter.ChatAdapter;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.model.FileEntry;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.ToastUtils;
import com.selnevio.eleven.utils.net.WebUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class ChatHistoryTask extends AsyncTask<String, Void, JSONObject> {

	/**
	 * Seconds; set in doInBackground and read again in onPostExecute for the local page query.
	 */
	long startTime = 0;
	/**
	 * Passed to queryChatPage; nothing shown here changes it from 0.
	 */
	int limit = 0;

	final ChatActivity chatActivity;

	ChatHistoryTask(ChatActivity chatActivity) {
		super();
		this.chatActivity = chatActivity;
	}

	@Override
	protected JSONObject doInBackground(String... params) {
		List<NameValuePair> dataMap = new ArrayList<NameValuePair>();
		JSONObject msgJson = new JSONObject();
		JSONObject jsonObj = null;
		if (chatActivity.messageList.size() > 0) {
			// List entries must be FileEntry; SendMessageTask stores a message's send time in
			// seconds in fileBytes, which serves here as the start time.
			startTime = ((FileEntry) chatActivity.messageList.get(0)).getFileBytes();
			LogUtils.logInfo("ChatActivity", "getContent---" + ((FileEntry) chatActivity.messageList.get(0)).getFileName());
		} else {
			// Integer division truncates to whole seconds, e.g. 12345678 ms gives 12345.
			startTime = System.currentTimeMillis() / 1000;
		}

		try {
			msgJson.put("action", "L6W3sxTcsZNROM4K");
			msgJson.put("uid", ElevenApplication.userId);
			msgJson.put("token", ElevenApplication.currentCity);
			// execute must receive at least one argument, and it is used as the chat id.
			msgJson.put("chatid", params[0]);
			msgJson.put("start_time", startTime);
			msgJson.put("platform", "1");
			msgJson.put("version", "0307000");

			dataMap.add(new BasicNameValuePair("data", msgJson.toString()));
			LogUtils.logInfo("ChatActivity", "dataMap---" + "历史消息-------" + dataMap.size());
			// A JSONException while building the request leaves the result null.
			jsonObj = WebUtils.postIfOnline("http://api.chatapp.example/", dataMap, chatActivity.context);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonObj;
	}

	@Override
	protected void onPostExecute(JSONObject result) {
		super.onPostExecute(result);
		// Stopped first, so the indicator ends even when the result is null or has no data.
		chatActivity.messageListView.stopRefresh();
		LogUtils.logInfo("ChatActivity", "历史消息----------" + result);
		// Only the presence of state is checked, not its value; without chatcontent the user gets
		// a toast and the list is left unchanged.
		if ((result != null) && result.has("state")) {
			if (!result.has("chatcontent")) {
				ToastUtils.showToast(chatActivity.context, "没有历史消息了！");
			} else {
				try {
					// Saving comes before the query so the page can include the rows just
					// returned; if saving throws, the local query still runs.
					ElevenApplication.database.saveChatHistory(ElevenApplication.userId, result.getJSONArray("chatcontent"));

				} catch (JSONException e) {
					e.printStackTrace();
				}

				LogUtils.logInfo("ChatActivity", "------------------1093------------------" + startTime);
				// The query uses the activity's chat id, not the id given to execute.
				Cursor cursorCount = ElevenApplication.database.queryChatPage(ElevenApplication.userId, chatActivity.chatId, startTime, limit);

				if (cursorCount.getCount() > 0) {
					int hisCount = cursorCount.getCount();
					chatActivity.readMessages(cursorCount, false);
					LogUtils.logInfo("ChatActivity", "mArrayListChatMessageModels.size(---" + chatActivity.messageList.size());
					LogUtils.logInfo("ChatActivity", "mChatAdapter---" + String.valueOf(chatActivity.chatAdapter));
					// The adapter is created on first use with the activity's list, partner uid,
					// profile and resources.
					if (chatActivity.chatAdapter == null) {
						chatActivity.chatAdapter = new ChatAdapter(chatActivity.context, chatActivity.messageList, chatActivity.otherUid, chatActivity.partnerProfile, chatActivity.resources);
						chatActivity.messageListView.setAdapter(chatActivity.chatAdapter);
						chatActivity.chatAdapter.notifyDataSetChanged();
					} else {
						chatActivity.chatAdapter.notifyDataSetChanged();
					}
					// Selects the position equal to the number of rows loaded, e.g. 15 rows select
					// position 15.
					chatActivity.messageListView.setSelection(hisCount);
				}
				// The cursor is closed whether or not it returned rows.
				cursorCount.close();
			}
		}

	}

}
