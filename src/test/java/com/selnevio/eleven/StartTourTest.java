/*
 * Drives the app from its launcher activity one screen at a time. Each pass of the loop names the
 * current activity, lets it settle, records it, saves a picture of it, taps the views that taps()
 * lists for it, and then builds whatever activity it started. The loop stops at MainSlidingMenu or
 * after the ninth screen. The two splash tests check the splash's delayed start: a pause and
 * resume must not start the next screen twice, and a splash destroyed early must start nothing.
 */
package com.selnevio.eleven;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.selnevio.eleven.activity.AppFirstViewActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: the app from its launcher as a new user goes (splash, guide, one-tap login, gender,
 * campus, the main menu), printing each screen it reaches and saving a picture of each under
 * target/screens/. Run on its own with `mvn -B test -Dtest=StartTourTest`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTourTest extends ServerTestBase {

  /**
   * What a new user taps on each screen to go on (view id names, in order; "id=text": once that
   * button shows the text).
   */
  private static String[] taps(String screen) {
    // The switch matches the screen's simple class name. A screen it does not list, such as the
    // splash, gets an empty array, so the loop taps nothing and only waits for that screen to
    // start the next one.
    switch (screen) {
      case "GuideActivity":
        return new String[] {"guide_login_button"};
      case "LoginAndRegisterActivity":
        return new String[] {"animation_icon_view"};
      case "RegisterSelectSexActivity":
        return new String[] {"male_image", "next_button"};
      case "SchoolLocationActivity":
        return new String[] {"school_action_button=下一步"};
      default:
        return new String[0];
    }
  }

  @Test
  public void newUserReachesTheMainMenu() throws Exception {
    // mkdirs returns false when the folder already exists, and that is fine here. FileOutputStream
    // overwrites pictures left by an earlier run.
    File dir = new File("target/screens");
    dir.mkdirs();
    List<String> reached = new ArrayList<>();
    // Builds the same action and category as a launcher tap, so the first activity gets the intent
    // it would get on a device.
    Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setClassName("com.selnevio.eleven.activity", AppFirstViewActivity.class.getName());
    Activity screen = Robolectric.buildActivity(AppFirstViewActivity.class, intent).setup().get();
    while (true) {
      String name = screen.getClass().getSimpleName();
      // Idles before the screen is recorded so the picture shows the laid-out screen rather than a
      // half-built one.
      idle(200);
      reached.add(name);
      System.out.println("screen " + reached.size() + ": " + name);
      // The counter gives sortable names; for example, the third screen, LoginAndRegisterActivity,
      // becomes 03-LoginAndRegisterActivity.png.
      save(screen, new File(dir, String.format("%02d-%s.png", reached.size(), name)));
      // The size limit ends a loop between screens after nine pictures. The final assertEquals
      // then fails, because the last screen is not the menu.
      if (name.equals("MainSlidingMenu") || reached.size() > 8) {
        break;
      }
      for (String tap : taps(name)) {
        // A plain id splits into one element and the "id=text" form splits into two. Only the
        // two-element form triggers the wait for text below.
        String[] idAndText = tap.split("=");
        // getIdentifier gives 0 for a name that is not in the package's id resources. The
        // assertion then names both the screen and the tap that failed.
        View view = screen.findViewById(
            screen.getResources().getIdentifier(idAndText[0], "id", screen.getPackageName()));
        assertNotNull(name + " has no " + tap, view);
        // Because of the && short-circuit, the view is cast to TextView only for the "id=text"
        // form. If the text does not appear within 15 s, the loop ends and the click happens
        // anyway.
        for (long end = System.currentTimeMillis() + 15000; idAndText.length > 1
            && !idAndText[1].contentEquals(((TextView) view).getText())
            && System.currentTimeMillis() < end; ) {
          // The real sleep gives background threads, such as server replies, time to run, and idle
          // then runs what they posted to the main looper.
          Thread.sleep(50);
          idle(50);
        }
        view.performClick();
        idle(200);
      }
      Intent next = nextScreen(screen, 15000);
      assertNotNull("nothing follows " + name, next);
      dropStaleBarriers();
      // The class is loaded from the started intent's component. asSubclass throws
      // ClassCastException if that class is not an Activity. Building the activity from that
      // intent hands its extras to the next screen.
      screen = Robolectric.buildActivity(
          Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
          .setup().get();
    }
    assertEquals("MainSlidingMenu", reached.get(reached.size() - 1));
  }

  @Test
  public void splashPausedAndResumedStartsTheNextScreenOnce() {
    ActivityController<AppFirstViewActivity> splash =
        Robolectric.buildActivity(AppFirstViewActivity.class).setup();
    // Pausing and resuming re-enters the splash's resume path. The second nextScreen call, limited
    // to 2 s, must then find nothing else started.
    splash.pause().resume();
    assertNotNull(nextScreen(splash.get(), 5000));
    assertNull("the next screen started twice", nextScreen(splash.get(), 2000));
  }

  @Test
  public void splashClosedBeforeItsDelayStartsNothing() {
    ActivityController<AppFirstViewActivity> splash =
        Robolectric.buildActivity(AppFirstViewActivity.class).setup();
    // The splash is destroyed first, and then 3 s of idling gives any pending delayed start its
    // chance to run.
    splash.pause().stop().destroy();
    idle(3000);
    assertNull("a closed splash started the next screen",
        shadowOf(splash.get()).getNextStartedActivity());
  }

  private static void save(Activity screen, File file) throws Exception {
    View decor = screen.getWindow().getDecorView();
    DisplayMetrics display = screen.getResources().getDisplayMetrics();
    // Measuring and laying out the decor at the display size with EXACTLY makes sure the view has
    // a size before it is drawn off screen.
    decor.measure(View.MeasureSpec.makeMeasureSpec(display.widthPixels, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(display.heightPixels, View.MeasureSpec.EXACTLY));
    decor.layout(0, 0, display.widthPixels, display.heightPixels);
    // Math.max(1, …) guards against a zero width or height, for which Bitmap.createBitmap throws
    // IllegalArgumentException.
    Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
        Bitmap.Config.ARGB_8888);
    decor.draw(new Canvas(bitmap));
    try (FileOutputStream out = new FileOutputStream(file)) {
      // PNG is lossless, so the quality argument of 100 has no effect.
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
  }
}
