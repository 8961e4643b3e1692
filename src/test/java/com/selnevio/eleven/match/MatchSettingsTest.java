/*
 * Drives the match rule screen and the match conditions screen under Robolectric against
 * FakeServer, then reads back both the app's stored profile and what the server reports for the
 * user. Each test starts with freshLogin, because static application fields outlive earlier tests.
 * It builds the screen, acts through its views, and polls with waitFor, since the upload finishes
 * after the click returns. Server state is read with call, using the app user's uid and token.
 */
package com.selnevio.eleven.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.selnevio.eleven.R;
import com.selnevio.eleven.activity.MatchRegularSetActivity;
import com.selnevio.eleven.activity.MatchRegularSexAgeSchoolActivity;
import com.selnevio.eleven.application.ElevenApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The match rule screen (MatchRegularSetActivity, MatchRegularSetUploadTask). */
@RunWith(RobolectricTestRunner.class)
public class MatchSettingsTest extends MatchTestBase {

  /** The rule goes with the conditions picked before (two constellations), which come back as sent. */
  @Test
  public void theEditedChatTopicIsSavedAtTheServerAndInTheProfile() throws Exception {
    freshLogin();
    final User me = appUser();
    // The target constellation is put into the in-memory profile before the screen is built, so
    // the screen's save must carry it along unchanged; the last line checks that "1,3" survives.
    ElevenApplication.getUserProfile().setTargetConstellation("1,3");
    MatchRegularSetActivity screen =
        Robolectric.buildActivity(MatchRegularSetActivity.class).setup().get();
    ((EditText) screen.findViewById(R.id.matchRegularEdit)).setText("  聊电影和猫  ");
    // The topic was typed with spaces around it, and the checks below expect the trimmed text both
    // at the server and in the saved profile.
    screen.findViewById(R.id.doneButton).performClick();

    assertTrue(screen.isFinishing());
    // Polls the server for up to 10 s. A failing call is rethrown as an AssertionError because the
    // lambda cannot throw a checked exception, so a broken call fails at once instead of polling
    // on.
    assertTrue("the topic never reached the server", waitFor(() -> {
      try {
        return "聊电影和猫".equals(call(me, "PtR4Df1M3qC2MLEJ").getJSONObject("user")
            .optString("chat_topic"));
      } catch (Exception e) {
        throw new AssertionError(e);
      }
    }, 10000));
    // The topic comes back into the local database in the profile's group name field; it is polled
    // separately because the profile is saved only after the server answers.
    assertTrue("the saved profile never came back", waitFor(() -> "聊电影和猫".equals(
        ElevenApplication.database.getUserProfile(me.uid).getGroupName()), 5000));
    assertEquals("1,3", ElevenApplication.database.getUserProfile(me.uid).getTargetConstellation());
  }

  /** A new user's match switch is on alike in the app and at the server; the chosen gender goes up. */
  @Test
  public void theChosenPartnerGenderIsKeptAndSentWithTheRule() throws Exception {
    freshLogin();
    final User me = appUser();
    assertEquals(ElevenApplication.getUserProfile().getTheme(),
        call(me, "PtR4Df1M3qC2MLEJ").getJSONObject("user").getInt("start_match_flag"));
    int self = ElevenApplication.getUserProfile().getGender();
    // The opposite of the user's own gender: 1 gives 2, and any other value gives 1.
    final int other = self == 1 ? 2 : 1;
    MatchRegularSexAgeSchoolActivity conditions =
        Robolectric.buildActivity(MatchRegularSexAgeSchoolActivity.class).setup().get();
    conditions.findViewById(R.id.match_regular_layout_gender).performClick();
    // Picks position 1 of the gender dialog; the test expects this to set the opposite gender as
    // the target, as the check two lines below confirms.
    ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1); // 和异性聊
    conditions.findViewById(R.id.back).performClick();

    assertEquals(Activity.RESULT_OK, shadowOf(conditions).getResultCode());
    assertEquals(other, ElevenApplication.getUserProfile().getTargetGender());

    MatchRegularSetActivity rule =
        Robolectric.buildActivity(MatchRegularSetActivity.class).setup().get();
    // The rule screen is left through its back button without editing; leaving alone must upload
    // the rule, target gender included.
    rule.findViewById(R.id.imageButtonLeft).performClick(); // back saves
    assertTrue(rule.isFinishing());
    assertTrue("the gender never reached the server", waitFor(() -> {
      try {
        return call(me, "PtR4Df1M3qC2MLEJ").getJSONObject("user").optInt("target_gender") == other;
      } catch (Exception e) {
        throw new AssertionError(e);
      }
    }, 10000));
  }
}
