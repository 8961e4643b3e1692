/*
 * Handles broadcasts from a push SDK and dispatches on the integer "action" extra. Action 10001
 * carries a payload byte array, which is decoded as JSON and passed to the receiver manager with
 * the original intent and a false flag. Action 10002 carries a client id, handled like the XG
 * token in MessageReceiver but under the "client_id" key, with the same report broadcast. Action
 * 10006 only logs the task result fields, and any other action is ignored.
 */
package com.selnevio.eleven.receive;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PushReceive extends BroadcastReceiver {

    private final String tag = "PushReceive";
    protected NotificationManager notificationManager = null;
    protected int pushState = 0;

    @SuppressWarnings("deprecation")
    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent must have extras; with a null bundle the first getInt call throws.
        Bundle bundle = intent.getExtras();
        LogUtils.logDebug(tag, "onReceive() action=" + bundle.getInt("action"));
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        LogUtils.logDebug(tag, "onReceive() bundle=" + bundle);

        switch (bundle.getInt("action")) {
        case 10001:
            // 获取透传数据
            byte[] payload = bundle.getByteArray("payload");
            if (payload != null) {
                // Decodes the bytes with the platform default charset.
                String data = new String(payload);
                LogUtils.logDebug(tag, "Got Payload:" + data);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(data);
                } catch (JSONException e) {
                    // Invalid JSON is printed and the payload is dropped.
                    e.printStackTrace();
                }
                if(jsonObject != null){
                    ElevenApplication.getReceiverManager().handleMessage(context, intent, jsonObject, false);
                }
            }
            
            break;
        case 10002:
            // 获取ClientID(CID)
            Bundle clientidBundle = intent.getExtras();
            String cid = clientidBundle.getString("clientid");
            if(cid != null && !cid.equals("")){
                if(StringUtils.isNotEmpty(cid)){
                    ElevenApplication.hasCid = true;
                }
                LogUtils.logError(tag, "cid-个推分配客户端的id---"+cid);
                String clientid = ElevenApplication.database.getValue("client_id");
                // The in-memory id is updated even when the stored value is not, so it always
                // matches the latest broadcast.
                ElevenApplication.clientId = cid;
                // Example: saved "a", new "b", user and city set, so the database becomes "b", a
                // config refresh is flagged and a report is broadcast. If the city is empty, the
                // saved value stays "a" and a later id broadcast tries again.
                if(clientid==null||!clientid.equals(cid)){
                    if(StringUtils.isNotEmpty(ElevenApplication.userId+"")&&StringUtils.isNotEmpty(ElevenApplication.currentCity)){
                        ElevenApplication.forceConfigRefresh = true;
                        ElevenApplication.database.setValue("client_id", cid);
                        //上报给服务器
                        Intent clientidIntent = new Intent();
                        clientidIntent.setAction("com.selnevio.eleven.reportcid");
                        context.sendBroadcast(clientidIntent);
                    }
                }
                
                LogUtils.logInfo(tag, "ElevenApplication.mCid---------"+ElevenApplication.clientId);
            }
            
            break;
        case 10006:
            String appid = bundle.getString("appid");
            String taskid = bundle.getString("taskid");
            String actionid = bundle.getString("actionid");
            String result = bundle.getString("result");
            // A missing timestamp reads as 0.
            long timestamp = bundle.getLong("timestamp");
            
            LogUtils.logDebug(tag, "appid = " + appid);
            LogUtils.logDebug(tag, "taskid = " + taskid);
            LogUtils.logDebug(tag, "actionid = " + actionid);
            LogUtils.logDebug(tag, "result = " + result);
            LogUtils.logDebug(tag, "timestamp = " + timestamp);
            break;
        default:
            break;
        }
    }
    
}
