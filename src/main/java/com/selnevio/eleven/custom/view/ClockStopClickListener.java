/*
 * Handles the go-now tap on the clock alert. It stops vibration and the alert sound service,
 * removes the alert view from the WindowManager, and then brings MainActivity to the front.
 */
package com.selnevio.eleven.custom.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import com.selnevio.eleven.activity.MainActivity;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.service.ClockMusicService;

/**
 * @Description: 点击“现在就去”，停止通知，启动MainActivity
 */
class ClockStopClickListener implements View.OnClickListener{

    final ClockAlertView parentView;
    Context context;

    public ClockStopClickListener(ClockAlertView parentView,Context context) {
        this.parentView = parentView;
        this.context = context;
    }

    public void onClick(View v) {
        // Cancelling and then nulling the shared field means a later tap finds no vibrator left to
        // cancel.
        if (parentView.vibrator != null) {
            parentView.vibrator.cancel();
            parentView.vibrator = null;
        }

        //停止提示音
        Intent stopService = new Intent(context, ClockMusicService.class);
        context.stopService(stopService);

        //移除控件
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Removes the view held in the static ElevenApplication.clockAlertView, not parentView;
        // clearing the static right after marks that no alert is showing.
        windowManager.removeView(ElevenApplication.clockAlertView);
        ElevenApplication.clockAlertView = null;


        Intent LaunchIntent = new Intent(context, MainActivity.class);
        // NEW_TASK lets a non-Activity context start an activity; CLEAR_TOP closes any activities
        // above an existing MainActivity in its task.
        LaunchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(LaunchIntent);
    }
}
