/*
 * Turns message codes posted to the main sliding menu's handler into UI changes: badge checks
 * against the local database, the bottom animation, and an avatar shake. Message 302 reschedules
 * itself every 3 seconds only while currentPage is 0. Once another page is current the loop ends
 * on its own, and a new 302 must be sent to restart it.
 */
package com.selnevio.eleven.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.selnevio.eleven.R;
import com.selnevio.eleven.application.ElevenApplication;

/**
 * 主界面消息处理
 * <pre>
 * 206: 通知小红点
 * 207: Yo小红点
 * 301: 底部动画
 * 302: 头像摇动, 每3秒重复
 * </pre>
 */
class MainSlidingMenuHandler extends Handler{
    final MainSlidingMenu mainSlidingMenu;
    MainSlidingMenuHandler(MainSlidingMenu mainSlidingMenu) {
        this.mainSlidingMenu = mainSlidingMenu;
    }



    @Override
    public void handleMessage(final Message msg) {
        switch (msg.what) {
            case 206:
                // Skipped once the badge is showing, so repeated 206 messages avoid a database
                // count.
                if ((mainSlidingMenu.noticeBadge.getVisibility() != View.VISIBLE)) {
                    int count = ElevenApplication.database.countUnreadNotices(ElevenApplication.userId);

                    if (count > 0) {
                        mainSlidingMenu.dotTop.setVisibility(View.VISIBLE);
                        mainSlidingMenu.dotTop.setBackgroundResource(R.drawable.bluedot);
                        mainSlidingMenu.noticeBadge.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 207:
                // As with 206, the database is only asked while the badge is hidden. This handler
                // only ever shows the badge and never hides it.
                if ((mainSlidingMenu.yoBadge.getVisibility() != View.VISIBLE)) {
                    if (ElevenApplication.database.hasNewMessage( ElevenApplication.userId)) {
                        mainSlidingMenu.yoBadge.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 301:
                mainSlidingMenu.showBottomAnimation();
                break;
            case 302:
                if (mainSlidingMenu.currentPage == 0) {
                    // The next tick is queued before the animation starts. If currentPage is not
                    // 0, nothing is queued and the shake loop stops.
                    mainSlidingMenu.handler6.sendEmptyMessageDelayed(302, 3000);
                    Animation shakeAnim = AnimationUtils.loadAnimation(mainSlidingMenu,
                            R.anim.shake);
                    mainSlidingMenu.avatarImageSmall.startAnimation(shakeAnim);
                }
                break;
            default:
                break;
        }
    }
};
