package com.selnevio.eleven;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;

import com.selnevio.eleven.activity.LoginAndRegisterActivity;
import com.selnevio.eleven.application.ElevenApplication;

import java.time.Duration;
import java.util.UUID;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import server.FakeServer;

/**
 * Tests that run the app against the server stand-in (stubs/server): the server is started, and the
 * device is online with a device id of its own, as a phone is.
 */
public abstract class ServerTestBase {

  @BeforeClass
  public static void startServer() {
    FakeServer.start();
  }

  @Before
  public void deviceOnline() {
    NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
    ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
    ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
        .getSystemService(Context.CONNECTIVITY_SERVICE);
    shadowOf(cm).setActiveNetworkInfo(wifi);
    Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
        Settings.Secure.ANDROID_ID, "device-" + UUID.randomUUID());
  }

  /** Lets the app run for about ms milliseconds: its handlers, and its tasks' background threads. */
  protected static void idle(long ms) {
    for (long t = 0; t < ms; t += 50) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
        return;
      }
    }
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Runs the app until it starts another screen, or until ms run out; null then. */
  protected static Intent nextScreen(Activity from, long ms) {
    for (long t = 0; t < ms; t += 100) {
      Intent next = shadowOf(from).getNextStartedActivity();
      if (next != null) {
        return next;
      }
      idle(100);
    }
    return shadowOf(from).getNextStartedActivity();
  }

  /** The one-tap device login, as a new user taps it. */
  protected static void loginAsNewUser() {
    Activity login = Robolectric.buildActivity(LoginAndRegisterActivity.class).setup().get();
    login.findViewById(R.id.animation_icon_view).performClick();
    nextScreen(login, 10000);
    if (ElevenApplication.userId <= 0) {
      throw new AssertionError("the one-tap login made no user");
    }
  }
}
