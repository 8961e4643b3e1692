package com.selnevio.eleven.xlistview.utils;

import android.view.View;
import android.widget.AbsListView;

/**
 * A scroll listener that is also told while the list's header is being pulled.
 */
public interface OnXScrollListener extends AbsListView.OnScrollListener {
	public void onXScrolling(View view);
}
