/*
 * Feeds TimeFormatUtils timestamps in seconds, counted back from the current clock, and reads the
 * text it writes into one reused TextView. Expected strings for older times are built with
 * formatTime itself. The tests therefore check the relative prefix and the chosen pattern, not the
 * clock formatting.
 */
package com.selnevio.eleven.utils;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** How chat and topic times are shown. */
@RunWith(RobolectricTestRunner.class)
public class TimeFormatUtilsTest {

  private final TextView view = new TextView(RuntimeEnvironment.getApplication());

  private static long secondsAgo(long seconds) {
    // Returns Unix seconds: an argument of 60 gives a time one minute ago.
    return System.currentTimeMillis() / 1000 - seconds;
  }

  @Test
  public void shortTimeSaysJustNowWithinThreeMinutesAndNamesTheDayBefore() {
    TimeFormatUtils.setShortTimeText(secondsAgo(60), view);
    assertEquals("刚刚", view.getText().toString());
    // 86400 seconds is one day back. The expected text is the yesterday label followed by two
    // spaces, with no time.
    TimeFormatUtils.setShortTimeText(secondsAgo(86400), view);
    assertEquals("昨天  ", view.getText().toString());
  }

  @Test
  public void relativeDayCountsWeeksAndMonths() {
    // Counts round down: 15 days show as 2 weeks, and 65 days as 2 months, each followed by the
    // HH:mm of that time.
    long fifteenDays = secondsAgo(15 * 86400);
    TimeFormatUtils.setRelativeDayText(fifteenDays, view);
    String hhmm = TimeFormatUtils.formatTime(fifteenDays, "HH:mm");
    assertEquals("2周前 " + hhmm, view.getText().toString());
    long sixtyFiveDays = secondsAgo(65 * 86400);
    TimeFormatUtils.setRelativeDayText(sixtyFiveDays, view);
    assertEquals("2个月前 " + TimeFormatUtils.formatTime(sixtyFiveDays, "HH:mm"),
        view.getText().toString());
  }

  @Test
  public void timeTextKeepsTheYearOnlyForOtherYears() {
    // 800 days back always falls in another year, so the text is the full yyyy-MM-dd date.
    long twoYears = secondsAgo(800L * 86400);
    TimeFormatUtils.setTimeText(twoYears, view);
    assertEquals(TimeFormatUtils.formatTime(twoYears, "yyyy-MM-dd"), view.getText().toString());
  }
}
