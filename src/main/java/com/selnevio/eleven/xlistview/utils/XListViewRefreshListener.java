package com.selnevio.eleven.xlistview.utils;

/**
 * The pull-to-refresh list's listener under the name a screen uses: onRefresh when pulled down,
 * onLoadMore at the end.
 */
public interface XListViewRefreshListener extends XListViewListener {
}
