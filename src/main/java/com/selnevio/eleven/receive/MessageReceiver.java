/*
 * Receives callbacks from the Tencent XG push SDK. A registration result stores the token as the
 * XG client id. When the token differs from the saved one and a user and city are set, it saves
 * the token, flags a config refresh and broadcasts a request to report it to the server. For a
 * pass-through message, the custom content is parsed as JSON and handed to the app's receiver
 * manager together with the list-update intent and a true flag. The remaining callbacks do
 * nothing.
 */
package com.selnevio.eleven.receive;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.StringUtils;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义消息接收器
 *
 */
public class MessageReceiver extends XGPushBaseReceiver {

	/**
	 * Handed to the receiver manager with every pass-through message; its action is fixed when the
	 * receiver is created.
	 */
	private Intent listUpdateIntent = new Intent("com.qq.xgdemo.activity.UPDATE_LISTVIEW");

	protected NotificationManager notificationManager = null;
	protected int pushState = 0;

	/**
	 * 反注册回调
	 */
	@Override
	public void onUnregisterResult(Context context, int errorCode) {
	}

	/**
	 * 注册回调
	 * @param context
	 * @param errorCode
	 *            0表示成功，其它为失败
	 */
	@Override
	public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
	    
	    if (context == null || message == null) {
            return;
        }
	    
	    String text = null;
        // On any error code, text stays null and nothing below runs.
        if (errorCode == XGPushBaseReceiver.SUCCESS) {
            text = message.getToken();
        }
        if(text != null && !text.equals("")){
            if(StringUtils.isNotEmpty(text)){
                ElevenApplication.hasXgCid = true;
            }
            LogUtils.logError("MessageReceiver", "cid-信鸽分配客户端的id---"+text);
            String clientid = ElevenApplication.database.getValue("client_id_xg");
            ElevenApplication.xgClientId = text;
            if(clientid==null||!clientid.equals(text)){
                // The saved id changes only when user and city are present. A token received
                // before login therefore still differs from the stored value and is handled again
                // on the next registration.
                if(StringUtils.isNotEmpty(ElevenApplication.userId+"")&&StringUtils.isNotEmpty(ElevenApplication.currentCity)){
                    ElevenApplication.forceConfigRefresh = true;
                    ElevenApplication.database.setValue("client_id_xg", text);
                    //上报给服务器
                    Intent it = new Intent();
                    it.setAction("com.selnevio.eleven.reportcid");
                    context.sendBroadcast(it);
                }
            }
        }
        
	}

	/**
	 * 消息透传
	 */
	@Override
	public void onTextMessage(Context context, XGPushTextMessage message) {
		LogUtils.logDebug("MessageReceiver",message.toString());
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		
		String textCustomContent = message.getCustomContent();
        // Messages without custom content are ignored.
        if (textCustomContent == null || textCustomContent.length() == 0) {
            return;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(textCustomContent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(jsonObject != null){
            ElevenApplication.getReceiverManager().handleMessage(context, listUpdateIntent, jsonObject, true);
        }
	}

	/**
	 * 通知点击回调
	 */
	@Override
	public void onNotifactionClickedResult(Context context, XGPushClickedResult message) {
	}

	@Override
	public void onNotifactionShowedResult(Context context, XGPushShowedResult notifiShowedRlt) {
	}

	/**
	 * 设置tag回调
	 * @param context
	 * @param errorCode
	 * @param tagName
	 */
	@Override
	public void onSetTagResult(Context context, int errorCode, String tagName) {
	}

	/**
	 * 删除tag回调
	 * @param context
	 * @param errorCode
	 * @param tagName
	 */
	@Override
	public void onDeleteTagResult(Context context, int errorCode, String tagName) {
	}
}
