/*
 * Handles the enter tap on the match hint popup. It removes the popup held in
 * ElevenApplication.matchHintView if there is one, then starts MainActivity.
 */
package com.selnevio.eleven.custom.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import com.selnevio.eleven.activity.MainActivity;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.utils.LogUtils;

/**
 * @Description: 点击进入应用
 */
class PushEnterClickListener implements View.OnClickListener{
    final MatchHintView alertView;
    private final Context context;

    PushEnterClickListener(MatchHintView alertView, Context context) {
        this.alertView = alertView;
        this.context = context;
    }

    public void onClick(View v) {
        //重新开启应用
        LogUtils.logInfo("PushReceive", "点击进入应用");
        // MainActivity is launched even when the popup reference is already null, so entering the
        // app does not depend on the popup still being shown.
        if (null != ElevenApplication.matchHintView) {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            windowManager.removeView(ElevenApplication.matchHintView);
            ElevenApplication.matchHintView = null;
        }
        Intent LaunchIntent = new Intent(context, MainActivity.class);
        // NEW_TASK is needed to start an activity from a non-Activity context; CLEAR_TOP closes
        // the activities stacked above an existing MainActivity.
        LaunchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(LaunchIntent);
    }

}
