/*
 * Uploads the current user's locally stored BI records in the background and deletes them locally
 * once the server confirms. doInBackground reads every record for ElevenApplication.userId into
 * one JSON object and posts it as a single "data" form field through WebUtils.postIfOnline. It
 * returns the server's JSON, and onPostExecute passes that reply to handleResult on the UI thread.
 * handleResult clears the local records only when the reply carries a true "state". Both steps
 * read ElevenApplication's static database, userId and currentCity, so these must be set before
 * execute is called.
 */
package com.selnevio.eleven.activity;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.net.WebUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报本地BI记录的异步任务
 */
public class BiReportTask extends AsyncTask<String, Void, JSONObject> {

    private Context context = null;

    /**
     * @param context 上下文
     */
    public BiReportTask(Context context) {
        this.context = context;
    }

    private final String tag = "ReportBITask";

    /**
     * Builds the request from the local records and posts it. It returns null when there are no
     * records or JSON building fails, and otherwise whatever postIfOnline returns. The params are
     * not read.
     */
    protected JSONObject requestReportBi(String[] paramsspan) {
        List dataList = new ArrayList();
        JSONObject result = null;
        JSONObject bigrow = new JSONObject();
        JSONObject dataMap = new JSONObject();
        Cursor cursor=ElevenApplication.database.queryBiRecords(ElevenApplication.userId);
        try {
            // The counter is incremented before use, so a three-row cursor gives keys "1", "2" and
            // "3", in cursor order.
            int i = 0;
            while (cursor.moveToNext()) {
                i++;
                JSONObject bi = new JSONObject();
                bi.put("id", cursor.getInt(cursor.getColumnIndex("id")));
                bi.put("type", cursor.getInt(cursor.getColumnIndex("type")));
                bi.put("value", cursor.getString(cursor.getColumnIndex("value")));
                bi.put("time", cursor.getInt(cursor.getColumnIndex("time")));
                bigrow.put(i + "", bi);
            }
        } catch (Exception e) {
            // An exception while reading is only printed; rows already added to bigrow are still
            // sent below.
            e.printStackTrace();
        } finally {
            // Closing in finally releases the cursor even when reading fails part way.
            if (cursor != null) {
                cursor.close();
            }
        }

        // With no records nothing is posted and result stays null, so handleResult deletes
        // nothing.
        if (bigrow.length() != 0) {
            try {
                dataMap.put("action", "rkI6CiRgrcvHE6er");
                dataMap.put("uid", ElevenApplication.userId);
                dataMap.put("token", ElevenApplication.currentCity);
                dataMap.put("bi_list", bigrow);
                dataList.add(new BasicNameValuePair("data", dataMap.toString()));
                LogUtils.logInfo(tag, "dataMap---BI请求参数-------");
                LogUtils.logInfo("zz", "dataMap---BI请求参数-------");
                result = WebUtils.postIfOnline("http://api.service.example/", dataList, context);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    protected JSONObject doInBackground(String... params) {
        return requestReportBi(params);
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        handleResult(result);
    }

    /**
     * 上报成功后清除本地BI记录
     *
     * @param paramJSONObject
     */
    protected void handleResult(JSONObject paramJSONObject) {
        super.onPostExecute(paramJSONObject);
        LogUtils.logInfo(tag, "result-----BI--------------" + paramJSONObject);

        // Records are kept on a null reply, a missing "state" or a false "state", so they are sent
        // again on a later run.
        if (paramJSONObject != null) {
            try {
                if (paramJSONObject.has("state")) {
                    if (paramJSONObject.getBoolean("state")) {
                        ElevenApplication.database.deleteBiRecords(ElevenApplication.userId);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
