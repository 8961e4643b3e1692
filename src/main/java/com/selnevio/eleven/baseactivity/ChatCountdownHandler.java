/*
 * Runs a one-second countdown on the main screen's matchText and, when it ends, opens ChatActivity
 * for the chat in the activity's userInfo JSON. All state lives on the BaseMainActivity it holds,
 * and each tick reposts message 22 through activity.exitHandler while activity.maxRetries stays
 * positive.
 */
package com.selnevio.eleven.baseactivity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.selnevio.eleven.activity.ChatActivity;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.utils.LogUtils;

import org.json.JSONException;

class ChatCountdownHandler extends Handler{

	final BaseMainActivity activity;
	
	ChatCountdownHandler(BaseMainActivity baseActivity){
		activity = baseActivity;
	}

    @Override  
    public void handleMessage(Message msg) {
    	switch(msg.what){
    		case 22:
    			// 每秒刷新倒计时，归零后打开聊天页
    			String str = activity.maxRetries + "S开始聊天";
        		activity.matchText.setText(str);
        		// The label is resized to the measured width of the new text at its own text size,
        		// so it fits the digits exactly.
        		Paint paint = new Paint();
        		paint.setTextSize( activity.matchText.getTextSize());
        		float wi = paint.measureText(str);
        		activity.matchText.setWidth((int)wi);
        		activity.maxRetries--;
        		// Starting from 3, the label reads 3S, 2S, then 1S, and that last tick drops the
        		// count to 0 and opens the chat; a negative count takes neither branch and the
        		// ticks stop.
        		if(activity.maxRetries > 0){
                	Message message = activity.exitHandler.obtainMessage(22);
                	activity.exitHandler.sendMessageDelayed(message, 1000);
        		}else if(activity.maxRetries == 0){
        			activity.maxRetries = 3;
        			LogUtils.logInfo("QQ", "有聊天----------220-----------");
        			if((activity.userProfile != null && activity.userProfile.isShowing()) || ElevenApplication.appState == 4){
    					break;
    				}
        			ElevenApplication.appState = 4;
        			Intent intent = new Intent(activity.mContext, ChatActivity.class);
    				Bundle bundle = new Bundle();
    				try {
						// Any missing key throws JSONException, which is printed, and the chat is
						// not started.
						bundle.putInt("chatid", activity.userInfo.getJSONObject("chat").getInt("chatid"));
						bundle.putInt("uid", activity.userInfo.getJSONObject("user").getInt("uid"));
						bundle.putString("username", activity.userInfo.getJSONObject("user").getString("username"));
						intent.putExtras(bundle);
    					activity.startActivityForResult(intent, 30);
        			} catch (JSONException e) {
						e.printStackTrace();
					}
        		}
        		break;
        	default:
        		break;
    	}
    }
    
}
