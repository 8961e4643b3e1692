/*
 * Sends a yo request to another user and reports the outcome with toasts. The constructor fixes
 * the post id, yo type and target uid. The background step signs them with a key derived from the
 * current time and posts them. The UI step then either stores the new points balance and refreshes
 * the user profile, or maps the server's error code to a message.
 */
package com.selnevio.eleven.activity.callback;

import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.SignatureUtils;
import com.selnevio.eleven.utils.ToastUtils;
import com.selnevio.eleven.utils.net.WebUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送 yo 任务
 */
public class SendYoRequestTask extends AsyncTask {

    /**
     * Log tag for every log line in this task.
     */
    private final String             tag = "SendYoRequestAT";

    private Context context;

    /**
     * Yo type from the constructor; sent as btid and included in the signature.
     */
    private int                     btId = 0;

    /**
     * Post id from the constructor; sent as bcid and included in the signature.
     */
    private int                     bcId = 0;

    /**
     * Target user id; sent as to_uid and included in the signature.
     */
    private int                     toUid = 0;

    /**
     * The argument order differs from the field order: postId goes to bcId and yoType goes to
     * btId.
     */
    public SendYoRequestTask(Context context, int postId, int yoType, int toUid) {
        this.context = context;
        bcId = postId;
        this.toUid = toUid;
        btId = yoType;
    }

    protected JSONObject sendRequest(String... params) {
        List<NameValuePair> dataMap = new ArrayList<NameValuePair>();

        JSONObject dataObject = new JSONObject();
        JSONObject result = null;
        try {
            String action = "XZYtFngApsQH1pqK";
            dataObject.put("action", action);
            dataObject.put("uid", ElevenApplication.userId);
            dataObject.put("token", ElevenApplication.currentCity);
            dataObject.put("btid", btId);
            dataObject.put("bcid", bcId);
            dataObject.put("to_uid", toUid);
            // The key is based on the current time in milliseconds, so each request gets a fresh
            // key.
            long key = System.currentTimeMillis();

            // 生成key
            String keyStr = SignatureUtils.md5Hex(key + "");
            // Only the first 16 characters of the digest string are kept, and this shortened form
            // is used both as the key field and as the signature input.
            keyStr = keyStr.substring(0, 16);

            // pw is computed from the same three ids and key that are sent next to it, so any
            // change to one field must also be made to the other.
            String generateSignature = SignatureUtils.makeSignatureFromParams(btId, bcId, toUid, keyStr);
            dataObject.put("key", keyStr);
            dataObject.put("pw", generateSignature);
            dataMap.add(new BasicNameValuePair("data", dataObject.toString()));
            LogUtils.logInfo(tag, "dataMap---请求参数-------" + dataMap);
            result = WebUtils.postIfOnline("http://api.chat.example/", dataMap, context);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }


    protected void handleResult(JSONObject result) {
        super.onPostExecute(result);
        LogUtils.logInfo(tag, "result---返回结果-------" + result);
        // A null reply, or one without state, is treated as a network problem.
        if (result != null && result.has("state")) {
            try {
                if (result.getBoolean("state")) {
                    // A true state without both points and yorequest shows no toast at all.
                    if(result.has("points")&&result.has("yorequest")){
                        LogUtils.logInfo(tag, "糖豆-1！-------");
                        ContentValues vs = new ContentValues();
                        // The points string from the reply is written into the user row before
                        // refreshUserProfile is called.
                        vs.put("points", result.getString("points"));
                        LogUtils.logInfo(tag, "result.getString(points)===================" + result.getString("points"));
                        ElevenApplication.database.updateUser(ElevenApplication.userId, vs);
                        ElevenApplication.refreshUserProfile();
                        // The default tip says the user has already sent a yo; only a delta_points
                        // of exactly -1 switches it to the request-sent message, so a delta_points
                        // of 0 keeps the default.
                        String showTip="你已经yo过对方了。";
                        if(result.has("delta_points")){
                           if( result.getInt("delta_points")==-1){
                               showTip="已经成功发出好友请求。";
                           }
                        }
                        ToastUtils.showToast(context, showTip);
                    }
                } else {
                    // A false state without ecode shows nothing.
                    if (result.has("ecode")) {
                        LogUtils.logInfo(tag, "返回错误代码为" + result.getString("ecode"));
                        // Codes 0801001, 0801003, 0801004 and any unlisted code all show the same
                        // server-busy message.
                        if (result.getString("ecode").equals("0801001")) {
                            ToastUtils.showToast(context, "服务器正忙，请稍候再yo");
                        } else if (result.getString("ecode").equals("0801002")) {
                            ToastUtils.showToast(context, "您已经yo过对方了");
                        } else if (result.getString("ecode").equals("0801003")) {
                            ToastUtils.showToast(context, "服务器正忙，请稍候再yo");
                        } else if (result.getString("ecode").equals("0801004")) {
                            ToastUtils.showToast(context, "服务器正忙，请稍候再yo");
                        } else if (result.getString("ecode").equals("0801005")) {
                            ToastUtils.showToast(context, "对方已删除该内容");
                        } else if (result.getString("ecode").equals("0801006")) {
                            ToastUtils.showToast(context, "您不能Yo自己呦");
                        } else if (result.getString("ecode").equals("0801007")) {
                            ToastUtils.showToast(context, "你们已经是好友了");
                        } else if (result.getString("ecode").equals("0801008")) {
                            ToastUtils.showToast(context, "您的糖豆不足");
                        } else if (result.getString("ecode").equals("0801009")) {
                            ToastUtils.showToast(context, "该用户不存在");
                        } else if (result.getString("ecode").equals("0000005")) {
                            // For 0000005 the server's own error text is shown, and nothing is
                            // shown if error is missing.
                            if (result.has("error")) {
                                ToastUtils.showToast(context, result.getString("error").toString());
                            }
                        } else {
                            ToastUtils.showToast(context, "服务器正忙，请稍候再yo");
                        }
                    }
                }
            } catch (JSONException e) {
                // A state or delta_points value that cannot be read as the expected type ends
                // here, with the trace printed and no toast.
                e.printStackTrace();
            }
        } else {
            ToastUtils.showToast(context, "您的网络不好，请稍后再试");
        }

    }

    @Override
    protected Object doInBackground(Object... params) {
        // sendRequest never reads its arguments, but each one passed to execute must still be a
        // String for the copy to succeed.
        return sendRequest(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((JSONObject) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

}
