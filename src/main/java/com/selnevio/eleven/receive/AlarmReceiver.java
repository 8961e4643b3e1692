/*
 * Reacts to two broadcasts: an alarm and a request to animate the main screen's bottom sliding
 * menu. For an alarm it does nothing while unread messages exist. Otherwise it shows a floating
 * alert view. Only when the app is not in front, appState is not 4 and the settings allow it does
 * it also start vibration and the music service. Each of those is stopped after 30 seconds by a
 * delayed message to AlarmMessageHandler. The vibrator and the handler live in fields, so a later
 * alarm or the handler can reach the current vibrator.
 */
package com.selnevio.eleven.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.WindowManager;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.custom.view.ClockAlertView;
import com.selnevio.eleven.service.ClockMusicService;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.SystemServiceUtils;
import com.selnevio.eleven.utils.VibratorUtils;

public class AlarmReceiver extends BroadcastReceiver{
	
    AlarmReceiver self = this;
    Vibrator vibrator = null;
    /**
     * The handler keeps a reference to this receiver so delayed message 10 can read its vibrator
     * field.
     */
    Handler handler = new AlarmMessageHandler(this);
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("com.selnevio.eleven.action.BC_ACTION")) { //闹铃广播
			// Any unread count above zero suppresses the alarm completely, including the view,
			// sound and vibration.
			if (ElevenApplication.database.countUnreadYoMessages(ElevenApplication.userId) > 0) {
				return;
			}
			SharedPreferences prefs = context.getSharedPreferences("setting_clock", Context.MODE_PRIVATE);
			//如果在11应用内则只显示自定义的View
			if(SystemServiceUtils.isOwnAppOnTop(context)){
			    LogUtils.logInfo("Clock", "闹铃响了, 应用内~~");
                // Inside the app the alert appears only when neither the main nor the chat screen
                // is alive, and it never comes with sound or vibration.
                if(ElevenApplication.mainActivity==null && ElevenApplication.chatActivity==null){
                    if(ElevenApplication.appState != 4){
                        showAlarmView(context, intent);
                    }
                }
			}else{
			    // appState 4 is set by MatchDialogListener when the user goes to a chat; in that
			    // state no alert is shown.
			    if(ElevenApplication.appState != 4){
			        showAlarmView(context, intent);
			        // A stored 0, which is also the default when the key is unset, means vibration
			        // is on; the same rule holds for voice_setting below.
			        if(prefs.getInt("vibrate_setting", 0) == 0){
			            
			            // Stops vibration left over from an earlier alarm on this receiver
			            // instance before a new one starts.
			            if(vibrator != null){
			                vibrator.cancel();
			                vibrator = null;
			            }
			            long[] patternTest = {1000, 2000, 1000, 2000};
			            vibrator = VibratorUtils.getVibrator(context);
                        VibratorUtils.vibratePattern(vibrator, patternTest, true);
                        
                        Message msg = new Message();
			            msg.what = 10;
			            msg.obj = vibrator;
			            handler.sendMessageDelayed(msg, 30000);         //30秒之后取消震动
			        }

			        if(prefs.getInt("voice_setting", 0) == 0){
			            
		                Intent clockMusicIntent = new Intent(context, ClockMusicService.class);
		                context.startService(clockMusicIntent);
		                
		                Message media_msg = new Message();
		                media_msg.what = 11;
		                // The Context travels with the message so the handler can stop the service
		                // 30 seconds later.
		                media_msg.obj = context;
		                handler.sendMessageDelayed(media_msg, 30000);           //30秒之后关闭音乐服务
			        }
			    }
			}
		} else if (action.equals("com.selnevio.eleven.action.main.sliding.anim")) {
		    LogUtils.logInfo("wdd", "开始发送主界面底部动画的广播===="+ElevenApplication.mainSlidingMenu);
		    if(ElevenApplication.mainSlidingMenu!=null){
    		    Intent it = new Intent();
    		    it.setAction("com.selnevio.eleven.main.sliding.bottom.anim");
    		    context.sendBroadcast(it); 
		    }
		}
	}
	
	/**
	 * Replaces any alert view already attached with a new one built from the intent's "count"
	 * extra, so the shared application field holds at most one attached alert. The intent must
	 * carry extras, because getExtras returns null otherwise and the next step would throw.
	 */
	private void showAlarmView(Context context, Intent intent) {
        WindowManager wm = SystemServiceUtils.getWindowManager(context);
        
        if(ElevenApplication.clockAlertView!=null){
            wm.removeView(ElevenApplication.clockAlertView);
            ElevenApplication.clockAlertView = null;
        }
        
        Bundle b = intent.getExtras();
        String count = b.getString("count");
        LogUtils.logInfo("wdd", "count====="+count);
        ElevenApplication.clockAlertView = new ClockAlertView(context, count);
        
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // TYPE_PHONE is a system window type, so the view floats above other apps' screens rather
        // than inside an activity.
        params.type = WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.RGBA_8888;
        params.gravity = Gravity.CENTER_HORIZONTAL;
        wm.addView(ElevenApplication.clockAlertView, params);
    }
}
