/*
 * Keeps the banner's title, indicator and auto-scroll timer in step with the selected page, and
 * does nothing while bannerCount is 0.
 */
package com.selnevio.eleven.activity;

import android.support.v4.view.ViewPager;

class MessageListPageChangeListener implements ViewPager.OnPageChangeListener{

    final MessageListActivity messageListActivity;

    MessageListPageChangeListener(MessageListActivity messageListActivity) {
        this.messageListActivity = messageListActivity;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int pos) {
        if (messageListActivity.bannerCount > 0) {
            messageListActivity.currentBannerPosition = pos;
            // The pager position is unbounded, so it is reduced modulo bannerCount; with 3
            // banners, page 7 maps to banner 1. The title is only set when that index is within
            // bannerMessages.
            if (messageListActivity.currentBannerPosition % messageListActivity.bannerCount < messageListActivity.bannerMessages
                    .size()) {
                messageListActivity.bannerTitle
                        .setText(messageListActivity.bannerMessages.get(
                                messageListActivity.currentBannerPosition
                                        % messageListActivity.bannerCount).getAlbumTitle());
            }
            // Removing any pending 26 first leaves a single 3 second timer, so a manual swipe
            // restarts the countdown.
            messageListActivity.autoScrollHandler
                    .removeMessages(26);
            messageListActivity.autoScrollHandler.sendEmptyMessageDelayed(
                    26, 3000);
            messageListActivity.bannerIndicator
                    .setCurrentPosition(messageListActivity.currentBannerPosition
                            % messageListActivity.bannerCount);
        }
    }
};
