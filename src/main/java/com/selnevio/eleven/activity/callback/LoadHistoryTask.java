/*
 * Loads older chat history when the message list is refreshed. In the background it posts the chat
 * id and a start time to the chat API. The start time comes from the first loaded message, or from
 * the current time in seconds when none are loaded. Back on the UI thread it stops the refresh
 * indicator, stores any returned history, then queries the database for messages before that same
 * start time and passes them to readMessagesFromCursor. It then binds or refreshes the adapter and
 * scrolls to the number of rows read.
 */
package com.selnevio.eleven.activity.callback;

import android.database.Cursor;
import android.os.AsyncTask;

import com.selnevio.eleven.adapter.ChatAdapter2;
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

class LoadHistoryTask extends AsyncTask {

    final YoChatActivity activity;
    /**
     * Cutoff shared by sendRequest and handleResult; only sendRequest sets it, so the database
     * query uses exactly the value that was sent.
     */
    long startTime = 0L;
    /**
     * Passed unchanged to the database query; nothing in this class changes it from 0.
     */
    int offset = 0;

    LoadHistoryTask(YoChatActivity activity) {
        this.activity = activity;
    }

    protected JSONObject sendRequest(String... params) {
        List<NameValuePair> dataMap = new ArrayList<NameValuePair>();
        JSONObject dataObject = new JSONObject();
        JSONObject result = null;
        // The first entry in messages supplies the cutoff through its getFileBytes value.
        if (activity.messages.size() > 0) {
            startTime = activity.messages.get(0).getFileBytes();
            LogUtils.logInfo("YoChatActivity", "getContent---" + activity.messages.get(0).getFileName());
        } else {
            // With no messages loaded, the cutoff is the current time in whole seconds; for
            // example, 5500 ms becomes 5.
            startTime = System.currentTimeMillis() / 1000;
        }
        LogUtils.logInfo("YoChatActivity", "yo 加载了历史消息--startTime-------" + startTime);
        try {
            String action = "NYZV2MWhUOufA9gg";
            dataObject.put("action", action);
            dataObject.put("uid", ElevenApplication.userId);
            dataObject.put("token", ElevenApplication.currentCity);
            // 标准聊天的id
            dataObject.put("chatid", params[0]);
            dataObject.put("start_time", startTime);

            dataObject.put("platform", "1");
            dataObject.put("version", "0307000");
            dataMap.add(new BasicNameValuePair("data", dataObject.toString()));
            LogUtils.logInfo("YoChatActivity", "dataMap---历史消息-------" + dataMap);
            // result stays null when building the JSON throws, and handleResult then returns
            // early.
            result = WebUtils.postIfOnline("http://api.chat.example/", dataMap, activity.context3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    protected void handleResult(JSONObject result) {
        super.onPostExecute(result);
        // The refresh indicator is stopped before any check, so it ends even when the request
        // failed.
        activity.messageList.stopRefresh();
        LogUtils.logInfo("YoChatActivity", "Yo历史消息----------" + result);
        // A null reply or one without state is ignored without any message.
        if (result == null || !result.has("state")) {
            return;
        }
        // A reply without yocontent means there is no more history, and the user gets a toast.
        if (!result.has("yocontent")) {
            ToastUtils.showToast(activity.context3, "没有历史消息了！");
        } else {
            try {
                ElevenApplication.database.saveYoHistory(ElevenApplication.userId,
                        result.getJSONArray("yocontent"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LogUtils.logInfo("YoChatActivity", "------------------1093------------------" + startTime);
            // The query reuses the startTime sent to the server, so rows just saved from the reply
            // that fall before it are read back.
            Cursor cursor = ElevenApplication.database.queryYoMessagesBefore(ElevenApplication.userId, activity.chatId, startTime, offset);
            if (cursor.getCount() > 0) {
                // The row count is taken before reading so the list can be scrolled to that index
                // afterwards; for example, 15 rows gives setSelection(15).
                int positionInt = cursor.getCount();
                activity.readMessagesFromCursor(cursor, false);
                // The adapter is created on the first load that returns rows; later loads only
                // refresh it.
                if (activity.listAdapter == null) {
                    activity.listAdapter = new ChatAdapter2(activity.context3, activity.messages, activity.otherUid, activity.chatSession, activity.resources, activity.imageLoader, activity.displayOptions);
                    activity.messageList.setAdapter(activity.listAdapter);
                } else {
                    activity.listAdapter.refresh();
                }
                activity.messageList.setSelection(positionInt);
            }
            cursor.close();
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        // The raw AsyncTask passes Object arguments, so they are copied into a String[]; any
        // non-String argument throws ArrayStoreException.
        return sendRequest(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((JSONObject) result);
    }

}
