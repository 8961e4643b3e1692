/*
 * Sends one chat message to the server and keeps the local list and database in step with the
 * outcome. onPreExecute rejects blank text, inserts a local row, reads its id into dbId and
 * appends a placeholder entry to the activity's message list. doInBackground posts the message, as
 * a multipart upload for types 2 and 3 or as a form field otherwise. onPostExecute passes the
 * reply to handleUploadResult. That method replaces the placeholder, which it finds by dbId, with
 * either the server's version or a local failed entry, and updates the stored row. For robot chats
 * it also clears the saved draft.
 */
package com.selnevio.eleven.baseactivity;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.model.FileEntry;
import com.selnevio.eleven.adapter.ChatAdapter;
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

public class UploadTask extends AsyncTask {
    final BaseChatActivity activity;
    String content;
    /**
     * Message kind. Type 1 is checked for blank text, types 2 and 3 go out as file uploads of
     * filePath, and type 2 stores "0" in place of the content in the local row.
     */
    int type;
    /**
     * Local database row of this message. It is 0 until onPreExecute reads getLastInsertId, and
     * afterwards it is used to find the placeholder in messageList and to address the stored row.
     */
    int dbId;
    String filePath;
    boolean isReSend;
    /**
     * Whole seconds of the clock at send time: the long division happens before the value widens
     * to double. It is sent as "time" and subtracted later to measure the round trip.
     */
    double localSendStartTime;
    /**
     * Raw millisecond clock value recorded when a successful reply arrives.
     */
    double lastResponseTime;

    public UploadTask(BaseChatActivity paramBaseChatActivity, int type, String content, String filePath) {
        this.dbId = 0;
        this.filePath = "";
        this.isReSend = false;
        this.localSendStartTime = (0.0D);
        this.lastResponseTime = (0.0D);
        this.activity = paramBaseChatActivity;
        this.type = type;
        this.content = content;
        this.filePath = filePath;
    }

    /**
     * Builds the row values written over dbId when a send does not succeed. They set
     * message_send_success_or_fail to 1, zero both receive times and stamp a new send time.
     */
    private ContentValues buildContentValues() {
        ContentValues values = new ContentValues();
        values.put("login_uid", Integer.valueOf(ElevenApplication.userId));
        values.put("_id", Integer.valueOf(this.dbId));
        values.put("ccid", Integer.valueOf(0));
        values.put("chatid", Integer.valueOf(this.activity.chatId));
        values.put("from_uid", Integer.valueOf(ElevenApplication.userId));
        values.put("content", Integer.valueOf(ElevenApplication.userId));
        values.put("attachment_local", this.filePath);
        values.put("content", this.content);
        values.put("info_flag", Integer.valueOf(0));
        values.put("type", this.type);
        values.put("message_send_success_or_fail", Integer.valueOf(1));
        int second = (int) (System.currentTimeMillis() / 1000L);
        // Splits the clock into seconds and the millisecond remainder. For example, 5123 ms gives
        // second 5 and milliSecond 123. The two clock reads can differ slightly.
        int milliSecond = (int) (System.currentTimeMillis() - second * 1000L);
        values.put("send_time", Integer.valueOf(second));
        values.put("send_milli_time", Integer.valueOf(milliSecond));
        values.put("receive_time", Integer.valueOf(0));
        values.put("receive_mill_time", Integer.valueOf(0));
        return values;
    }

