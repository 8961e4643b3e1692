package com.selnevio.eleven.xlistview.utils;

/**
 * Told by an XListView when it is pulled down (onRefresh) and when it reaches its end or its footer
 * is tapped (onLoadMore).
 */
public interface XListViewListener {
	public void onRefresh();

	public void onLoadMore();
}
