package com.selnevio.eleven.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.selnevio.eleven.xlistview.utils.XListView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Helpers for lists: a list sized to all its rows, and the end of a pull to refresh or a load.
 */
public class ListViewUtils {

  /** Makes the list as tall as all its rows and dividers, for a list inside a scroll view. */
  public static void setListViewHeightBasedOnChildren(ListView listView) {
    ListAdapter adapter = listView.getAdapter();
    if (adapter == null) {
      return;
    }
    int totalHeight = 0;
    for (int i = 0; i < adapter.getCount(); i++) {
      View item = adapter.getView(i, null, listView);
      item.measure(0, 0);
      totalHeight += item.getMeasuredHeight();
    }
    ViewGroup.LayoutParams params = listView.getLayoutParams();
    params.height = totalHeight + listView.getDividerHeight() * (adapter.getCount() - 1);
    listView.setLayoutParams(params);
  }

  /** Ends a pull to refresh and shows when it happened. */
  public static void startRefresh(XListView listView) {
    listView.stopRefresh();
    listView.setRefreshTime(new SimpleDateFormat("HH:mm").format(new Date()));
  }

  /** Ends a load of older rows. */
  public static void startLoadMore(XListView listView) {
    listView.stopLoadMore();
  }
}
