/*
 * Timer task that decides whether this chat screen must poll the server itself. It logs the client
 * ids and service states of both push channels, then starts an UpdateYoChatTask only when neither
 * channel is usable. A channel counts as usable when it has a client id, either on the activity or
 * through the application-wide flag, and its service is reported running.
 */
package com.selnevio.eleven.activity.callback;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.StringUtils;
import com.selnevio.eleven.utils.SystemServiceUtils;

import java.util.TimerTask;

class CidCheckTask extends TimerTask {

    final YoChatActivity activity;

    CidCheckTask(YoChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LogUtils.logInfo("YoChatActivity", "clientID-----" + activity.clientId);
        LogUtils.logInfo("YoChatActivity", "ElevenApplication.mBoolHasCid------" + ElevenApplication.hasCid);
        LogUtils.logInfo("YoChatActivity", "SystemUtils.serviceIsWorked(mContext)----------" + SystemServiceUtils.isPushServiceRunning(activity.context3));
        LogUtils.logInfo("YoChatActivity", "clientIDXg-----" + activity.clientIdXg);
        LogUtils.logInfo("YoChatActivity", "ElevenApplication.mBoolHasXgCid------" + ElevenApplication.hasXgCid);
        LogUtils.logInfo("YoChatActivity", "SystemUtils.serviceXgIsWorked(mContext)----------" + SystemServiceUtils.isXGPushServiceRunning(activity.context3));
        // Example: clientId empty but hasCid true, with the first service running, makes the first
        // clause true and no poll happens; with both ids present but both services stopped, the
        // else branch fetches new chat content.
        if (((StringUtils.isNotEmpty(activity.clientId) || ElevenApplication.hasCid)
                && SystemServiceUtils.isPushServiceRunning(activity.context3)) ||
                ((StringUtils.isNotEmpty(activity.clientIdXg) || ElevenApplication.hasXgCid)
                        && SystemServiceUtils.isXGPushServiceRunning(activity.context3))
                ) {
            LogUtils.logInfo("YoChatActivity", "个推的cid存在或是个推的服务存活着");
        } else {
            LogUtils.logInfo("YoChatActivity", "个推的cid  not   或是个推的服务存   not");
            // 获取所有新的聊天内容
            new UpdateYoChatTask(activity).execute(new String[]{""});
        }
    }
}
