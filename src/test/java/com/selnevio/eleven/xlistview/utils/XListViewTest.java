/*
 * Puts an XListView with 40 text items into a Robolectric activity and counts its listener's
 * onRefresh and onLoadMore calls. Tests trigger it three ways: by synthetic touch drags, by
 * tapping the footer, and by calling onScrollStateChanged directly after scrollToEnd. They check
 * that isLoadingMore and isRefreshing block a second call until stopLoadMore or stopRefresh resets
 * them.
 */
package com.selnevio.eleven.xlistview.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The pull-to-refresh, load-more list calls its listener and stops when told. */
@RunWith(RobolectricTestRunner.class)
public class XListViewTest {

  private XListView list;
  /**
   * JUnit makes a new instance for each test, so both counters start at 0.
   */
  private int refreshes;
  private int loads;

  @Before
  public void setUp() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    list = new XListView(activity);
    String[] items = new String[40];
    for (int i = 0; i < items.length; i++) {
      items[i] = "item " + i;
    }
    list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, items));
    // Load-more is enabled for every test; noLoadMoreWhenDisabled turns it off again.
    list.setPullLoadEnable(true);
    list.setXListViewListener(new XListViewListener() {
      @Override
      public void onRefresh() {
        refreshes++;
      }

      @Override
      public void onLoadMore() {
        loads++;
      }
    });
    activity.setContentView(list);
    // Runs pending main-looper work so the list is laid out before any test touches it.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
  }

  /**
   * Sends DOWN, ten MOVE events spaced evenly in space and 20 ms apart, then UP at 400 ms; from
   * 100 to 500 the moves land at 140, 180, and so on up to 500.
   */
  private void drag(float fromY, float toY) {
    long t = SystemClock.uptimeMillis();
    list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
    for (int i = 1; i <= 10; i++) {
      float y = fromY + (toY - fromY) * i / 10;
      list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 100, y, 0));
    }
    list.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, 100, toY, 0));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
  }

  private void scrollToEnd() {
    // the last item; the footer after it is not selectable
    list.setSelection(list.getCount() - 2);
    // Re-measuring and laying out at the current size applies the selection at once, so the footer
    // becomes a child without idling the looper.
    list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
    list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
  }

  @Test
  public void scrolledToTheEndLoadsMoreOnceUntilStopped() {
    scrollToEnd();
    // The idle scroll state is fed in directly; the list decides from its position alone whether
    // to load more.
    list.onScrollStateChanged(list, XListView.SCROLL_STATE_IDLE);
    assertEquals(1, loads);
    assertTrue(list.isLoadingMore());

    list.onScrollStateChanged(list, XListView.SCROLL_STATE_IDLE);
    assertEquals("no second load while one runs", 1, loads);

    list.stopLoadMore();
    assertFalse(list.isLoadingMore());
    list.onScrollStateChanged(list, XListView.SCROLL_STATE_IDLE);
    assertEquals(2, loads);
  }

  @Test
  public void stoppingAtTheTopDoesNotLoadMore() {
    list.onScrollStateChanged(list, XListView.SCROLL_STATE_IDLE);
    assertEquals(0, loads);
  }

  @Test
  public void tappingTheFooterLoadsMore() {
    scrollToEnd();
    // After scrollToEnd, the last child on screen is the footer.
    list.getChildAt(list.getChildCount() - 1).performClick();
    assertEquals(1, loads);
    assertEquals(0, refreshes);
  }

  @Test
  public void pullingUpAtTheEndLoadsMore() {
    scrollToEnd();
    // An upward drag of 300 pixels at the end of the list.
    drag(400, 100);
    assertEquals(1, loads);
  }

  @Test
  public void pullingDownAtTheTopRefreshesUntilStopped() {
    // A downward drag of 400 pixels while the list is at its top.
    drag(100, 500);
    assertEquals(1, refreshes);
    assertTrue(list.isRefreshing());
    drag(100, 500);
    assertEquals("no second refresh while one runs", 1, refreshes);
    list.stopRefresh();
    assertFalse(list.isRefreshing());
    drag(100, 500);
    assertEquals(2, refreshes);
  }

  @Test
  public void noLoadMoreWhenDisabled() {
    list.setPullLoadEnable(false);
    scrollToEnd();
    list.onScrollStateChanged(list, XListView.SCROLL_STATE_IDLE);
    assertEquals(0, loads);
  }
}
