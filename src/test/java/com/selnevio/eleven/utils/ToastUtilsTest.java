/*
 * Before each test, gives user 501 a stored row holding 10 points and makes it the logged-in user.
 * Each test then calls ToastUtils.awardPoints and checks the toast, the cached profile and the
 * reread row. storedPoints refreshes the profile first, so it reflects the database rather than
 * the cached object.
 */
package com.selnevio.eleven.utils;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;

import com.selnevio.eleven.application.ElevenApplication;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Awarded points: the toast names the gain, and the new total reaches the user's row when asked. */
@RunWith(RobolectricTestRunner.class)
public class ToastUtilsTest {

  @Before
  public void logIn() throws Exception {
    // saveUser takes the shape of a login reply, with the user object under a user key.
    ElevenApplication.database.saveUser(
        new JSONObject("{\"user\":{\"uid\":501,\"username\":\"u\",\"token\":\"t\",\"points\":10}}"),
        false);
    ElevenApplication.userId = 501;
    ElevenApplication.refreshUserProfile();
  }

  /** The points the user's row holds, read back through a fresh profile. */
  private int storedPoints() {
    ElevenApplication.refreshUserProfile();
    return ElevenApplication.getUserProfile().getCandyCount();
  }

  @Test
  public void savingAwardWritesTheNewTotalAndReloadsTheProfile() {
    ContentValues shareTime = new ContentValues();
    shareTime.put("share_time_1", 1700000000);
    // With 15 and 5, the toast appends +5 to the message, and passing true stores 15 over the
    // earlier 10.
    ToastUtils.awardPoints(RuntimeEnvironment.getApplication(), "分享成功", 15, 5, true, shareTime);
    assertEquals("分享成功 +5", ShadowToast.getTextOfLatestToast());
    assertEquals(15, ElevenApplication.getUserProfile().getCandyCount());
    assertEquals(15, storedPoints());
  }

  @Test
  public void awardWithoutSavingLeavesTheRowToTheCaller() {
    // A gain of 0 leaves the toast as the bare message, and passing false leaves the stored 10
    // unchanged even though 30 is passed.
    ToastUtils.awardPoints(RuntimeEnvironment.getApplication(), "登录成功", 30, 0, false, null);
    assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    assertEquals(10, storedPoints());
  }
}
