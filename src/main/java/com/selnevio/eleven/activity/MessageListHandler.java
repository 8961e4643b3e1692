/*
 * Advances the banner pager by one page for each message 26 and ignores other codes.
 * MessageListPageChangeListener queues the next 26 three seconds after each page change, so the
 * two together keep the banner turning.
 */
package com.selnevio.eleven.activity;

import android.os.Handler;
import android.os.Message;

class MessageListHandler extends Handler{
    final MessageListActivity messageListActivity;
    MessageListHandler(MessageListActivity messageListActivity) {
        this.messageListActivity = messageListActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 轮播图自动滚动
            case 26:
                messageListActivity.currentBannerPosition++;
                messageListActivity.bannerPager.setCurrentItem(messageListActivity.currentBannerPosition);
                break;

            default:
                break;
        }
    }
};
