/*
 * Switches the main sliding menu's view pager to the tab index given at construction. It also sets
 * which page activity ElevenApplication holds. Tab 0 registers TopicListActivity.instance and
 * clears yoMyYoActivity. Any other index hides the top bar and does the reverse.
 */
package com.selnevio.eleven.activity;

import android.view.View;

import com.selnevio.eleven.activity.callback.YoMyYoActivity;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.topic.TopicListActivity;

public class MainSlidingMenuTabClickListener implements View.OnClickListener{
    final MainSlidingMenu mainSlidingMenu;
    /** tab 标志数字 */
    private int tabIndex = 0;

    public MainSlidingMenuTabClickListener(MainSlidingMenu mainSlidingMenu ,int ti){
        this.mainSlidingMenu = mainSlidingMenu;
        tabIndex = ti;
    };

    @Override
    public void onClick(View v) {
        if (tabIndex==0){
            // 如果是首次启动, 头像自动摇动
            if (mainSlidingMenu.isFirstLaunch()){
                // Message 302 starts the self-repeating avatar shake in MainSlidingMenuHandler.
                mainSlidingMenu.handler6.sendEmptyMessage(302);
            }

            mainSlidingMenu.showTopBar();
            mainSlidingMenu.refreshBadges();

            ElevenApplication.topicListActivity = TopicListActivity.instance;
            ElevenApplication.yoMyYoActivity = null;

        }else{
            mainSlidingMenu.hideTopBar();
            ElevenApplication.topicListActivity = null;
            ElevenApplication.yoMyYoActivity = YoMyYoActivity.instance;
        }
        mainSlidingMenu.viewPager.setCurrentItem(tabIndex);


    }
}
