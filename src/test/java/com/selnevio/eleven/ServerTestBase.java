package com.selnevio.eleven;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.SystemClock;
import android.provider.Settings;

import com.selnevio.eleven.activity.LoginAndRegisterActivity;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.utils.ActivityStack;
import com.selnevio.eleven.utils.database.DbUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import server.FakeServer;

/**
 * Tests that run the app against the server stand-in (stubs/server): the server is started, and the
 * device is online with a device id of its own and its storage mounted, as a phone is.
 */
public abstract class ServerTestBase {

  @BeforeClass
  public static void startServer() {
    FakeServer.start();
  }

  @Before
  public void deviceOnline() {
    // Frames every 100 ms of the looper's clock (Robolectric's default is every 1 ms), so that the
    // app's endless animations don't take all the time of a test.
    ShadowChoreographer.setFrameDelay(Duration.ofMillis(100));
    ShadowChoreographer.setPaused(true);
    NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
    ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
    ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
        .getSystemService(Context.CONNECTIVITY_SERVICE);
    shadowOf(cm).setActiveNetworkInfo(wifi);
    Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
        Settings.Secure.ANDROID_ID, "device-" + UUID.randomUUID());
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    // a new start of the app: the screens of an earlier test are not in its stack
    ActivityStack.getStack().clear();
  }

  /** The screens a test opened through openUntilTheEnd: closed after it, so that their polls stop. */
  private static final List<ActivityController<? extends Activity>> openScreens = new ArrayList<>();

  /** Opens a screen that polls (the chats' 5 s timers) and closes it after the test. */
  protected static <T extends Activity> T openUntilTheEnd(Class<T> type, Intent intent) {
    ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
    openScreens.add(screen);
    return screen.get();
  }

  @After
  public void closeOpenScreens() {
    for (ActivityController<? extends Activity> screen : openScreens) {
      screen.pause().stop().destroy();
    }
    openScreens.clear();
  }

  /**
   * Lets ms milliseconds of the app's clock pass, running what falls due one task at a time (the
   * looper's idleFor never returns once a dialog's endless animation leaves a sync barrier behind).
   */
  protected static void idle(long ms) {
    dropStaleBarriers();
    ShadowLooper looper = shadowOf(Looper.getMainLooper());
    long end = SystemClock.uptimeMillis() + ms;
    for (int i = 0; i < 10000; i++) {
      Duration next = looper.getNextScheduledTaskTime();
      if (next.isZero() || next.toMillis() > end) {
        break;
      }
      looper.runOneTask();
      if (SystemClock.uptimeMillis() > end) {
        break;
      }
    }
    if (SystemClock.uptimeMillis() < end) {
      SystemClock.setCurrentTimeMillis(end);
    }
  }

  /**
   * Removes the sync barriers that a window left in the main queue more than a second ago, whose
   * traversal never came (a loading dialog left showing by a finished screen): behind one, the
   * looper only ever runs frames, and Robolectric's own idle() never returns.
   */
  protected static void dropStaleBarriers() {
    MessageQueue queue = Looper.getMainLooper().getQueue();
    long now = SystemClock.uptimeMillis();
    for (Message m = ReflectionHelpers.getField(queue, "mMessages"); m != null;
        m = ReflectionHelpers.getField(m, "next")) {
      if (m.getTarget() == null && m.getWhen() < now - 1000) {
        try {
          ReflectionHelpers.callInstanceMethod(queue, "removeSyncBarrier",
              ReflectionHelpers.ClassParameter.from(int.class, m.arg1));
        } catch (IllegalStateException removedMeanwhile) {
          // its window removed it after all
        }
        return;
      }
    }
  }

  /**
   * Runs the app, its clock in step with real time, until it starts another screen or ms run out
   * (null then): the tasks' background threads talk to the server meanwhile.
   */
  protected static Intent nextScreen(Activity from, long ms) {
    Intent[] next = new Intent[1];
    waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null, ms);
    return next[0];
  }

  /**
   * Waits for the server's answer to a sent message to reach its row in table, then checks the
   * stored receive time: seconds near now, and a millisecond part (milliColumn) of 0-999.
   */
  public static void assertReceivedNow(String table, String content, String milliColumn) {
    SQLiteDatabase db = ReflectionHelpers.getStaticField(DbUtils.class, "database");
    String row = " from " + table + " where ccid>0 and content='" + content + "'"; // answered
    assertTrue("the send's answer never stored", waitFor(
        () -> DatabaseUtils.longForQuery(db, "select count(*)" + row, null) > 0, 10000));
    long seconds = DatabaseUtils.longForQuery(db, "select receive_time" + row, null);
    assertTrue(seconds + " s", Math.abs(seconds - System.currentTimeMillis() / 1000) < 10);
    long milli = DatabaseUtils.longForQuery(db, "select " + milliColumn + row, null);
    assertTrue(milli + " ms", milli >= 0 && milli < 1000);
  }

  /**
   * Runs the app, its clock in step with real time, until the condition holds or ms run out;
   * whether it holds.
   */
  public static boolean waitFor(BooleanSupplier condition, long ms) {
    long end = System.currentTimeMillis() + ms;
    while (!condition.getAsBoolean()) {
      if (System.currentTimeMillis() > end) {
        return false;
      }
      try {
        Thread.sleep(50);
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
        return condition.getAsBoolean();
      }
      idle(50);
    }
    return true;
  }

  /**
   * The one-tap device login, as a new user taps it. An earlier test's user stays in the app's
   * static fields (its database is gone), so the app is logged out first.
   */
  protected static void loginAsNewUser() {
    ElevenApplication.userId = 0;
    ElevenApplication.currentCity = null;
    Activity login = Robolectric.buildActivity(LoginAndRegisterActivity.class).setup().get();
    login.findViewById(R.id.animation_icon_view).performClick();
    nextScreen(login, 10000);
    if (ElevenApplication.userId <= 0) {
      throw new AssertionError("the one-tap login made no user");
    }
  }
}