    /**
     * The request body comes from the task's fields and application state, not from the arguments.
     * Any network or JSON exception is printed and leaves the result null, which
     * handleUploadResult treats as a failed send.
     */
    protected JSONObject requestUpload(String... arrayOfString) {
        List post = new ArrayList();
        JSONObject jsonobject = new JSONObject();
        JSONObject api_json = null;
        try {
            jsonobject.put("action", "wW8St83OM8LHKe2i");
            jsonobject.put("uid", ElevenApplication.userId);
            jsonobject.put("token", ElevenApplication.currentCity);
            jsonobject.put("chatid", this.activity.chatId);
            jsonobject.put("type", this.type);
            jsonobject.put("content", this.content);
            jsonobject.put("at_uid", "");
            jsonobject.put("time", this.localSendStartTime);
            // Types 3 and 2 send the file at filePath as "upfile" with the JSON passed separately.
            // Other types post the JSON as the "data" form field, only when the device is online.
            if ((this.type == 3) || (this.type == 2)) {
                post.add(new BasicNameValuePair("upfile", this.filePath));
                LogUtils.logInfo("BaseChatActivity", "dataMap---请求参数-------");
                api_json = WebUtils.uploadImages(post, jsonobject.toString(), "http://api.chat.example/", "", true);
            } else {
                post.add(new BasicNameValuePair("data", jsonobject.toString()));
                LogUtils.logInfo("BaseChatActivity", "dataMap---请求参数-------");
                api_json = WebUtils.postIfOnline("http://api.chat.example/", post, this.activity.context);
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return api_json;
    }

    /**
     * Runs on the main thread with the server reply. It decides between a failed entry, a
     * server-confirmed entry and quitting the chat, and in every case removes the placeholder that
     * onPreExecute added under dbId.
     */
    protected void handleUploadResult(JSONObject result) {
        super.onPostExecute(result);
        LogUtils.logInfo("BaseChatActivity", "result--1227--" + result);
        // No reply at all in a non-robot chat: mark the stored row as failed and swap the
        // placeholder for a local entry built with a final argument of 0. A robot chat (id 0) with
        // a null reply is left unchanged.
        if ((null == result) && (0 != this.activity.chatId)) {
            this.activity.removeMessageById(this.activity.messageList, this.dbId);
            ElevenApplication.database.updateMessage(ElevenApplication.userId, this.activity.chatId, this.dbId, buildContentValues());
            this.activity.messageList.add(this.activity.messageList.size(), this.activity.buildLocalMessage(this.content, this.type, this.filePath, this.dbId, this.activity.chatId, 0));
            this.activity.messageListView.requestLayout();
            if (null == this.activity.chatAdapter) {
                this.activity.chatAdapter = new ChatAdapter(this.activity.context, this.activity.messageList, this.activity.otherUid, this.activity.partnerProfile, this.activity.resources);
            }
            this.activity.chatAdapter.notifyDataSetChanged();
            // Selecting position getCount scrolls the list to its last entry, so the newest
            // message is visible.
            this.activity.messageListView.setSelection(this.activity.chatAdapter.getCount());
        } else if (null != result) {
            // A reply without "state" is handled like no reply in non-robot chats. In chat 0 it
            // falls to the else branch, where getBoolean("state") throws and the exception is only
            // printed.
            if ((!result.has("state")) && (0 != this.activity.chatId)) {
                this.activity.removeMessageById(this.activity.messageList, this.dbId);
                ElevenApplication.database.updateMessage(ElevenApplication.userId, this.activity.chatId, this.dbId, buildContentValues());
                this.activity.messageList.add(this.activity.messageList.size(), this.activity.buildLocalMessage(this.content, this.type, this.filePath, this.dbId, this.activity.chatId, 0));
                this.activity.messageListView.requestLayout();
                if (null == this.activity.chatAdapter) {
                    this.activity.chatAdapter = new ChatAdapter(this.activity.context, this.activity.messageList, this.activity.otherUid, this.activity.partnerProfile, this.activity.resources);
                }
                this.activity.chatAdapter.notifyDataSetChanged();
                this.activity.messageListView.setSelection(this.activity.chatAdapter.getCount());
            } else {
                try {
                    // A successful state with no "chatcontent" only records lastResponseTime and
                    // leaves the placeholder in the list.
                    if (result.getBoolean("state")) {
                        double endTime = System.currentTimeMillis();
                        this.lastResponseTime = endTime;
                        if (result.has("chatcontent")) {
                            try {
                                JSONObject serviceJson = result.getJSONObject("chatcontent");
                                // Chat id 0 appends the robot's reply built from chatcontent,
                                // clears the stored robot draft and saves the reply. It does not
                                // replace the placeholder.
                                if (this.activity.chatId == 0) {
                                    this.activity.messageList.add(this.activity.buildRobotMessage(serviceJson));
                                    this.activity.chatAdapter.notifyDataSetChanged();
                                    this.activity.messageListView.setSelection(this.activity.chatAdapter.getCount());
                                    // Mode 0 is Context.MODE_PRIVATE. Writing an empty string
                                    // discards the draft kept under temp_robot.
                                    SharedPreferences sharedPreferences = this.activity.getSharedPreferences("chat_temp", 0);
                                    SharedPreferences.Editor editor = sharedPreferences.edit();
                                    editor.putString("temp_robot", "");
                                    editor.commit();
                                    ElevenApplication.database.saveRobotMessage(ElevenApplication.userId, serviceJson);
                                } else {
                                    JSONObject chatcontentJsonObject = result.getJSONObject("chatcontent");
                                    // The round trip in seconds: the clock at reply time minus the
                                    // whole-second send time.
                                    double jsTime = endTime / 1000.0D - this.localSendStartTime;
                                    double milliTime = 0.0D;
                                    // milli_time and send_time may arrive as empty strings; then
                                    // they count as 0.
                                    if (!chatcontentJsonObject.get("milli_time").equals("")) {
                                        // Integer division by 10000 happens before the division by
                                        // 1000.0. For example, 5000000 becomes 500, then 0.5
                                        // seconds.
                                        milliTime = chatcontentJsonObject.getLong("milli_time") / 10000L / 1000.0D;
                                    }
                                    double sendTime = 0.0D;
                                    if (!chatcontentJsonObject.get("send_time").equals("")) {
                                        sendTime = chatcontentJsonObject.getLong("send_time");
                                    }
                                    // Shifts the server time back by the round trip. For example,
                                    // send_time 1000, milliTime 0.5 and jsTime 0.25 give 1000.25,
                                    // so milliSecond receives 1000 and second receives 250.
                                    sendTime = sendTime + milliTime - jsTime;
                                    long milliSecond = (long) sendTime;
                                    long second = (long) ((sendTime - milliSecond) * 1000L);
                                    ElevenApplication.database.updateSentMessage(ElevenApplication.userId, this.dbId, this.activity.chatId, chatcontentJsonObject, milliSecond, second, this.filePath);
                                    this.activity.removeMessageById(this.activity.messageList, this.dbId);
                                    this.activity.messageList.add(this.activity.messageList.size(), this.activity.buildUploadMessage(serviceJson, this.type, this.activity.myAvatar, this.filePath));
                                    SharedPreferences sharedPreferences = this.activity.getSharedPreferences("chat_temp", 0);
                                    SharedPreferences.Editor editor = sharedPreferences.edit();
                                    // A chat id equal to the negated user id clears the robot
                                    // draft; any other chat clears the friend draft.
                                    if (this.activity.chatId == -ElevenApplication.userId) {
                                        editor.putString("temp_robot", "");
                                        editor.commit();
                                    } else {
                                        editor.putString("temp_friend", "");
                                        editor.commit();
                                    }
                                }
                                // Created only if missing, then refreshed and scrolled to the end
                                // for both branches above.
                                if (null == this.activity.chatAdapter) {
                                    this.activity.chatAdapter = new ChatAdapter(this.activity.context, this.activity.messageList, this.activity.otherUid, this.activity.partnerProfile, this.activity.resources);
                                }
                                this.activity.chatAdapter.notifyDataSetChanged();
                                this.activity.messageListView.setSelection(this.activity.chatAdapter.getCount());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // Failed state: the loading indicator is hidden first. Ecode 0000004
                        // clears this chat's records and quits the chat. Otherwise, a non-robot
                        // chat gets the same failed-entry treatment as a missing reply.
                        this.activity.hideLoading();
                        if (result.getString("ecode").equals("0000004")) {
                            this.activity.clearChatRecords(ElevenApplication.userId, this.activity.chatId, this.activity.otherUid);
                            this.activity.onChatQuit();
                        } else if (0 != this.activity.chatId) {
                            this.activity.removeMessageById(this.activity.messageList, this.dbId);
                            ElevenApplication.database.updateMessage(ElevenApplication.userId, this.activity.chatId, this.dbId, buildContentValues());
                            this.activity.messageList.add(this.activity.messageList.size(), this.activity.buildLocalMessage(this.content, this.type, this.filePath, this.dbId, this.activity.chatId, 0));
                            this.activity.chatAdapter.notifyDataSetChanged();
                            this.activity.messageListView.setSelection(this.activity.chatAdapter.getCount());
                        } else if (result.getString("ecode").equals("0000002")) {
                            LogUtils.logInfo("BaseChatActivity", "你没有通过校园认证！");
                            this.activity.removeMessageById(this.activity.messageList, this.dbId);
                            ElevenApplication.database.updateMessage(ElevenApplication.userId, this.activity.chatId, this.dbId, buildContentValues());
                            this.activity.messageList.add(this.activity.messageList.size(), this.activity.buildLocalMessage(this.content, this.type, this.filePath, this.dbId, this.activity.chatId, 0));
                            this.activity.chatAdapter.notifyDataSetChanged();
                            this.activity.messageListView.setSelection(this.activity.chatAdapter.getCount());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected Object doInBackground(Object[] paramArrayOfObject) {
        // Arrays.copyOf with String[].class needs every argument to be a String; any other type
        // throws ArrayStoreException.
        return requestUpload(java.util.Arrays.copyOf(paramArrayOfObject, paramArrayOfObject.length, String[].class));
    }

    @Override
    protected void onPostExecute(Object paramObject) {
        handleUploadResult((JSONObject) paramObject);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        LogUtils.logInfo("BaseChatActivity", "upFile----" + this.filePath);
        // Captured here, on the main thread before the request runs, so the sent time and the
        // later round-trip figure share one starting point.
        this.localSendStartTime = (System.currentTimeMillis() / 1000L);
        // For visible friend chats (id above 0), retry is turned off and handler message 52 is
        // rescheduled for 30 seconds later. Removing it first ensures that a later send does not
        // leave an earlier pending copy.
        if ((!this.activity.hidden) && (this.activity.chatId > 0)) {
            this.activity.retryEnabled = false;
            this.activity.chatHandler.removeMessages(52);
            this.activity.chatHandler.sendEmptyMessageDelayed(52, 30000L);
        }

        // Whitespace-only text of type 1 is refused. cancel(true) makes AsyncTask deliver
        // onCancelled instead of onPostExecute, so handleUploadResult never runs for it. The code
        // above has already run, however.
        if ((1 == this.type) && (!StringUtils.isNotEmpty(this.content.trim()))) {
            ToastUtils.showToast(this.activity.context, "不能发送空消息");
            cancel(true);
        } else {
            if (this.type == 2) {
                // At this point dbId still holds the constructor's 0; the real id is read right
                // after the insert.
                ElevenApplication.database.insertLocalMessage(ElevenApplication.userId, this.activity.buildSendMap(this.type, this.localSendStartTime, this.filePath, this.activity.chatId, this.dbId, "0"));
            } else {
                ElevenApplication.database.insertLocalMessage(ElevenApplication.userId, this.activity.buildSendMap(this.type, this.localSendStartTime, this.filePath, this.activity.chatId, this.dbId, this.content));
                LogUtils.logInfo("BaseChatActivity", "type-------------------" + this.type);
                LogUtils.logInfo("BaseChatActivity", "localSendStartTime-------------------" + this.localSendStartTime);
                LogUtils.logInfo("BaseChatActivity", "upFile---------------------" + this.filePath);
                LogUtils.logInfo("BaseChatActivity", "mChatId------------------" + this.activity.chatId);
                LogUtils.logInfo("BaseChatActivity", "dbId--------------------" + this.dbId);
                LogUtils.logInfo("BaseChatActivity", "content-----------------------" + this.content);
            }
            // Must follow the insert directly, since it reads the id of the most recent insert.
            this.dbId = ElevenApplication.database.getLastInsertId();
            LogUtils.logVerbose("BaseChatActivity", "dbId----" + this.dbId + "----------isReSend------" + this.isReSend);
            // Placeholder shown while sending. File type holds dbId, which is what
            // removeMessageById later matches. Speed holds the message type, bytes the send time
            // in seconds and status the chat id.
            FileEntry curObject = new FileEntry();
            curObject.setFileName(this.content);
            curObject.setFileFlags(20);
            curObject.setFileProgress(ElevenApplication.userId);
            curObject.setFileMime(ElevenApplication.getUserProfile().getNickname());
            curObject.setFileType(this.dbId);
            curObject.setFileSpeed(this.type);
            curObject.setFileBytes((long) this.localSendStartTime);
            curObject.setFilePath(this.filePath);
            curObject.setFileHash(this.activity.myAvatar);
            curObject.setFileStatus(this.activity.chatId);

            // Adding at index size is the same as appending to the end of the list.
            this.activity.messageList.add(this.activity.messageList.size(), curObject);
            if (null == this.activity.chatAdapter) {
                this.activity.chatAdapter = new ChatAdapter(this.activity.context, this.activity.messageList, this.activity.otherUid, this.activity.partnerProfile, this.activity.resources);
            }
            activity.chatAdapter.notifyDataSetChanged();
            activity.messageListView.setSelection(activity.chatAdapter.getCount());
        }
    }
}
