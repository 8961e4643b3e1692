package com.selnevio.eleven.xlistview.utils;

import android.view.View;
import android.widget.AbsListView;

/**
 * The profile list's scroll listener; onHeaderClick is told when its header picture is tapped.
 */
public interface ScrollListener extends AbsListView.OnScrollListener {
	public void onHeaderClick(View view);
}
