/*
 * Started service that decides whether a chat's details need refreshing: it reads the chat's
 * stored update time and either launches ChatDetailsTask or, when the local copy is recent or has
 * no time, broadcasts the update action at once so listeners are notified without a request.
 */
package com.selnevio.eleven.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.utils.LogUtils;

public class ChatService extends Service {
	private final String tag = "ChatService";
	private String resultText = null;
	
	public ChatService() {
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	@Override  
    public void onCreate() {  
        super.onCreate();  
        LogUtils.logDebug(tag, "onCreate() executed-----ChatService"); 
    }  
  
    @Override  
    public void onDestroy() {  
        super.onDestroy();  
        LogUtils.logDebug(tag, "onDestroy() executed");  
    }  
  
    @Override  
    public int onStartCommand(Intent intent, int flags, int startId) { 
    	LogUtils.logDebug(tag, "onStartCommand() executed");  
    	
		if (null != intent && null != intent.getExtras()) {
			String date = intent.getExtras().getString("receive_date");
			int chatId = intent.getExtras().getInt("chatId");
			LogUtils.logDebug(tag, "onStartCommand() executed-----"+date); 
			
			resultText = date+"处理好了";
			
			// The stored time is in seconds and is multiplied by 1000 to compare with the clock:
			// for updateTime 1000 and now 1,200,000 ms, interval is 200,000 ms, above 180,000, so
			// details are requested.
			int updateTime = ElevenApplication.database.getChatUpdateTime(ElevenApplication.userId, chatId);
			long nowTime = System.currentTimeMillis();
			long interval = nowTime - (updateTime*1000L);
			LogUtils.logInfo(tag, "updateTime-00---"+updateTime);
			LogUtils.logInfo(tag, "interval-00----"+interval);
			// 本地记录的更新时间超过3分钟才重新请求详情
			if (0 != updateTime && interval > 180*1000) {
				new ChatDetailsTask(this, this).execute(chatId+"", updateTime+"");
			} else {
				Intent updatedetail = new Intent();
				updatedetail.setAction("cn.example.action.service");//发送action
				sendBroadcast(updatedetail);
			}
		}
    	
        return super.onStartCommand(intent, flags, startId);
    }  
}
