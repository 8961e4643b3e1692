/*
 * Exercises ActivityStack's static helpers on its shared stack, using two empty Activity
 * subclasses to tell instances apart by class. open creates each screen and pushes it with
 * addActivity, so the stack order is the order of creation, oldest first. clear empties the stack
 * before and after every test, because the stack outlives a single test. The assertions check
 * which activities were asked to finish and which remain listed on the stack.
 */
package com.selnevio.eleven.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The stack of open screens: trimming, popping and clearing by class. */
@RunWith(RobolectricTestRunner.class)
public class ActivityStackTest {

  /**
   * These empty subclasses only give the stack two distinct classes.
   */
  public static class ScreenA extends Activity {
  }

  public static class ScreenB extends Activity {
  }

  private Activity open(Class<? extends Activity> cls) {
    // The activity is only created, never resumed, so isFinishing stays false unless the stack
    // calls finish.
    Activity activity = Robolectric.buildActivity(cls).create().get();
    ActivityStack.getInstance().addActivity(activity);
    return activity;
  }

  @Before
  @After
  public void clear() {
    ActivityStack.getStack().clear();
  }

  @Test
  public void limitInstancesFinishesTheOldestBeyondTheLimit() {
    Activity a1 = open(ScreenA.class);
    Activity b = open(ScreenB.class);
    Activity a2 = open(ScreenA.class);
    Activity a3 = open(ScreenA.class);
    // There are three ScreenA instances and the limit is 2, so the oldest, a1, is finished and
    // dropped. b, of another class, keeps its place.
    ActivityStack.limitInstances(ScreenA.class, 2);
    assertTrue(a1.isFinishing());
    assertFalse(a2.isFinishing());
    assertFalse(a3.isFinishing());
    assertEquals(Arrays.asList(b, a2, a3), ActivityStack.getStack());
  }

  @Test
  public void popUntilFinishesTheScreensAboveTheNewestOfTheClass() {
    Activity a1 = open(ScreenA.class);
    Activity a2 = open(ScreenA.class);
    Activity b1 = open(ScreenB.class);
    Activity b2 = open(ScreenB.class);
    // The newest ScreenA is a2. Everything above it, b1 and b2, is finished, and a1 below it
    // stays.
    ActivityStack.popUntil(ScreenA.class);
    assertTrue(b1.isFinishing());
    assertTrue(b2.isFinishing());
    assertFalse(a2.isFinishing());
    assertEquals(Arrays.asList(a1, a2), ActivityStack.getStack());
    // With no ScreenB left, popUntil leaves the stack unchanged rather than clearing it.
    ActivityStack.popUntil(ScreenB.class);
    assertEquals(Arrays.asList(a1, a2), ActivityStack.getStack());
  }

  @Test
  public void removeActivityByClassFinishesEveryScreenOfIt() {
    Activity a = open(ScreenA.class);
    Activity b1 = open(ScreenB.class);
    Activity b2 = open(ScreenB.class);
    ActivityStack.removeActivity(ScreenB.class);
    assertTrue(b1.isFinishing());
    assertTrue(b2.isFinishing());
    assertEquals(Arrays.asList(a), ActivityStack.getStack());
    // Removing a single instance only drops it from the stack. Removal by class, above, also
    // finishes the screens.
    ActivityStack.removeActivity(a);
    assertFalse(a.isFinishing());
    assertTrue(ActivityStack.getStack().isEmpty());
  }
}
