/*
 * Uploads the approval photo with the user's school and campus to the server and reacts to the
 * reply. onPreExecute shows the activity's loading dialog, creating it once if needed.
 * doInBackground sends the photo path as an upfile field, together with a JSON parameter string,
 * through the upload helper. onPostExecute dismisses the dialog and resets activity.step so the
 * submit button works again. It then shows the server's error or a network toast, or on success
 * opens VocationApproveCheckActivity and closes the form.
 */
package com.selnevio.eleven.activity;

import android.content.Intent;
import android.os.AsyncTask;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.utils.LoadingDialogUtils;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.ToastUtils;
import com.selnevio.eleven.utils.net.WebUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交审核资料的异步任务
 */
class VocationApproveSubmitTask extends AsyncTask<String, Integer, JSONObject>
{
    // 主Activity
    private final VocationApproveSubmitInformationActivity activity;

    VocationApproveSubmitTask(VocationApproveSubmitInformationActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Worker-thread part. The photo path goes in dataMap, while the action, ids and token go in
     * the JSON string passed separately. JSON, protocol or I/O failures are printed and yield a
     * null result.
     */
    protected JSONObject requestSubmitInfo(String... arg0)
    {
        JSONObject result = null;
        JSONObject dataJson;
        List<NameValuePair> dataMap = new ArrayList<NameValuePair>();

        dataJson = new JSONObject();
        try
        {
            dataJson.put("action", "8EKeuwzabouwUAky");
            dataJson.put("uid", ElevenApplication.userId);
            dataJson.put("token", ElevenApplication.currentCity);
            dataJson.put("school_id", activity.schoolId);
            dataJson.put("campus_id", activity.campusId);
            String fileUrl = activity.photoPath;
            dataMap.add(new BasicNameValuePair("upfile", fileUrl));
            LogUtils.logInfo("VocationApproveSubmitInformationActivity", "dataMap---请求参数-------" + dataMap);
            // 日志中不输出token
            JSONObject logJson = new JSONObject(dataJson.toString());
            logJson.remove("token");
            LogUtils.logInfo("VocationApproveSubmitInformationActivity", "param---请求参数-------" + logJson);
            result = WebUtils.uploadImages(dataMap, dataJson.toString(), "http://api.chatapp.example/", "", true);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        catch (ClientProtocolException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * A reply with state false shows its error text, or a generic network message when error is
     * absent. A null reply, or one without state, also shows the network message. A JSON failure
     * while reading the reply is only printed, with no toast.
     */
    protected void handleSubmitResult(JSONObject result)
    {
        super.onPostExecute(result);
        LogUtils.logInfo("VocationApproveSubmitInformationActivity", "result---返回结果-------" + result);

        if (activity.photoDialog != null && activity.photoDialog.isShowing())
            activity.photoDialog.dismiss();
        // The submit button works again once this request has finished.
        activity.step = 0;

        if (result != null && result.has("state"))
        {
            try
            {
                boolean state = result.getBoolean("state");
                if (!state)
                {
                    if (result.has("error"))
                    {
                        ToastUtils.showToast(activity.context, result.getString("error"));
                    }
                    else
                    {
                        ToastUtils.showToast(activity.context, "网络好像不太给力哦");
                    }
                }
                else
                {
                    // On success the check screen is started before finish, so the user lands on
                    // it instead of returning to the form.
                    Intent intent = new Intent(activity.context, VocationApproveCheckActivity.class);
                    activity.startActivity(intent);
                    activity.finish();

                    ToastUtils.showToast(activity.context, "提交成功！");
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            ToastUtils.showToast(activity.context, "网络好像不太给力哦");
        }
    }

    @Override
    protected JSONObject doInBackground(String... arg0)
    {
        return requestSubmitInfo(arg0);
    }

    @Override
    protected void onPostExecute(JSONObject result)
    {
        handleSubmitResult(result);
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        // The dialog is kept on the activity and reused across submits. It is shown only if not
        // already showing, and handleSubmitResult dismisses it.
        if (activity.photoDialog == null)
        {
            activity.photoDialog = LoadingDialogUtils.createLoadingDialogAlt(activity.context, "提交中...");
        }
        if (!activity.photoDialog.isShowing())
        {
            activity.photoDialog.show();
        }
    }
}
