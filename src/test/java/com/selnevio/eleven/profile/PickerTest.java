/*
 * Drives the two match-rule pickers through Robolectric and checks what they return in their
 * result intents. The age test opens SelectAgeActivity with a rule label, presses OK and reads
 * back the minimum and maximum ages. It also moves the minimum wheel and checks the maximum that
 * comes back. The constellation test opens SelectConstellationActivity with chosen indexes,
 * toggles icons, confirms and reads the comma-joined result, including the all-twelve and
 * nothing-chosen cases.
 */
package com.selnevio.eleven.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.selnevio.eleven.R;
import com.selnevio.eleven.ServerTestBase;
import com.selnevio.eleven.activity.SelectAgeActivity;
import com.selnevio.eleven.activity.SelectConstellationActivity;
import com.selnevio.wheel.widget.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The match rule's pickers: the age range and the constellations. */
@RunWith(RobolectricTestRunner.class)
public class PickerTest extends ServerTestBase {

  /**
   * The label goes in under the "age" extra in the text form the match rule shows. setup() runs
   * the activity through create, start and resume, so its wheels are filled before the test reads
   * them.
   */
  private static SelectAgeActivity ages(String label) {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectAgeActivity.class);
    intent.putExtra("age", label);
    return Robolectric.buildActivity(SelectAgeActivity.class, intent).setup().get();
  }

  /**
   * Confirms with OK and returns {minimum, maximum}. The picker puts the two ages under the
   * "country" and "city" keys of its result intent, and a side with no bound comes back as 不限.
   */
  private static String[] picked(SelectAgeActivity screen) {
    screen.findViewById(R.id.ok).performClick();
    assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    Intent result = shadowOf(screen).getResultIntent();
    return new String[] {result.getStringExtra("country"), result.getStringExtra("city")};
  }

  @Test
  public void ageRangeOpensAtTheCurrentRuleAndReturnsThePick() {
    // Each label form maps to a pair: a closed range keeps both ends, "以上" leaves the maximum
    // open, "以下" leaves the minimum open, and 年龄不限 opens both sides.
    assertEquals("20-28", String.join("-", picked(ages("20~28岁"))));
    assertEquals("19-不限", String.join("-", picked(ages("19岁以上"))));
    assertEquals("不限-25", String.join("-", picked(ages("25岁以下"))));
    assertEquals("不限-不限", String.join("-", picked(ages("年龄不限"))));

    // a new minimum refills the maximum wheel from that age on
    SelectAgeActivity screen = ages("20~28岁");
    WheelView min = screen.findViewById(R.id.min_age_wheel);
    min.setCurrentItem(9); // 25
    // Lets the refill triggered by the new minimum run on the main looper before OK reads the
    // wheels.
    idle(100);
    assertEquals("25-28", String.join("-", picked(screen))); // 25..30, 不限: the middle one
  }

  @Test
  public void constellationsToggleAndReturnTheChosenOnes() {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(),
        SelectConstellationActivity.class);
    // Indexes 1 and 3 start out selected. Tapping aries turns 1 off and tapping leo adds 5, so the
    // result is "3,5".
    intent.putExtra("constellation", new int[] {1, 3});
    SelectConstellationActivity screen =
        Robolectric.buildActivity(SelectConstellationActivity.class, intent).setup().get();
    screen.findViewById(R.id.iv_aries).performClick(); // off
    screen.findViewById(R.id.iv_leo).performClick(); // on
    screen.findViewById(R.id.confirm).performClick();
    assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    assertEquals("3,5", shadowOf(screen).getResultIntent().getStringExtra("target_constellation"));

    // Reuses the same intent with the extra replaced. A lone 0 means all twelve, and it comes back
    // unchanged as "0" when nothing is tapped.
    intent.putExtra("constellation", new int[] {0});
    screen = Robolectric.buildActivity(SelectConstellationActivity.class, intent).setup().get();
    screen.findViewById(R.id.confirm).performClick();
    assertEquals("all twelve", "0",
        shadowOf(screen).getResultIntent().getStringExtra("target_constellation"));
    intent.putExtra("constellation", new int[] {2});
    screen = Robolectric.buildActivity(SelectConstellationActivity.class, intent).setup().get();
    // Taurus is index 2 and is the only one selected, so turning it off leaves nothing chosen and
    // the result is an empty string.
    screen.findViewById(R.id.iv_taurus).performClick();
    screen.findViewById(R.id.confirm).performClick();
    assertEquals("none", "",
        shadowOf(screen).getResultIntent().getStringExtra("target_constellation"));
  }
}
