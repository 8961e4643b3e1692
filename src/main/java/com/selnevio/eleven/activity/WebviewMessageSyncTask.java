/*
 * Refreshes the stored message list for the web screen and fills in the share title, image and
 * summary for the message being shown. onPreExecute reads the last update time from the user
 * profile, and doInBackground posts it with the user id. onPostExecute saves the returned update
 * time, writes the returned messages to the database, then reads the row for activity.messageId
 * back to set the share fields. A null reply, or one without state, shows a network toast placed a
 * quarter of the screen height down.
 */
package com.selnevio.eleven.activity;

import android.database.Cursor;
import android.os.AsyncTask;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.ToastUtils;
import com.selnevio.eleven.utils.net.WebUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求消息列表的异步任务
 */
class WebviewMessageSyncTask extends AsyncTask<String, Integer, JSONObject>
{
    // 主Activity
    private final WebviewActivity activity;
    
    // 更新时间
    private int updateTime = 0;

    WebviewMessageSyncTask(WebviewActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Worker-thread part. It sends the user id, token and updateTime as one JSON string in the
     * data field. It returns the parsed reply, or null when building the JSON fails or the post
     * helper returns nothing.
     */
    protected JSONObject requestMessageList(String... arg0)
    {
        JSONObject result = null;
        JSONObject dataJson;
        List<NameValuePair> dataMap = new ArrayList<NameValuePair>();

        dataJson = new JSONObject();
        try
        {
            dataJson.put("action", "bO8hZhc85Srmpfrt");
            dataJson.put("uid", ElevenApplication.userId);
            dataJson.put("token", ElevenApplication.currentCity);
            dataJson.put("update_time", updateTime);

            dataMap.add(new BasicNameValuePair("data", dataJson.toString()));

            // 日志中不输出token
            JSONObject logJson = new JSONObject(dataJson.toString());
            logJson.remove("token");
            LogUtils.logInfo("WebviewActivity", "dataMap---获取消息的列表请求参数-------" + logJson);
            result = WebUtils.postIfOnline("http://api.chatapp.example/", dataMap, activity.context);

        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * UI-thread part. On state true, the update time is saved to the message_update_time field and
     * to the profile even when no messages come back, so the next run sends that time. When state
     * is false nothing changes and no toast appears.
     */
    protected void handleMessageList(JSONObject result)
    {
        super.onPostExecute(result);
        LogUtils.logInfo("WebviewActivity", "获取消息的列表返回的结果-----------result-" + result);

        if (result != null && result.has("state"))
        {
            try
            {
                boolean state = result.getBoolean("state");
                if (state)
                {
                    // 保存更新时间
                    int time = result.getInt("update_time");
                    ElevenApplication.database.updateUserField(ElevenApplication.userId,
                            "message_update_time", time);
                    // The profile's reply-count field holds this update time. onPreExecute reads
                    // it back with getReplyCount as the next request's update_time, so the two
                    // must stay in step.
                    ElevenApplication.getUserProfile().setReplyCount(time);

                    if (result.has("message"))
                    {
                        JSONArray jsArrMessage = result.getJSONArray("message");
                        LogUtils.logInfo("WebviewActivity", "jsArrMessage----"
                                + jsArrMessage.length());

                        if (jsArrMessage.length() > 0)
                        {
                            Boolean isUpdate = false;
                            // An updateTime of 0 or less is passed to saveMessages as true; a
                            // positive time passes false.
                            if (updateTime <= 0)
                            {
                                isUpdate = true;
                            }

                            LogUtils.logInfo("WebviewActivity", "网络请求数据成功，开始写本地表");

                            // 请求数据成功，保存到数据库
                            ElevenApplication.database.saveMessages(ElevenApplication.userId,
                                    isUpdate, jsArrMessage);

                            // The local row is read after saving, so the share fields come from
                            // the freshly stored data for the message currently shown.
                            Cursor cursor = ElevenApplication.database.queryMessage(
                                    ElevenApplication.userId, activity.messageId);
                            LogUtils.logInfo("WebviewActivity", "查找到本地mId为" + activity.messageId
                                    + "的消息，其指针值为" + cursor.toString() + "，数量为"
                                    + cursor.getCount());

                            if (cursor.getCount() > 0 && cursor != null)
                            {
                                try
                                {
                                    // Only the first matching row is used. Its title, image and
                                    // abst columns become the share title, image and content used
                                    // by the share button.
                                    if (cursor.getCount() > 0 && cursor.moveToNext())
                                    {
                                        activity.shareTitle = cursor.getString(cursor
                                                .getColumnIndex("title"));
                                        activity.shareImage = cursor.getString(cursor
                                                .getColumnIndex("image"));
                                        activity.shareContent = cursor
                                                .getString(cursor.getColumnIndex("abst"));
                                    }
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                                finally
                                {
                                    // The cursor is closed in both branches: here after reading,
                                    // or straight away when nothing matched.
                                    if (cursor != null)
                                    {
                                        cursor.close();
                                    }
                                }
                            }
                            else
                            {
                                LogUtils.logInfo("WebviewActivity", "将网络数据存储到本地失败");
                                cursor.close();
                            }
                        }
                    }
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            // 提示网络请求失败
            ToastUtils
                    .showToastWithOffset(activity.context, "网络不太给力", (int) (ElevenApplication.screenHeight * 0.25));
        }
    }

    @Override
    protected JSONObject doInBackground(String... arg0)
    {
        return requestMessageList(arg0);
    }

    @Override
    protected void onPostExecute(JSONObject result)
    {
        handleMessageList(result);
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        LogUtils.logInfo("WebviewActivity", "------------请求新闻列表-----------");
        // Read on the UI thread just before the request, so the worker sends the time saved by the
        // previous successful run.
        updateTime = ElevenApplication.getUserProfile().getReplyCount();
    }
}
