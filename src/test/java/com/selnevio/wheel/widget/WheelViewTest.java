/*
 * Tests WheelView under Robolectric with five string items, all visible, and a listener that
 * records each reported change as an old/new pair. setUp runs before each test, so every test
 * starts at item 0 with an empty record. Each test sets items directly or feeds synthetic touch
 * events, then checks the current item and the recorded pairs.
 */
package com.selnevio.wheel.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The wheel's current item, its cyclic wrap and the changes it reports. */
@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {

  private WheelView wheel;
  /**
   * Filled by the listener in report order; index 0 is the first change of the running test.
   */
  private final List<int[]> changes = new ArrayList<int[]>();

  @Before
  public void setUp() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    wheel = new WheelView(activity);
    wheel.setAdapter(new ArrayWheelAdapter<String>(new String[] {"18", "19", "20", "21", "22"}));
    wheel.setVisibleItems(5);
    wheel.addChangingListener(new OnWheelChangedListener() {
      @Override
      public void onWheelChanged(WheelView w, int oldValue, int newValue) {
        changes.add(new int[] {oldValue, newValue});
      }
    });
  }

  /**
   * An index past the recorded changes fails with IndexOutOfBoundsException, not an assertion
   * error.
   */
  private void assertChange(int index, int oldValue, int newValue) {
    assertEquals(oldValue, changes.get(index)[0]);
    assertEquals(newValue, changes.get(index)[1]);
  }

  @Test
  public void setCurrentItemReportsTheChangeOnce() {
    wheel.setCurrentItem(3);
    assertEquals(3, wheel.getCurrentItem());
    wheel.setCurrentItem(3);
    assertEquals(1, changes.size());
    assertChange(0, 0, 3);
  }

  @Test
  public void aPlainWheelIgnoresItemsOutOfRange() {
    wheel.setCurrentItem(2);
    // Indexes run 0 to 4, so 5 and -1 are out of range and are expected to leave item 2 with no
    // further report.
    wheel.setCurrentItem(5);
    wheel.setCurrentItem(-1);
    assertEquals(2, wheel.getCurrentItem());
    assertEquals(1, changes.size());
  }

  @Test
  public void aCyclicWheelWrapsRound() {
    wheel.setCyclic(true);
    // With five items, 6 wraps to 6 - 5 = 1 and -1 wraps to -1 + 5 = 4.
    wheel.setCurrentItem(6);
    assertEquals(1, wheel.getCurrentItem());
    wheel.setCurrentItem(-1);
    assertEquals(4, wheel.getCurrentItem());
    assertChange(0, 0, 1);
    assertChange(1, 1, 4);
  }

  @Test
  public void draggingUpTurnsTheWheelByWholeItems() {
    // The unspecified height lets the wheel choose its own, which the test splits into five equal
    // items.
    wheel.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    int itemHeight = wheel.getMeasuredHeight() / 5;
    wheel.layout(0, 0, 300, wheel.getMeasuredHeight());
    long t = SystemClock.uptimeMillis();
    float y = 150;
    wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 150, y, 0));
    // two items and a third less than half, slowly so that it is no fling
    for (int i = 1; i <= 23; i++) {
      // Twenty-three tenths of an item make 2.3 items, 100 ms apart; the expected item 2 drops the
      // 0.3.
      y -= itemHeight / 10f;
      wheel.onTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, 150, y, 0));
    }
    wheel.onTouchEvent(MotionEvent.obtain(t, t + 3000, MotionEvent.ACTION_UP, 150, y, 0));
    assertEquals(2, wheel.getCurrentItem());
  }
}
