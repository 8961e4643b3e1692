/*
 * Fetches new chat messages for the open chat from the server in the background and appends them
 * to the chat screen. onPreExecute runs on the UI thread first. It resets the truth-question
 * counter and marks the activity as receiving. When the screen was opened from a push, it also
 * swaps the title to a loading text and keeps the old one in previousText. doInBackground posts
 * the last stored chat-content update time. onPostExecute restores the title, saves the new update
 * time, stores the returned messages through the database and adds them to the list view.
 */
package com.selnevio.eleven.activity;

import android.os.AsyncTask;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.model.FileEntry;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.StringUtils;
import com.selnevio.eleven.utils.net.WebUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取新对话框的内容
 */
class ChatContentSyncTask extends AsyncTask<String, Integer, JSONObject>
{
    // 主Activity
    private final ChatActivity activity;

    /**
     * Title text saved in onPreExecute so handleChatContent can put it back. It is only restored
     * while the title still shows the loading text.
     */
    private String previousText = "";

    ChatContentSyncTask(ChatActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Runs on the worker thread. It builds one JSON object with the action, user id, stored update
     * time and fixed platform and version values, and sends it as a single form field named data.
     * It returns the parsed reply, or null when building the JSON throws or the post helper gives
     * no reply.
     */
    protected JSONObject requestChatContent(String... arg0)
    {
        JSONObject result = null;
        JSONObject dataJson;
        // Read from the per-user database row on each run, so each request carries the time saved
        // by the last successful sync in handleChatContent.
        long chatContentTime = ElevenApplication.database.getUserLong(ElevenApplication.userId, "chatcontent_update_time");
        List<NameValuePair> dataMap = new ArrayList<NameValuePair>();

        dataJson = new JSONObject();
        try
        {
            dataJson.put("action", "DyLoxUnCFvXkvuro");
            dataJson.put("uid", ElevenApplication.userId);
            dataJson.put("token", ElevenApplication.currentCity);
            dataJson.put("update_time", chatContentTime);
            dataJson.put("platform", "1");
            dataJson.put("version", "0307000");

            dataMap.add(new BasicNameValuePair("data", dataJson.toString()));

            // 日志中不输出token
            JSONObject logJson = new JSONObject(dataJson.toString());
            logJson.remove("token");
            LogUtils.logInfo("ChatActivity", "dataMap---用户获取所有新的聊天内容接口请求参数-------"
                    + logJson);
            result = WebUtils.postIfOnline("http://api.chatapp.example/", dataMap, activity.context);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Runs on the UI thread with the reply or null. It clears activity.where so a later run does
     * not swap the title again, and restores the title if it still shows the loading text. Only
     * when state is true and a chatcontent array is present does it store update_time, save the
     * messages with both avatars and the chat id, append what the database call returns and scroll
     * to the end. A null reply, a missing state or a false state leaves the list unchanged.
     */
    protected void handleChatContent(JSONObject result)
    {
        super.onPostExecute(result);
        LogUtils.logInfo("ChatActivity", "用户获取所有新的聊天内容---------" + result);
        activity.where = "";
        if (activity.titleText.getText().toString().equals("收取中..."))
        {
            activity.titleText.setText(previousText);
        }

        if (result != null && result.has("state"))
        {
            try
            {
                Boolean state = result.getBoolean("state");
                if (state)
                {
                    if (result.has("chatcontent"))
                    {
                        // 保存更新时间
                        ElevenApplication.database.updateUserField(ElevenApplication.userId,
                                "chatcontent_update_time", result.getInt("update_time"));
                        ElevenApplication.getUserProfile().setChatContentUpdateTime(result.getInt("update_time"));

                        JSONArray jsArr = result.getJSONArray("chatcontent");
                        ArrayList<FileEntry> arr = ElevenApplication.database.saveChatContents(
                                ElevenApplication.userId, jsArr, activity.myAvatar, activity.partnerAvatar,
                                activity.chatId);
                        LogUtils.logInfo("ChatActivity", "arr----" + arr.size());

                        // Messages are appended in the order the database call returns them; an
                        // empty result still reaches the refresh below.
                        if (arr != null && arr.size() > 0)
                        {
                            // 增加记录
                            for (int i = 0; i < arr.size(); i++)
                            {
                                activity.messageList.add(arr.get(i));
                            }
                        }

                        activity.chatAdapter.notifyDataSetChanged();
                        // Selecting the adapter count scrolls the list to its last row so the new
                        // messages are visible.
                        activity.messageListView.setSelection(activity.chatAdapter.getCount());
                    }
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected JSONObject doInBackground(String... arg0)
    {
        return requestChatContent(arg0);
    }

    @Override
    protected void onPostExecute(JSONObject result)
    {
        handleChatContent(result);
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        // Resetting truthQuestionCount here means the limit of four in ChatItemClickListener
        // counts only questions sent since the last fetch.
        activity.truthQuestionCount = 0;
        activity.isReceiving = true;

        // When tenMinProgress minus 30 is below totalProgress, pending what-52 messages are
        // dropped from messageHandler. For example, 100 - 30 = 70 < 80 removes them, while a
        // totalProgress of 60 keeps them.
        if (activity.tenMinProgress - 30 < activity.totalProgress)
        {
            activity.messageHandler.removeMessages(52);
        }

        // The title is only swapped when where is push; previousText keeps the old title for
        // handleChatContent.
        if (StringUtils.isNotEmpty(activity.where) && activity.where.equals("push"))
        {
            previousText = activity.titleText.getText().toString();
            activity.titleText.setText("收取中...");
        }
    }
}
