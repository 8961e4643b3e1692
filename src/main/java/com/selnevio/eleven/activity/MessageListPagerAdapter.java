/*
 * Gives the banner pager an effectively endless page count by reporting Integer.MAX_VALUE. Each
 * position maps onto bannerViews modulo bannerCount, so the same few views are reused.
 */
package com.selnevio.eleven.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class MessageListPagerAdapter extends PagerAdapter{

    final MessageListActivity messageListActivity;

    MessageListPagerAdapter(MessageListActivity messageListActivity) {
        this.messageListActivity = messageListActivity;
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Each page's key object is its position, so a view matches when it is the banner at that
        // position modulo bannerCount.
        int index = (Integer) arg1;
        return arg0 == messageListActivity.bannerViews
                .get(index % messageListActivity.bannerCount);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (messageListActivity.bannerViews.size() != 3) {
            int index = position % messageListActivity.bannerCount;
            container.removeView(messageListActivity.bannerViews.get(index));
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int index = position % messageListActivity.bannerCount;

        View view = messageListActivity.bannerViews.get(index);

        // A view can still be attached for another position, so it is detached before being added
        // again. With 2 banners, for example, positions 4 and 6 share view 0.
        container.removeView(view);
        container.addView(view);
        return position;
    }
};
