/*
 * Pull-to-refresh hook: a pull down re-syncs all requests through the activity's syncRequests.
 */
package com.selnevio.eleven.activity.callback;

import android.util.Log;

import com.selnevio.eleven.xlistview.utils.XListViewListener;

class RequestPullRefreshListener implements XListViewListener {

    final NewYoMyRequestAndFriendRequestActivity activity;

    RequestPullRefreshListener(
            NewYoMyRequestAndFriendRequestActivity spcialActivity) {
        this.activity = spcialActivity;
    }

    @Override
    public void onRefresh() {
        Log.v("NewYoMyRequestAndFriendRequestActivity", "下拉刷新加载更多");
        activity.syncRequests();
    }

    /**
     * Load-more does nothing, so this list only refreshes as a whole.
     */
    @Override
    public void onLoadMore() {
    }

}
