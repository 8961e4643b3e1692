package com.selnevio.eleven.topic;

import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.xlistview.utils.XListViewListener;

/**
 * Pull-to-refresh listener for the board list. Bottom loads are unused here; the top case kicks off
 * {@link BbsListRefreshTask}.
 */
class BbsRefreshListener implements XListViewListener {

    final BbsListActivity activity;

    BbsRefreshListener(BbsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        LogUtils.logInfo("BbsListActivity", "下拉刷新");
        new BbsListRefreshTask(this.activity).execute("");
    }

    @Override
    public void onLoadMore() {
        // Not used in this view.
    }

}
