/*
 * Pulling down the chat list reloads it from the server through refreshYoList, while loading more
 * at the bottom does nothing.
 */
package com.selnevio.eleven.activity.callback;

import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.xlistview.utils.OnRefreshMoreListener;

class YoLoadMoreListener implements OnRefreshMoreListener {

	final YoMyYoActivity activity;
	
	YoLoadMoreListener(YoMyYoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onLoadMore() {
		//暂时不用
		
	}

	@Override
	public void onRefresh() {
		//下拉刷新加载更多
		LogUtils.logInfo("YoMyYoActivity", "下拉刷新加载更多");
		activity.refreshYoList();
	}
}
