/*
 * Runs the delayed stop steps that AlarmReceiver schedules: message 10 cancels vibration and
 * message 11 stops the alarm music service through the Context carried in the message.
 */
package com.selnevio.eleven.receive;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.selnevio.eleven.service.ClockMusicService;
import com.selnevio.eleven.utils.VibratorUtils;

class AlarmMessageHandler extends Handler{
	
	final AlarmReceiver receiver;
	
	AlarmMessageHandler( AlarmReceiver receiver){
		super();
		this.receiver = receiver ;
	}
	
    @Override
    public void handleMessage(Message msg) {
        switch(msg.what){
        case 10:
            // Reads the receiver's field when the message runs, not msg.obj, so it cancels
            // whichever vibrator is current at that moment.
            VibratorUtils.cancelVibrator(receiver.vibrator);
            break;
        case 11:
            Context context = (Context)msg.obj;
            Intent clockMusicIntent = new Intent(context, ClockMusicService.class);
            context.stopService(clockMusicIntent);
            break;
        }
    };
}
