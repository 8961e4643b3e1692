package com.selnevio.eleven.xlistview.utils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The Yo friend list: an XListView that also tells a failed refresh.
 */
public class XListViewForYoList extends XListView {

	public XListViewForYoList(Context context) {
		super(context);
	}

	public XListViewForYoList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setXListViewForYoListListener(OnRefreshMoreListener listener) {
		setXListViewListener(listener);
	}

	/** Stops the refresh, the header's time line telling that it failed. */
	public void stopRefreshWithError() {
		setRefreshTime("刷新失败");
		stopRefresh();
	}
}
