package com.selnevio.eleven.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.selnevio.eleven.xlistview.utils.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A refresh or load that cannot go on (no network) is ended, not started again. */
@RunWith(RobolectricTestRunner.class)
public class ListViewUtilsTest {

  @Test
  public void endsTheRefreshAndTheLoadInProgress() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    XListView list = new XListView(activity);
    list.setPullLoadEnable(true);
    list.startRefresh();
    list.startLoadMore();
    assertTrue(list.isRefreshing());
    assertTrue(list.isLoadingMore());
    ListViewUtils.startRefresh(list);
    ListViewUtils.startLoadMore(list);
    assertFalse(list.isRefreshing());
    assertFalse(list.isLoadingMore());
  }
}
