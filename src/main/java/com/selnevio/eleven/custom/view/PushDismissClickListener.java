/*
 * Dismisses the match hint popup without opening anything. It logs the tap and, if
 * ElevenApplication.matchHintView is set, removes that view from the WindowManager and clears the
 * static.
 */
package com.selnevio.eleven.custom.view;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.utils.LogUtils;

class PushDismissClickListener implements View.OnClickListener{
    final MatchHintView alertView;
    private final Context context;

    PushDismissClickListener(MatchHintView alertView, Context context) {
        this.alertView = alertView;
        this.context = context;
    }

    public void onClick(View v) {
        //移除控件
        LogUtils.logInfo("PushReceive", "点击以后再说");
        // The null check turns repeated taps, or a tap after the popup was already removed, into
        // no-ops.
        if (null != ElevenApplication.matchHintView) {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            windowManager.removeView(ElevenApplication.matchHintView);
            ElevenApplication.matchHintView = null;
        }
    }
}
