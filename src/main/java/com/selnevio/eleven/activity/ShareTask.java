/*
 * Background task that reports a share to the server and handles the reply. Only when
 * activity.selectedIndex is 1 to 6 does doInBackground post a JSON payload with the user id,
 * ElevenApplication.currentCity under the "token" key and the index as share type; otherwise it
 * returns null and the reply handling does nothing. A reply with a true state passes points,
 * delta_points and a share timestamp to awardPoints. A false state with ecode "0503002" shows a
 * toast and writes the share time straight to the database without awarding points, and any other
 * false state only shows a toast.
 */
package com.selnevio.eleven.activity;

import android.content.ContentValues;
import android.os.AsyncTask;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.ToastUtils;
import com.selnevio.eleven.utils.net.WebUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class ShareTask extends AsyncTask {
    final DialogActivity activity;

    ShareTask(DialogActivity dialogactivity) {
        super();
        activity = dialogactivity;
    }

    protected JSONObject requestShare(String as[])
    {
        LogUtils.logInfo("DialogActivity", (new StringBuilder("\u8FDB\u5165\u5206\u4EAB\u6210\u529F\u7684\u56DE\u8C03")).append(activity.selectedIndex).toString());
        JSONObject jsonobject = null;
        // Indexes outside 1..6 send no request and leave the result null.
        if(activity.selectedIndex > 0 && activity.selectedIndex <= 6)
        {
            List list = new ArrayList();
            JSONObject jsonobject1 = new JSONObject();
            try
            {
                jsonobject1.put("action", "tX6nqREslO3b6whg");
                jsonobject1.put("uid", ElevenApplication.userId);
                jsonobject1.put("token", ElevenApplication.currentCity);
                jsonobject1.put("type", activity.selectedIndex);
                list.add(new BasicNameValuePair("data", jsonobject1.toString()));
                // The request parameters carry the session token, so they are not logged
                LogUtils.logInfo("DialogActivity", "dataMap---\u8BF7\u6C42\u53C2\u6570-------");
                // A JSONException while building the payload is printed and the result stays null.
                jsonobject = WebUtils.postIfOnline("https://api.app.example/", list, activity.activity);
            }
            catch(JSONException jsonexception)
            {
                jsonexception.printStackTrace();
            }
        }
        return jsonobject;
    }

    protected void handleShareResult(JSONObject jsonobject)
    {
        super.onPostExecute(jsonobject);
        LogUtils.logInfo("DialogActivity", (new StringBuilder("result---\u8FD4\u56DE\u7ED3\u679C-------")).append(jsonobject).toString());
        // Replies that are null or lack "state" are ignored; a missing or mistyped field below
        // throws JSONException, which ends handling and is only printed.
        if(jsonobject != null && jsonobject.has("state"))
        try
        {
            if(!jsonobject.getBoolean("state"))
            {
                if(jsonobject.has("ecode") && jsonobject.getString("ecode").equals("0503002"))
                {
                    ToastUtils.showToast(activity.activity, "\u5206\u4EAB\u6210\u529F\uFF01");
                    ContentValues contentvalues2 = new ContentValues();
                    // The key is share_time_ plus the index, e.g. share_time_3, and the value is
                    // the current Unix time in seconds cast to int.
                    contentvalues2.put((new StringBuilder("share_time_")).append(activity.selectedIndex).toString(), Integer.valueOf((int)(System.currentTimeMillis() / 1000L)));
                    ElevenApplication.database.updateUser(ElevenApplication.userId, contentvalues2);
                } else
                {
                    ToastUtils.showToast(activity.activity, "\u5206\u4EAB\u5931\u8D25");
                }
            } else
            {
                ContentValues contentvalues = new ContentValues();
                contentvalues.put((new StringBuilder("share_time_")).append(activity.selectedIndex).toString(), Integer.valueOf((int)(System.currentTimeMillis() / 1000L)));
                // Here the timestamp is not written directly but handed to awardPoints together
                // with the reply's point values and a true flag.
                ToastUtils.awardPoints(activity.activity, "\u5206\u4EAB\u6210\u529F", jsonobject.getInt("points"), jsonobject.getInt("delta_points"), Boolean.valueOf(true), contentvalues);
            }
        }
        catch(JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
    }

    protected Object doInBackground(Object aobj[])
    {
        // The cast succeeds only if execute receives an actual String[] array; the strings
        // themselves are never read.
        return requestShare((String[])aobj);
    }

    protected void onPostExecute(Object obj)
    {
        handleShareResult((JSONObject)obj);
    }

    protected void onPreExecute()
    {
        super.onPreExecute();
    }
}
