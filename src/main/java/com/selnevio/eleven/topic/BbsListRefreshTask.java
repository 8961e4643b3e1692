/*
 * Pulls board, topic and comment updates newer than the stored sync cursor, writes them to the
 * local database and then redraws the board list. onPreExecute reads the cursor on the UI thread,
 * doInBackground posts it as one JSON "data" form field, and onPostExecute hands the reply to
 * handleResponse. handleResponse persists the arrays, advances the cursor in both the database and
 * the user profile, and closes the pull-to-refresh header. The task reads and writes fields of the
 * BbsListActivity it was built with, so that activity's views must still exist when the reply
 * arrives.
 */
package com.selnevio.eleven.topic;

import android.os.AsyncTask;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.config.PathConfig;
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
 * The asynchronous task that refreshes the forum board list.
 */
class BbsListRefreshTask extends AsyncTask<String, Void, JSONObject> {

    final BbsListActivity activity;
    /**
     * Sync cursor sent as update_time; onPreExecute fills it in before the background request
     * reads it, and it is 0 until then.
     */
    int updateTime = 0;

    BbsListRefreshTask(BbsListActivity activity) {
        this.activity = activity;
    }

    @Override
    protected JSONObject doInBackground(String... params) {
        return this.requestBbsList(params);
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        this.handleResponse(result);
    }

    /**
     * Queries the server for any board-level updates since the last sync.
     */
    protected JSONObject requestBbsList(String... params) {
        // The request body is a single form field named data whose value is the serialized JSON
        // built below.
        List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
        JSONObject dataMap = new JSONObject();
        JSONObject result = null;

        try {
            dataMap.put("action", "Pi0dWZfGnP63agz1");
            dataMap.put("uid", ElevenApplication.userId);
            dataMap.put("token", ElevenApplication.currentCity);
            dataMap.put("update_time", updateTime);
            nameValuePairList.add(new BasicNameValuePair("data", dataMap.toString()));

            LogUtils.logInfo("BbsListActivity", "dataMap---请求参数-------");

            // A JSONException while building the map skips this call and leaves result null, which
            // handleResponse treats like a missing reply.
            result = WebUtils.postIfOnline(
                    "http://api.service.example/", nameValuePairList, activity.context);

        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.logInfo("BbsListActivity", "dataMap---请求参数-------出错！");
        }

        return result;
    }

    /**
     * Persists any returned data and refreshes the UI.
     */
    protected void handleResponse(JSONObject result) {

        super.onPostExecute(result);
        LogUtils.logInfo("BbsListActivity", "result---返回结果-------" + result);

        // With no reply, the refresh time is still stamped and the header stopped so the spinner
        // closes. The toast then appears a quarter of the screen down, for example at offset 480
        // on a 1920-pixel screen.
        if (result == null) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            activity.bbsList.setRefreshTime(dateFormat.format(new Date()).toString());
            activity.bbsList.stopRefresh();
            ToastUtils.showToastAtOffset(activity.context, "网络不太给力",
                    (int) (ElevenApplication.screenHeight * 0.25));

        } else {

            try {

                // With state false nothing is saved and the cursor stays put, so the next pull
                // asks for the same range again; the header is still closed below.
                if (result.getBoolean("state")) {

                    // Sync forum boards
                    if (result.has("bbs")) {
                        JSONArray js_arr_bbs = result.getJSONArray("bbs");
                        LogUtils.logInfo("BbsListActivity", "jsArrBbs----" + js_arr_bbs.length());

                        // Empty arrays are skipped, so only non-empty batches reach the database.
                        boolean update_bbs = js_arr_bbs.length() > 0;
                        if (update_bbs) {
                            ElevenApplication.database.saveBbs(ElevenApplication.userId, js_arr_bbs);
                            LogUtils.logInfo("BbsListActivity", "已经将本地BBS表更新~~~");
                        } else if (js_arr_bbs.length() == 0) {
                            LogUtils.logInfo("BbsListActivity", "没有新消息");
                        }
                    }

                    // Persist fresh topics
                    if (result.has("bbs_topic")) {
                        JSONArray js_arr_bbs_topic = result.getJSONArray("bbs_topic");
                        LogUtils.logInfo("BbsListActivity", "jsArrBbsTopic----" + js_arr_bbs_topic.length());
                        if (js_arr_bbs_topic.length() > 0) {
                            ElevenApplication.database.saveBbsTopics(ElevenApplication.userId, js_arr_bbs_topic);
                        }
                    }

                    // Persist fresh comments/replies
                    if (result.has("bbs_comment")) {
                        JSONArray js_arr_bbs_comment = result.getJSONArray("bbs_comment");
                        LogUtils.logInfo("BbsListActivity", "jsArrBbsComment----" + js_arr_bbs_comment.length());
                        if (js_arr_bbs_comment.length() > 0) {
                            ElevenApplication.database.saveBbsComments(ElevenApplication.userId, js_arr_bbs_comment);
                        }
                    }

                    // School-hub badge flag
                    if (result.has("school_has_new") && result.getInt("school_has_new") == 1) {
                        final boolean newSchoolRemote = result.getInt("school_has_new") == 1;
                        final boolean newSchoolLocal = ElevenApplication.getUserProfile().isSchoolHasNew();
                        if (newSchoolLocal != newSchoolRemote) {
                            ElevenApplication.database.updateUserField(ElevenApplication.userId, "school_has_new",
                                    result.getInt("school_has_new"));
                            ElevenApplication.getUserProfile().setSchoolHasNew(result.getInt("school_has_new") == 1);
                        }
                        LogUtils.logInfo("BbsListActivity", "本次传递的school_has_new的值为：" + result.getInt("school_has_new"));
                    }

                    // Advance the sync cursor and refresh the displayed boards
                    int update_time = result.getInt("update_time");
                    ElevenApplication.database.updateUserField(ElevenApplication.userId, "bbs_update_time", update_time);
                    ElevenApplication.getUserProfile().setBbsUpdateTime(update_time);
                    activity.loadBbsModels();
                    activity.refreshHeader(false);

                }

                LogUtils.logInfo("BbsListActivity", "更新listView");
                // Runs for any reply that parsed, whatever its state: pendingCount is reset and
                // the header closed.
                activity.pendingCount = 0;
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                activity.bbsList.setRefreshTime(dateFormat.format(new Date()).toString());
                activity.bbsList.stopRefresh();
                LogUtils.logInfo("BbsListActivity", "刷新结束");


            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.logInfo("BbsListActivity", "请求数据出现异常：" + e.toString());
            }
        }

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        LogUtils.logInfo("BbsListActivity", "------------请求版块更新-----------");

        // Read here on the UI thread rather than in doInBackground; when PathConfig.disabledFlag
        // is set, the stored cursor is replaced by 1.
        updateTime = ElevenApplication.getUserProfile().getBbsUpdateTime();

        if (PathConfig.disabledFlag) {
            updateTime = 1;
        }

    }
}
