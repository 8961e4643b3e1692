/*
 * Refreshes the current board's topic list in the background. doInBackground posts either an
 * incremental request since updateTime or a first-page request. onPostExecute saves the returned
 * topics in the local database, rebuilds or extends the current page's list from those rows, and
 * posts code 10 so handler12 refreshes the adapter. When a current page exists, each path stops
 * the pull-to-refresh indicator, and the null and parse-error paths show a toast.
 */
package com.selnevio.eleven.topic;

import com.selnevio.eleven.R;

import android.os.AsyncTask;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.ToastUtils;
import com.selnevio.eleven.utils.net.WebUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class TopicRefreshTask extends AsyncTask<String, Void, JSONObject> {
    final TopicListActivity activity;
    /**
     * When true, stored topics for this user, board and order are deleted and the list is rebuilt.
     * When false, newly read rows are put in front of the existing list.
     */
    boolean refresh;
    /**
     * Above 0, this selects the incremental request; 0 or less requests the first page with
     * start_time 0.
     */
    int updateTime;

    public TopicRefreshTask(TopicListActivity topicListActivity, boolean refresh, int updateTime) {
        this.activity = topicListActivity;
        this.refresh = refresh;
        this.updateTime = updateTime;
    }

    @Override
    protected JSONObject doInBackground(String ... args) {
        ArrayList params = new ArrayList();
        JSONObject data = new JSONObject();
        JSONObject result;
        try {
            // For example, updateTime 500 sends update_time 500 with the incremental action, while
            // updateTime 0 sends start_time 0 with the action TopicHistoryLoadTask also uses.
            if (this.updateTime > 0) {
                data.put("action", "OWF7rPT91AJkMbyX");
                data.put("update_time", this.updateTime);
            } else {
                data.put("action", "A4DHvrDEz31mGyGg");
                data.put("start_time", 0);
            }
            data.put("uid", ElevenApplication.userId);
            data.put("token", ElevenApplication.currentCity);
            data.put("bbs_id", this.activity.bbsId);
            data.put("order", this.activity.subTabIndex);
            params.add(new BasicNameValuePair("data", data.toString()));
            // the token is masked before the request data is logged
            JSONObject logData = new JSONObject(data.toString());
            logData.put("token", "***");
            LogUtils.logInfo("TopicListActivity", "dataMap---\u8bf7\u6c42\u53c2\u6570-------" + logData);
            result = WebUtils.postIfOnline("http://api.app.example/", params, this.activity.activity);
        }
        catch (JSONException jSONException) {
            jSONException.printStackTrace();
            result = null;
        }
        return result;
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        super.onPostExecute(result);
        LogUtils.logInfo("TopicListActivity", "result---\u8fd4\u56de\u7ed3\u679c-------" + result);
        // With no response, the list is stamped and stopped only when both a page and its list
        // view exist; otherwise nothing happens.
        if (result == null) {
            if (this.activity.currentPage != null && this.activity.currentPage.findListView(this.activity.subTabIndex, this.activity.bbsId) != null) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                this.activity.currentPage.findListView(this.activity.subTabIndex, this.activity.bbsId).setRefreshTime(simpleDateFormat.format(new Date()).toString());
                this.activity.currentPage.findListView(this.activity.subTabIndex, this.activity.bbsId).stopRefresh();
                ToastUtils.showToastAtOffset(this.activity.activity, "\u7f51\u7edc\u4e0d\u592a\u7ed9\u529b", (int) (ElevenApplication.screenHeight * 0.25));
            }
        } else if (this.activity.currentPage != null) {
            try {
                // A missing or false state skips saving and updateLoadFlag but still stamps the
                // time and stops the refresh.
                if (result.has("state") && result.getBoolean("state")) {
                    if (result.getJSONArray("bbs_topic") != null && result.getJSONArray("bbs_topic").length() > 0) {
                        if (this.refresh) {
                            // Deleting first makes the saved result replace the rows for this
                            // user, board and order instead of adding to them.
                            ElevenApplication.database.deleteTopics(ElevenApplication.userId, this.activity.bbsId, this.activity.subTabIndex);
                        }
                        // Saving happens before reading back, so the list is built from database
                        // rows and not from the raw JSON.
                        ElevenApplication.database.saveTopics(ElevenApplication.userId, result, this.activity.subTabIndex);
                        if (this.refresh) {
                            this.activity.currentPage.setTopicList(ElevenApplication.database.getTopicAboveTimeDate(ElevenApplication.userId, this.activity.bbsId, 0, this.activity.subTabIndex));
                        } else {
                            // Only rows newer than updateTime are read. removeMatchingTopics
                            // receives them with the current list before the prepend. For example,
                            // current [B, A] with new [C] becomes [C, B, A] when nothing is
                            // removed.
                            ArrayList arrayList = ElevenApplication.database.getTopicAboveTimeDate(ElevenApplication.userId, this.activity.bbsId, this.updateTime, this.activity.subTabIndex);
                            this.activity.removeMatchingTopics(arrayList, this.activity.currentPage.getTopicList());
                            // A null list is replaced outright instead of being prepended to.
                            if (this.activity.currentPage.getTopicList() != null) {
                                this.activity.currentPage.getTopicList().addAll(0, arrayList);
                            } else {
                                this.activity.currentPage.setTopicList(arrayList);
                            }
                        }
                        this.activity.refreshTopicFlags(this.activity.currentPage.getTopicList());
                        // pendingSort is cleared once new topics arrive. While it stays set, an
                        // empty result shows the topic_no_new string.
                        this.activity.pendingSort = false;
                        this.activity.handler12.sendEmptyMessage(10);
                    } else {
                        if (this.activity.pendingSort) {
                            ToastUtils.showToast(this.activity.activity, this.activity.activity.getResources().getString(R.string.topic_no_new));
                        }
                        // The adapter is refreshed in both branches.
                        this.activity.handler12.sendEmptyMessage(10);
                    }
                    // updateLoadFlag(true) follows any response with a true state, whether or not
                    // it contained topics.
                    this.activity.updateLoadFlag(true);
                }
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                this.activity.currentPage.findListView(this.activity.subTabIndex, this.activity.bbsId).setRefreshTime(simpleDateFormat.format(new Date()).toString());
                this.activity.currentPage.findListView(this.activity.subTabIndex, this.activity.bbsId).stopRefresh();
            }
            catch (JSONException jSONException) {
                jSONException.printStackTrace();
                // This path stops the refresh but does not stamp the refresh time.
                this.activity.currentPage.findListView(this.activity.subTabIndex, this.activity.bbsId).stopRefresh();
                ToastUtils.showToastAtOffset(this.activity.activity, "\u7f51\u7edc\u4e0d\u592a\u7ed9\u529b", (int) (ElevenApplication.screenHeight * 0.25));
            }
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
