/*
 * Fetches board, topic and comment updates newer than the stored sync cursor for
 * BbsSelfListActivity, stores them locally and reloads that screen. onPreExecute copies the cursor
 * from the user profile, and doInBackground posts it as a JSON "data" form field. handleResponse,
 * called from onPostExecute, saves non-empty arrays, advances the cursor in the database and
 * profile, resets the scroll position and closes the pull-to-refresh header. It reads and writes
 * fields of the activity passed in, so that activity must still be alive when the reply arrives.
 */
package com.selnevio.eleven.topic;

import android.os.AsyncTask;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.ToastUtils;
import com.selnevio.eleven.utils.net.WebUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The asynchronous task that fetches board updates since the last sync for the "my posts" feed.
 */
class BbsSelfListRefreshTask extends AsyncTask<String, Void, JSONObject> {

    /**
     * Sync cursor sent as update_time, copied from the profile in onPreExecute; it defaults to 0
     * before that runs.
     */
    int updateTime = 0;

    final BbsSelfListActivity activity;

    BbsSelfListRefreshTask(BbsSelfListActivity activity) {
        this.activity = activity;
    }

    @Override
    protected JSONObject doInBackground(String... params) {
        return this.requestBbsUpdates(params);
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        this.handleResponse(result);
    }

    /**
     * Queries the server for any board-level updates since the last sync.
     */
    protected JSONObject requestBbsUpdates(String... params) {
        List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
        JSONObject dataMap = new JSONObject();
        JSONObject result = null;

        try {
            dataMap.put("action", "Pi0dWZfGnP63agz1");
            dataMap.put("uid", ElevenApplication.userId);
            dataMap.put("token", ElevenApplication.currentCity);
            dataMap.put("update_time", updateTime);
            nameValuePairList.add(new BasicNameValuePair("data", dataMap.toString()));

            LogUtils.logInfo("BbsSelfListActivity", "dataMap---获取版块更新请求参数-------");

            // A JSONException while building the map skips the post and returns null, which
            // handleResponse treats like a missing reply.
            result = WebUtils.postIfOnline(
                    "http://api.service.example/", nameValuePairList, activity.context);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Persists any returned data and refreshes the UI.
     */
    protected void handleResponse(JSONObject result) {

        super.onPostExecute(result);
        LogUtils.logInfo("BbsSelfListActivity", "获取版块更新返回的结果-----------result-" + result);


        // A reply without a state key is handled like no reply at all: the time is stamped, the
        // header closed, and a toast shown at a quarter of the screen height.
        if (result != null && result.has("state")) {

            try {

                // State false saves nothing and keeps the cursor, so the next pull repeats the
                // same request.
                if (result.getBoolean("state")) {

                    // Sync forum boards
                    if (result.has("bbs")) {
                        JSONArray js_arr_bbs = result.getJSONArray("bbs");
                        LogUtils.logInfo("BbsSelfListActivity", "jsArrBbs----" + js_arr_bbs.length());
                        boolean update_bbs = js_arr_bbs.length() > 0;
                        if (update_bbs) {
                            ElevenApplication.database.saveBbs(ElevenApplication.userId, js_arr_bbs);
                        }
                    }

                    // Persist fresh topics
                    if (result.has("bbs_topic")) {
                        JSONArray js_arr_bbs_topic = result.getJSONArray("bbs_topic");
                        LogUtils.logInfo("BbsSelfListActivity", "jsArrBbsTopic----" + js_arr_bbs_topic.length());

                        // Empty arrays are skipped, so the database only sees non-empty batches.
                        boolean update_topic = js_arr_bbs_topic.length() > 0;
                        if (update_topic) {
                            ElevenApplication.database.saveBbsTopics(ElevenApplication.userId, js_arr_bbs_topic);
                        }
                    }

                    // Persist fresh comments/replies
                    if (result.has("bbs_comment")) {
                        JSONArray js_arr_bbs_comment = result.getJSONArray("bbs_comment");
                        LogUtils.logInfo("BbsSelfListActivity", "jsArrBbsComment----" + js_arr_bbs_comment.length());

                        boolean update_bbs_comment = js_arr_bbs_comment.length() > 0;
                        if (update_bbs_comment) {
                            ElevenApplication.database.saveBbsComments(ElevenApplication.userId, js_arr_bbs_comment);
                        }

                        // Reload the list data
                        activity.loadData();
                    }

                    // School-hub badge flag
                    if (result.has("school_has_new") && result.getInt("school_has_new") == 1) {
                        // Reached only when school_has_new is 1, so newSchoolRemote is always true
                        // here; the stored flag is only ever set, and only while the local flag is
                        // still false.
                        final boolean newSchoolRemote = result.getInt("school_has_new") == 1;
                        final boolean newSchoolLocal = ElevenApplication.getUserProfile().isSchoolHasNew();
                        if (newSchoolLocal != newSchoolRemote) {
                            ElevenApplication.database.updateUserField(ElevenApplication.userId, "school_has_new",
                                    result.getInt("school_has_new"));
                            ElevenApplication.getUserProfile().setSchoolHasNew(result.getInt("school_has_new") == 1);
                        }
                        LogUtils.logInfo("BbsSelfListActivity", "本次传递的school_has_new的值为：" + result.getInt("school_has_new"));
                    }

                    // Advance the sync cursor and refresh the displayed topics
                    int update_time = result.getInt("update_time");

                    // The cursor goes to the database and the profile alike, since onPreExecute
                    // reads the profile for the next pull.
                    ElevenApplication.database.updateUserField(ElevenApplication.userId, "bbs_update_time", update_time);
                    ElevenApplication.getUserProfile().setBbsUpdateTime(update_time);

                    LogUtils.logInfo("BbsSelfListActivity", "更新listView");

                    // Message 10 is posted after scrollPosition is reset to 0. BbsSelfListHandler
                    // answers what 10 by selecting scrollPosition, clamped to the last row, so
                    // this returns the list to the top.
                    activity.scrollPosition = 0;
                    activity.handler11.sendEmptyMessage(10);
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

                    activity.topicListView.setRefreshTime(dateFormat.format(new Date()).toString());
                    activity.topicListView.stopRefresh();

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Runs after any reply that had a state key, including state false or a JSONException
            // part way through, so the header never stays open.
            activity.topicListView.stopRefresh();
        } else {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            activity.topicListView.setRefreshTime(dateFormat.format(new Date()).toString());
            activity.topicListView.stopRefresh();

            ToastUtils.showToastAtOffset(activity.context, "网络不太给力",
                    (int) (ElevenApplication.screenHeight * 0.25));
        }

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        LogUtils.logInfo("BbsSelfListActivity", "------------请求版块更新-----------");

        // Unlike the board list task, no override replaces the stored cursor here.
        updateTime = ElevenApplication.getUserProfile().getBbsUpdateTime();
    }
}
