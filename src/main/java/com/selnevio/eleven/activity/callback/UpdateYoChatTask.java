/*
 * Fetches chat content newer than a stored update time and appends it to the open chat.
 * onPreExecute resets the list position, marks the screen visible and, when pendingText is "push",
 * replaces the title with a fetching label. The background step posts the update time.
 * handleResult restores the title, saves the returned contents and the new update time, appends
 * the saved entries to the activity's messages, and posts message 10 so the UI handler redraws.
 * CidCheckTask starts it with one empty string, which sendRequest does not read.
 */
package com.selnevio.eleven.activity.callback;

import android.os.AsyncTask;
import android.view.View;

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

class UpdateYoChatTask extends AsyncTask {

    /**
     * Title saved in onPreExecute so handleResult can restore it; stays empty when the title was
     * not replaced.
     */
    String previousText = "";

    final YoChatActivity activity;

    UpdateYoChatTask(YoChatActivity activity) {
        this.activity = activity;
    }

    protected JSONObject sendRequest(String... params) {
        // The stored chatcontent_update_time value is sent as the lower bound for new content.
        long updateTime = ElevenApplication.database.getUserLong(ElevenApplication.userId, "chatcontent_update_time");
        List<NameValuePair> dataMap = new ArrayList<NameValuePair>();
        JSONObject dataObject = new JSONObject();
        JSONObject result = null;
        try {
            String action = "gpq7EDJBIpY8YohY";
            dataObject.put("action", action);
            dataObject.put("uid", ElevenApplication.userId);
            dataObject.put("token", ElevenApplication.currentCity);
            dataObject.put("update_time", updateTime);
            dataObject.put("platform", "1");
            dataObject.put("version", "0307000");

            dataMap.add(new BasicNameValuePair("data", dataObject.toString()));
            LogUtils.logInfo("YoChatActivity", "dataMap---用户获取所有新的聊天内容接口请求参数-------" + dataMap);
            result = WebUtils.postIfOnline("http://api.chat.example/", dataMap, activity.context3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    protected void handleResult(JSONObject result) {
        super.onPostExecute(result);
        LogUtils.logInfo("YoChatActivity", "用户获取所有新的聊天内容-yo  1595--------" + result);
        // pendingText is cleared on every result, so a later task shows the fetching label only if
        // pendingText is set to "push" again.
        activity.pendingText = "";
        // The title is restored only while it still shows the fetching label, so a title changed
        // in the meantime is kept.
        if (activity.titleView.getText().toString().equals("收取中...")) {
            activity.titleView.setText(previousText);
        }
        if (result != null && result.has("state")) {
            try {
                // A successful reply without yocontent changes nothing beyond the title.
                if (result.getBoolean("state") && result.has("yocontent")) {
                    // 修改聊天内容更新时间
                    ElevenApplication.database.updateUserField(ElevenApplication.userId, "get_user_yo_list_content_update_time",
                            result.getInt("update_time"));
                    // The server's update_time is stored in the database under
                    // get_user_yo_list_content_update_time and set on the in-memory profile.
                    ElevenApplication.getUserProfile().setYoUpdateTime(result.getInt("update_time"));
                    JSONArray chatContents = result.getJSONArray("yocontent");
                    // The entries that saveYoContents returns are appended in order to the
                    // activity's messages.
                    ArrayList<FileEntry> arr = ElevenApplication.database.saveYoContents(ElevenApplication.userId,
                            chatContents, activity.selfAvatar, activity.otherAvatar, activity.chatId);

                    LogUtils.logInfo("YoChatActivity", "arr----" + arr.size());
                    if (arr != null && arr.size() > 0) {
                        for (int i = 0; i < arr.size(); i++) {
                            activity.messages.add(arr.get(i));
                        }
                    }
                    // enabled works as a one-shot flag: only the first result after it is set
                    // updates the unread label, and then it is cleared. For example, an unread
                    // count of 3 shows "聊天(3)", while 0 hides the label.
                    if (activity.enabled) {
                        activity.enabled = false;
                        activity.actionText.setVisibility(View.VISIBLE);
                        int this_unread_count = ElevenApplication.database.getUnreadCount(ElevenApplication.userId, activity.chatId);
                        if (this_unread_count > 0) {
                            activity.actionText.setVisibility(View.VISIBLE);
                            activity.actionText.setText("聊天(" + this_unread_count + ")");
                        } else {
                            activity.actionText.setVisibility(View.GONE);
                            activity.actionText.setText("");
                        }
                    }
                    // Message 10 makes YoChatHandler create or refresh the adapter and scroll to
                    // the last row.
                    activity.uiHandler.sendEmptyMessage(10);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        return sendRequest(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((JSONObject) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.lastPosition = 0;
        activity.visible = true;
        // The title is replaced only when pendingText is exactly "push".
        if (StringUtils.isNotEmpty(activity.pendingText) && activity.pendingText.equals("push")) {
            previousText = activity.titleView.getText().toString();
            activity.titleView.setText("收取中...");
        }
    }

}
