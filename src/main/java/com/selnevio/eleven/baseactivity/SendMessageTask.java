/*
 * Sends one chat message from BaseYoChatActivity to the server and mirrors it in the local
 * database and message list. onPreExecute runs first on the UI thread: it records the send time,
 * inserts a pending row, reads its id into dbId and appends a local entry, or cancels on empty
 * text. doInBackground posts the JSON request, as a multipart upload for types 2 and 3.
 * onPostExecute hands the result to handleResponse, which either replaces the pending entry with
 * the server's copy or rewrites it as a failed local copy. All steps share dbId, sendTime, type,
 * content and filePath.
 */
package com.selnevio.eleven.baseactivity;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.provider.BaseColumns;

import com.selnevio.eleven.adapter.ChatAdapter2;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.model.FileEntry;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.StringUtils;
import com.selnevio.eleven.utils.ToastUtils;
import com.selnevio.eleven.utils.net.WebUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class SendMessageTask extends AsyncTask {

    final BaseYoChatActivity activity;
    /**
     * Local attachment path; sent as upfile for types 2 and 3 and stored as attachment_local.
     */
    String filePath = "";
    int type;
    String content;
    /**
     * Row id of the pending message. It stays 0 until onPreExecute reads the last insert id, and
     * later steps use it to find and replace both the list entry and the database row.
     */
    int dbId;
    boolean isReSend;
    /**
     * Whole seconds at onPreExecute, held as a double. It is sent as the request time and used to
     * estimate the elapsed time in handleResponse.
     */
    double sendTime;
    /**
     * Milliseconds at the moment a successful reply is handled; set nowhere else.
     */
    double currentTime;

    public SendMessageTask(BaseYoChatActivity baseyochatactivity, int typeParam,
            String contentParam, String filePathParam) {
        activity = baseyochatactivity;
        dbId = 0;
        isReSend = false;
        sendTime = 0.0D;
        currentTime = 0.0D;
        type = typeParam;
        content = contentParam;
        filePath = filePathParam;
    }

    /**
     * Builds the row used by every failure path in handleResponse to overwrite the pending
     * message, keyed by the same dbId and chat id, with receive times zeroed and a fresh send
     * time.
     */
    private ContentValues buildContentValues() {
        ContentValues contentvalues = new ContentValues();
        contentvalues.put("login_uid", Integer.valueOf(ElevenApplication.userId));
        contentvalues.put(BaseColumns._ID, Integer.valueOf(dbId));
        contentvalues.put("ccid", Integer.valueOf(0));
        contentvalues.put("chatid", Integer.valueOf(activity.chatId));
        contentvalues.put("from_uid", Integer.valueOf(ElevenApplication.userId));
        contentvalues.put("content", Integer.valueOf(ElevenApplication.userId));
        contentvalues.put("attachment_local", filePath);
        contentvalues.put("content", content);
        contentvalues.put("content_read_flag", Integer.valueOf(0));
        contentvalues.put("type", Integer.valueOf(type));
        contentvalues.put("message_send_success", Integer.valueOf(1));
        // i is the current whole seconds and j the leftover milliseconds; at 1700000000123 ms, i
        // is 1700000000 and j is 123.
        int i = (int) (System.currentTimeMillis() / 1000L);
        int j = (int) (System.currentTimeMillis() - (long) i * 1000L);
        contentvalues.put("send_time", Integer.valueOf(i));
        contentvalues.put("send_milli_time", Integer.valueOf(j));
        contentvalues.put("receive_time", Integer.valueOf(0));
        contentvalues.put("receive_milli_time", Integer.valueOf(0));
        return contentvalues;
    }

    /**
     * Runs on the background thread. The params are not read; all request data comes from the
     * task's fields and the activity. Returns the server JSON, or null when a protocol, I/O or
     * JSON error is caught and printed.
     */
    protected JSONObject sendRequest(String... params) {
        List list = new ArrayList();
        JSONObject jsonobj = new JSONObject();
        JSONObject jsonobj1;
        try {
            jsonobj.put("action", "1HG2ypr7YvXhWz9V");
            jsonobj.put("uid", ElevenApplication.userId);
            jsonobj.put("token", ElevenApplication.currentCity);
            jsonobj.put("chatid", activity.chatId);
            jsonobj.put("type", type);
            jsonobj.put("content", content);
            jsonobj.put("at_uid", "");
            jsonobj.put("time", sendTime);
            // Types 2 and 3 carry a file, so they go through uploadImages with the JSON passed
            // separately. Other types send the JSON as a single data form field through
            // postIfOnline.
            if (type == 3 || type == 2) {
                list.add(new BasicNameValuePair("upfile", filePath));
                LogUtils.logInfo("BaseYoChatActivity", (new StringBuilder()).append("dataMap---请求参数-------").append(list).toString());
                jsonobj1 = WebUtils.uploadImages(list, jsonobj.toString(), "https://api.chat.example/", "", true);
                return jsonobj1;
            }
            list.add(new BasicNameValuePair("data", jsonobj.toString()));
            // The request data holds the session token, so it is not logged
            LogUtils.logInfo("BaseYoChatActivity", "dataMap---请求参数-------");
            jsonobj1 = WebUtils.postIfOnline("https://api.chat.example/", list, activity.context);
            return jsonobj1;
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Runs on the UI thread with the request result, in three outcomes. A null result or a reply
     * without state turns the entry into a failed local copy when chatId is nonzero. State true
     * with yocontent replaces the pending entry with the server copy and clears the saved draft.
     * State false cancels the timer and acts on the error code.
     */
    protected void handleResponse(JSONObject result) {
        super.onPostExecute(result);
        LogUtils.logInfo("BaseYoChatActivity", (new StringBuilder()).append("result--1227--").append(result).toString());
        SharedPreferences sharedpreferences;
        JSONObject jsonobj;
        double d;
        double d1;
        double d2;
        long l;
        long l1;
        // A null result with chat id 0 matches neither branch, so the pending entry added in
        // onPreExecute stays as it is.
        if (result == null && activity.chatId != 0) {
            // Remove and then append keeps a single list entry per dbId. The row is overwritten
            // through buildContentValues, and the rebuilt entry is made with a final argument of
            // 0.
            activity.removeMessageById(activity.messages, dbId);
            ElevenApplication.database.updateYoMessage(ElevenApplication.userId, activity.chatId, dbId, buildContentValues());
            activity.messages.add(activity.messages.size(), activity.buildLocalMessage(content, type, filePath, dbId, activity.chatId, 0));
            activity.messageList.requestLayout();
            // Creates the adapter if none exists yet, otherwise refreshes it. Either way the list
            // then scrolls to its end by selecting position getCount.
            if (activity.listAdapter == null) {
                activity.listAdapter = new ChatAdapter2(activity.context, activity.messages, activity.otherUid, activity.chatSession,
                        activity.resources, activity.imageLoader, activity.displayOptions);
                activity.messageList.setAdapter(activity.listAdapter);
            } else {
                activity.listAdapter.refresh();
            }
            activity.messageList.setSelection(activity.listAdapter.getCount());
        } else if (result != null) {
            // A reply without state is treated like a null result and returns early, so getBoolean
            // below runs only when state exists.
            if (!result.has("state") && activity.chatId != 0) {
                activity.removeMessageById(activity.messages, dbId);
                ElevenApplication.database.updateYoMessage(ElevenApplication.userId, activity.chatId, dbId, buildContentValues());
                activity.messages.add(activity.messages.size(), activity.buildLocalMessage(content, type, filePath, dbId, activity.chatId, 0));
                activity.messageList.requestLayout();
                if (activity.listAdapter == null) {
                    activity.listAdapter = new ChatAdapter2(activity.context, activity.messages, activity.otherUid, activity.chatSession,
                            activity.resources, activity.imageLoader, activity.displayOptions);
                    activity.messageList.setAdapter(activity.listAdapter);
                } else {
                    activity.listAdapter.refresh();
                }
                activity.messageList.setSelection(activity.listAdapter.getCount());
                return;
            }
            try {
                if (result.getBoolean("state")) {
                    currentTime = System.currentTimeMillis();
                    if (result.has("yocontent")) {
                        try {
                            jsonobj = result.getJSONObject("yocontent");
                            JSONObject jsonobj1 = result.getJSONObject("yocontent");
                            // d1 is the seconds elapsed since sendTime. d is milli_time
                            // integer-divided by 10000, then divided by 1000. d2 is the server
                            // send_time. An empty string counts as 0 in either field.
                            d1 = currentTime / 1000D - sendTime;
                            l = jsonobj1.get("milli_time").equals("") ? 0L : jsonobj1.getLong("milli_time");
                            d = (double) (l / 10000L) / 1000D;
                            d2 = jsonobj1.get("send_time").equals("") ? 0.0D : jsonobj1.getLong("send_time");
                            // Example: send_time 1000 and milli_time 5000000 give d = 500 / 1000 =
                            // 0.5. With 0.2 s elapsed, d3 = 1000.5 - 0.2 = 1000.3, so l1 is 1000
                            // and l is the truncated millisecond part, roughly 300.
                            double d3 = (d2 + d) - d1;
                            l1 = (long) d3;
                            double d4 = (d3 - (double) l1) * 1000D;
                            l = (long) d4;
                            ElevenApplication.database.updateSentYoMessage(ElevenApplication.userId, dbId, activity.chatId, jsonobj1, l1, l, filePath);
                            activity.removeMessageById(activity.messages, dbId);
                            // jsonobj and jsonobj1 hold the same yocontent object. The new list
                            // entry is built from it with the own avatar and the local file path.
                            activity.messages.add(activity.messages.size(), activity.buildMessageFromJson(jsonobj, type, activity.selfAvatar, filePath));
                            // On success the saved draft is cleared. The chat whose id is the
                            // negative own user id uses temp_robot, and every other chat uses
                            // temp_friend.
                            sharedpreferences = activity.getSharedPreferences("chat_temp", 0);
                            android.content.SharedPreferences.Editor editor = sharedpreferences.edit();
                            if (activity.chatId == -ElevenApplication.userId) {
                                editor.putString("temp_robot", "");
                                editor.commit();
                            } else {
                                editor.putString("temp_friend", "");
                                editor.commit();
                            }
                            if (activity.listAdapter == null) {
                                activity.listAdapter = new ChatAdapter2(activity.context, activity.messages, activity.otherUid, activity.chatSession,
                                        activity.resources, activity.imageLoader, activity.displayOptions);
                                activity.messageList.setAdapter(activity.listAdapter);
                            } else {
                                activity.listAdapter.refresh();
                            }
                            activity.messageList.setSelection(activity.listAdapter.getCount());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Any state false stops the timer before the error code is examined.
                    activity.cancelTimer();
                    // For this code the local chat records are reset, timedOut is set so
                    // InputTouchListener consumes input touches, and the deleted dialog is shown.
                    if (result.getString("ecode").equals("0000004")) {
                        activity.resetChatRecords(ElevenApplication.userId, activity.chatId, activity.otherUid);
                        activity.timedOut = true;
                        activity.showDeletedDialog();
                    } else if (activity.chatId != 0) {
                        activity.removeMessageById(activity.messages, dbId);
                        ElevenApplication.database.updateYoMessage(ElevenApplication.userId, activity.chatId, dbId, buildContentValues());
                        activity.messages.add(activity.messages.size(), activity.buildLocalMessage(content, type, filePath, dbId, activity.chatId, 0));
                        activity.listAdapter.refresh();
                        activity.messageList.setSelection(activity.listAdapter.getCount());
                    } else if (result.getString("ecode").equals("0000002")) {
                        LogUtils.logInfo("BaseYoChatActivity", "你没有通过校园认证！");
                        activity.removeMessageById(activity.messages, dbId);
                        ElevenApplication.database.updateYoMessage(ElevenApplication.userId, activity.chatId, dbId, buildContentValues());
                        activity.messages.add(activity.messages.size(), activity.buildLocalMessage(content, type, filePath, dbId, activity.chatId, 0));
                        activity.listAdapter.refresh();
                        activity.messageList.setSelection(activity.listAdapter.getCount());
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected Object doInBackground(Object...params) {
        // Copies the varargs into a String array, because the raw AsyncTask passes an Object[],
        // which cannot be cast directly to String[].
        return sendRequest(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    @Override
    protected void onPostExecute(Object obj) {
        // The cast lets a null result from sendRequest pass through unchanged.
        handleResponse((JSONObject) obj);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        LogUtils.logInfo("BaseYoChatActivity", (new StringBuilder()).append("upFile---1123-").append(filePath).toString());
        // Whole seconds kept as a double; 1700000000123 ms becomes 1700000000.0.
        sendTime = (double) (System.currentTimeMillis() / 1000L);
        // Only type 1 is checked for blank text; other types continue even with empty content.
        // content must be non-null when type is 1, since trim is called on it.
        if (type != 1 || StringUtils.isNotEmpty(content.trim())) {
            // Type 2 rows are stored with content "0", other types with the message text.
            if (type == 2)
                ElevenApplication.database.insertYoMessage(ElevenApplication.userId, activity.buildMessageMap(type, sendTime, filePath, activity.chatId, dbId, "0"));
            else
                ElevenApplication.database.insertYoMessage(ElevenApplication.userId, activity.buildMessageMap(type, sendTime, filePath, activity.chatId, dbId, content));
            // dbId is read back right after the insert, and every later step, including
            // handleResponse, keys on it.
            dbId = ElevenApplication.database.getLastYoInsertId();
            LogUtils.logVerbose("BaseYoChatActivity", (new StringBuilder()).append("dbId----").append(dbId).append("----------isReSend------").append(isReSend).toString());
            FileEntry fileentry = new FileEntry();
            fileentry.setFileName(content);
            fileentry.setFileFlags(20);
            fileentry.setFileMime(ElevenApplication.userId);
            fileentry.setFileMime(ElevenApplication.getUserProfile().getUid());
            fileentry.setFileType(dbId);
            fileentry.setFileSpeed(type);
            fileentry.setFileBytes((long) sendTime);
            fileentry.setFilePath(filePath);
            fileentry.setFileStatus(activity.selfAvatar);
            fileentry.setFileStatus(activity.chatId);
            // The pending entry is appended at the end, and handleResponse later removes it by
            // dbId before adding its replacement.
            activity.messages.add(activity.messages.size(), fileentry);
            if (activity.listAdapter == null) {
                activity.listAdapter = new ChatAdapter2(activity.context, activity.messages, activity.otherUid, activity.chatSession,
                        activity.resources, activity.imageLoader, activity.displayOptions);
                activity.messageList.setAdapter(activity.listAdapter);
            } else {
                activity.listAdapter.refresh();
            }
            activity.messageList.setSelection(activity.listAdapter.getCount());
        } else {
            ToastUtils.showToast(activity.context, "不能发送空消息");
            // Cancelling before the background step starts means no request is sent and
            // onPostExecute is not called.
            cancel(true);
        }
    }
}
