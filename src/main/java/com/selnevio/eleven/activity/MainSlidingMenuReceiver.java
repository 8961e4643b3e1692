/*
 * Receives app broadcasts and branches on the action string to update the main sliding menu. It
 * shows message, Yo and unread dots after database checks, starts a user detail task, pushes the
 * reloaded profile into the topic list, or forwards to handler6 as message 301. It reads and
 * writes shared static fields of ElevenApplication, including counterAg, which the match chat
 * branch fills lazily and then keeps.
 */
package com.selnevio.eleven.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.utils.LogUtils;

/**
 * 广播接收器
 */
class MainSlidingMenuReceiver extends BroadcastReceiver {
    final MainSlidingMenu mainSlidingMenu;
    MainSlidingMenuReceiver(MainSlidingMenu mainSlidingMenu) {
        this.mainSlidingMenu = mainSlidingMenu;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        LogUtils.logInfo("MainSlidingMenu", "接收到广播action-----" + action);
        if (action.equals("com.selnevio.eleven.system.homepager")) {
            // Counts unread messages between userId and its negation. The badge is only ever shown
            // here, never hidden.
            if(ElevenApplication.database.getUnreadCount(ElevenApplication.userId,-ElevenApplication.userId)>0){
                if ((mainSlidingMenu.messageBadge.getVisibility() != View.VISIBLE)) {
                    mainSlidingMenu.messageBadge.setVisibility(View.VISIBLE);

                    // dotTop is only shown while a topic list activity is registered in
                    // ElevenApplication.
                    if ((mainSlidingMenu.dotTop.getVisibility() != View.VISIBLE)&&ElevenApplication.topicListActivity!=null) {
                        mainSlidingMenu.dotTop.setVisibility(View.VISIBLE);
                    }

                }
            }
        } else if (action.equals("com.selnevio.eleven.match.chat.message")) {
            // counterAg is looked up only while it is zero or negative: first the match target id,
            // then, if that is still not positive, the last target id. Once it is positive it is
            // reused on later broadcasts without another lookup.
            if(ElevenApplication.counterAg<=0){
                ElevenApplication.counterAg = ElevenApplication.database.getMatchTargetId(ElevenApplication.userId);
            }

            if(ElevenApplication.counterAg<=0){
                ElevenApplication.counterAg = ElevenApplication.database.getLastTargetId(ElevenApplication.userId);
            }

            // If neither lookup gave a positive id, no unread check is made.
            if(ElevenApplication.counterAg>0) {
                if (ElevenApplication.database
                        .countUnreadMessages(ElevenApplication.userId, ElevenApplication.counterAg) > 0) {
                    if (mainSlidingMenu.newYoDot.getVisibility() != View.VISIBLE) {
                        mainSlidingMenu.newYoDot.setVisibility(View.VISIBLE);
                    }
                }
            }

        } else if (action.equals("com.selnevio.eleven.yo.friend")
                || action.equals("com.selnevio.eleven.yo.chat")) {
            if (mainSlidingMenu.unreadDot.getVisibility() != View.VISIBLE) {
                mainSlidingMenu.unreadDot.setVisibility(View.VISIBLE);
            }
        } else if (action.equals("com.selnevio.eleven.reportcid")) {
            new UserDetailTask(mainSlidingMenu.context2, false).execute(new String[]{""});
        }
        else if (action.equals("com.selnevio.eleven.bbs.mainslidingmenu")) {
            mainSlidingMenu.yoBadge.setVisibility(View.VISIBLE);
        } else if (action.equals("com.selnevio.eleven.mainslidingmenu.refreshpersonalmodel")) {
            // The profile is reloaded even when no topic list activity is registered; it is only
            // pushed on when one is.
            mainSlidingMenu.personalInfoModel = ElevenApplication.getUserProfile();
            if(ElevenApplication.topicListActivity!=null){
                ElevenApplication.topicListActivity.updateLoginState(mainSlidingMenu.personalInfoModel);
                ElevenApplication.topicListActivity.reloadUser();
            }
        }else if(action.equals("com.selnevio.eleven.main.sliding.bottom.anim")){
            // The bottom animation goes through the handler as message 301 instead of running
            // directly.
            mainSlidingMenu.handler6.sendEmptyMessage(301);
        }

    }
}
