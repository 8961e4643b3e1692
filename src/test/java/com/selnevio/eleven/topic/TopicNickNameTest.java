/*
 * Drives the nickname screen under Robolectric and checks each outcome at FakeServer, in
 * ElevenApplication's profile or through the latest toast. The submit helper builds
 * TopicSetAvatarAndNickNameActivity, types a name into its nick field and clicks submit. Every
 * test first logs in on campus through TopicTestBase, so each name is set for a fresh user.
 * Generated names carry a nanoTime suffix so that each run's name differs from names saved by
 * earlier runs.
 */
package com.selnevio.eleven.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.selnevio.eleven.R;
import com.selnevio.eleven.application.ElevenApplication;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.FakeServer;

/** The forum nickname (TopicSetAvatarAndNickNameActivity, UpdateNickNameTask). */
@RunWith(RobolectricTestRunner.class)
public class TopicNickNameTest extends TopicTestBase {

  /**
   * Returns the screen right after the click without waiting, so callers wait themselves, through
   * waitFor or idle, for the outcome to arrive.
   */
  private static TopicSetAvatarAndNickNameActivity submit(String name) {
    // The isFromBbsList extra is set to 1, and setup runs the lifecycle up to resume so the views
    // exist before findViewById.
    TopicSetAvatarAndNickNameActivity screen = Robolectric.buildActivity(
        TopicSetAvatarAndNickNameActivity.class, new Intent().putExtra("isFromBbsList", 1))
        .setup().get();
    ((EditText) screen.findViewById(R.id.activity_topic_set_avatar_nick)).setText(name);
    screen.findViewById(R.id.activity_topic_set_avatar_submit).performClick();
    return screen;
  }

  @Test
  public void nicknameIsSavedAtTheStandInAndInTheApp() {
    loginOnCampus();
    // The modulo keeps the suffix to at most eight digits: 1234567890123 % 100000000 = 67890123,
    // which gives n67890123.
    String name = "n" + (System.nanoTime() % 100000000L);
    TopicSetAvatarAndNickNameActivity screen = submit(name);
    // Closing the screen is the success signal, and both copies of the name are compared only
    // after it.
    waitFor("the screen to close", screen::isFinishing);
    assertEquals(name, serverSelf().optString("username"));
    assertEquals(name, ElevenApplication.getUserProfile().getUserName());
  }

  @Test
  public void nicknameTakenByAnotherIsRefused() throws Exception {
    loginOnCampus();
    String name = "t" + (System.nanoTime() % 100000000L);
    // Another campus user is made directly at FakeServer and puts this name in its own info_list
    // first, so the app's request for the same name finds it already held.
    JSONObject other = serverUser();
    FakeServer.actions().handle(other.put("action", "KgB39lC2WKWP1wr6")
        .put("info_list", new JSONObject().put("username", name)), new ArrayList<>());
    TopicSetAvatarAndNickNameActivity screen = submit(name);
    // The refusal shows only as a toast. The screen must stay open, and the server's record for
    // this user must not now hold the name.
    waitFor("the refusal", () -> "该昵称已被使用".equals(ShadowToast.getTextOfLatestToast()));
    assertFalse(screen.isFinishing());
    assertTrue(!name.equals(serverSelf().optString("username")));
  }

  @Test
  public void emptyNicknameIsNotSent() {
    loginOnCampus();
    TopicSetAvatarAndNickNameActivity screen = submit("");
    // A fixed idle is used rather than waitFor, because success here means that nothing is sent
    // and the screen stays open.
    idle(300);
    assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
    assertFalse(screen.isFinishing());
  }
}
