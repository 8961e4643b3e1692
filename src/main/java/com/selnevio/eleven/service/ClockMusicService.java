/*
 * Plays a bundled sound on loop from the time the service is started until it is destroyed.
 */
package com.selnevio.eleven.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.util.Log;

import com.selnevio.eleven.R;

public class ClockMusicService extends Service {
    public ClockMusicService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    @Override  
    public void onCreate() {  
    	
        super.onCreate();  
    }  
    MediaPlayer player = null;  
    int volume = 0;  
    @Override  
    public void onDestroy() {  
        super.onDestroy();  
   
        // Stopping the service is what ends the looped playback and frees the player.
        if (player != null) {  
            player.release();  
            player = null;  
        }  
        
    }  
    @Override  
    public int onStartCommand(Intent intent, int flags, int startId) {  
    	Log.v("wdd", "启动播放闹钟的声音的服务");
        // A repeated start releases the running player first, so only one loop plays and the old
        // player is not leaked.
        if (player != null) {
            player.release();
        }
        player = MediaPlayer.create(this, R.raw.text);  
        player.setLooping(true);// 循环播放  
        player.start();// 开始播放  
        return super.onStartCommand(intent, flags, startId);  
    }  
}
