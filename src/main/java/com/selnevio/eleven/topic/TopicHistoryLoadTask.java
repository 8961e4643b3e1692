/*
 * Loads older topics for the current board. doInBackground posts a JSON request carrying the board
 * id, the sort order (subTabIndex) and a start time. onPostExecute hands a non-empty bbs_topic
 * array to handler12 as message 13, where TopicListHandler appends it. Each branch stops the
 * current list view's load-more footer, and the null and parse-error paths show a toast.
 */
package com.selnevio.eleven.topic;

import android.os.AsyncTask;
import android.os.Message;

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

class TopicHistoryLoadTask extends AsyncTask<String, Void, JSONObject> {
    final TopicListActivity activity;
    /**
     * Paging cursor, sent as start_time and later passed on as message arg1.
     */
    int startTime;

    public TopicHistoryLoadTask(TopicListActivity topicListActivity, int startTime) {
        this.activity = topicListActivity;
        this.startTime = startTime;
    }

    @Override
    protected JSONObject doInBackground(String ... args) {
        ArrayList params = new ArrayList();
        JSONObject data = new JSONObject();
        JSONObject result;
        try {
            data.put("action", "A4DHvrDEz31mGyGg");
            data.put("uid", ElevenApplication.userId);
            data.put("token", ElevenApplication.currentCity);
            data.put("bbs_id", this.activity.bbsId);
            data.put("start_time", this.startTime);
            data.put("order", this.activity.subTabIndex);
            // The whole request travels as one form field named data that holds the JSON text.
            params.add(new BasicNameValuePair("data", data.toString()));
            // the token is masked before the request data is logged
            JSONObject logData = new JSONObject(data.toString());
            logData.put("token", "***");
            LogUtils.logInfo("TopicListActivity", "dataMap---\u8bf7\u6c42\u53c2\u6570-------" + logData);
            // A null from postIfOnline reaches onPostExecute the same way as a JSON build failure.
            result = WebUtils.postIfOnline("https://api.app.example/", params, this.activity.activity);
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
        // With no response, the refresh time is still stamped and load-more is stopped before the
        // toast.
        if (result == null) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            this.activity.currentPage.findListView(this.activity.subTabIndex, this.activity.bbsId).setRefreshTime(simpleDateFormat.format(new Date()).toString());
            this.activity.currentPage.findListView(this.activity.subTabIndex, this.activity.bbsId).stopLoadMore();
            ToastUtils.showToastAtOffset(this.activity.activity, "\u7f51\u7edc\u4e0d\u592a\u7ed9\u529b", (int) (ElevenApplication.screenHeight * 0.25));
        } else {
            try {
                LogUtils.logInfo("TopicListActivity", "result---\u8fd4\u56de\u7ed3\u679c-------" + result);
                // A false state skips both the handoff and the empty-array toast but still falls
                // through to stamp the time and stop load-more.
                if (result.getBoolean("state")) {
                    // getJSONArray throws when bbs_topic is absent, which lands in the catch
                    // below.
                    if (result.getJSONArray("bbs_topic").length() > 0) {
                        Message message = new Message();
                        message.what = 13;
                        message.obj = result;
                        // arg1 lets appendTopicsFromJson receive the same start time this request
                        // used.
                        message.arg1 = this.startTime;
                        this.activity.handler12.sendMessage(message);
                    } else {
                        // An empty array sends no message and shows a toast instead.
                        ToastUtils.showToastAtOffset(this.activity.activity, "\u6ca1\u6709\u5386\u53f2\u4e86\uff01", (int) (ElevenApplication.screenHeight * 0.25));
                    }
                }
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                this.activity.currentPage.findListView(this.activity.subTabIndex, this.activity.bbsId).setRefreshTime(simpleDateFormat.format(new Date()).toString());
                this.activity.currentPage.findListView(this.activity.subTabIndex, this.activity.bbsId).stopLoadMore();
            }
            catch (JSONException jSONException) {
                // This path stops load-more but, unlike the null path, does not update the refresh
                // time.
                jSONException.printStackTrace();
                this.activity.currentPage.findListView(this.activity.subTabIndex, this.activity.bbsId).stopLoadMore();
                ToastUtils.showToastAtOffset(this.activity.activity, "\u7f51\u7edc\u4e0d\u592a\u7ed9\u529b", (int) (ElevenApplication.screenHeight * 0.25));
            }
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
