/*
 * Started service whose only effect is logging and broadcasting the yo content action each time it
 * is started.
 */
package com.selnevio.eleven.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.selnevio.eleven.utils.LogUtils;

public class YoChatService extends Service {
	private final String tag = "YoChatService";
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
    public int onStartCommand(Intent intent, int flags, int startId) { 
		if (intent != null && intent.getExtras() != null) {
			intent.getExtras().getInt("chatId");
		}
		
		LogUtils.logInfo(tag, "yo服务已开启");
		
		// The broadcast goes out on every start, including one with a null intent or missing
		// extras.
		Intent updatedetail = new Intent();
		updatedetail.setAction("com.selnevio.eleven.yo.getcontent");//发送action
		sendBroadcast(updatedetail);
		
		return super.onStartCommand(intent, flags, startId); 
	}
}
