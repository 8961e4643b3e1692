/*
 * Tests what one logged-in user can do with another user's profile or card, and how the user
 * leaves their own card. Most tests first register a target account through RegisterActivity, then
 * switch to a fresh phone and log in as a second, new user. The tests open
 * PersonalInformationActivity or PersonalHomePagerActivity for the target's uid and tap through
 * the yo, report and back flows. They then check toasts, dialogs taken by reflection, and the fake
 * server's stored requests and reports.
 */
package com.selnevio.eleven.profile;

import static com.selnevio.eleven.profile.Accounts.anotherPhone;
import static com.selnevio.eleven.profile.Accounts.newName;
import static com.selnevio.eleven.profile.Accounts.register;
import static com.selnevio.eleven.profile.Accounts.serverReports;
import static com.selnevio.eleven.profile.Accounts.serverUid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.selnevio.eleven.R;
import com.selnevio.eleven.ServerTestBase;
import com.selnevio.eleven.activity.PersonalHomePagerActivity;
import com.selnevio.eleven.activity.PersonalInformationActivity;
import com.selnevio.eleven.activity.SchoolLocationActivity;
import com.selnevio.eleven.activity.SystemHomePagerActivity;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.dialog.InputDialog;
import com.selnevio.eleven.dialog.MessageDialog;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.FakeServer;

/**
 * Profiles and cards: a yo (friend request) from one, reporting a user, a card's place, leaving the
 * own card.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileCardTest extends ServerTestBase {

  /**
   * Runs before every test, so each test starts with no stored login and a device id of its own.
   * Without it, a login left by an earlier test would decide which user is acting.
   */
  @Before
  public void loggedOut() {
    anotherPhone();
  }

  /** The (from, to) uids of the server's friend requests. */
  private static boolean serverHasRequest(int from, int to) {
    // Takes the same actions object that the Accounts helpers lock, and reads the server's yo
    // request map while holding that lock.
    Object actions = FakeServer.actions();
    synchronized (actions) {
      Map<Integer, Object> requests = ReflectionHelpers.getField(actions, "yoRequests");
      for (Object r : requests.values()) {
        if ((int) ReflectionHelpers.getField(r, "from") == from
            && (int) ReflectionHelpers.getField(r, "to") == to) {
          return true;
        }
      }
      return false;
    }
  }

  /**
   * Opens the profile as the topic list does. The fromclass and btid extras choose how the screen
   * was entered, and uid chooses whose profile loads.
   */
  private static PersonalInformationActivity openProfileOf(int uid) {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(),
        PersonalInformationActivity.class);
    intent.putExtra("uid", uid);
    intent.putExtra("fromclass", "TopicListActivity");
    intent.putExtra("btid", 0);
    return Robolectric.buildActivity(PersonalInformationActivity.class, intent).setup().get();
  }

  /** uid's card, as a chat's menu opens it. */
  private static PersonalHomePagerActivity openCardOf(int uid) {
    // chatId 0 and fromclass "chatActivity" make this the card reached from a chat rather than the
    // user's own card from the settings.
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalHomePagerActivity.class);
    intent.putExtra("uid", uid);
    intent.putExtra("chatId", 0);
    intent.putExtra("fromclass", "chatActivity");
    return Robolectric.buildActivity(PersonalHomePagerActivity.class, intent).setup().get();
  }

  @Test
  public void yoFromAProfileSendsAFriendRequest_onlyWithACheckedCampus() throws Exception {
    // The target is registered through the UI. Its uid is then looked up on the server by name,
    // because after anotherPhone the app no longer holds it.
    String name = newName("y");
    nextScreen(register(name, "pw1234"), 10000);
    int target = serverUid(name);
    anotherPhone();
    loginAsNewUser();
    int me = ElevenApplication.userId;

    PersonalInformationActivity page = openProfileOf(target);
    // Tapping the portrait while the profile is still loading must not break the screen; the
    // checks that follow run on the same page.
    page.findViewById(R.id.head_portrait).performClick(); // before the profile has loaded
    TextView yo = page.findViewById(R.id.candy);
    waitFor(() -> "yo一下".equals(yo.getText().toString()), 10000);
    assertEquals("yo一下", yo.getText().toString());
    ListView list = page.findViewById(R.id.list_bbs);
    list.setSelection(list.getCount() - 2); // down to the rows, above the list's load-more footer
    // The rows get laid out only once they scroll into view. Their bounds are measured only after
    // the last visible position reaches them.
    waitFor(() -> list.getLastVisiblePosition() >= list.getCount() - 2, 3000);
    for (int id : new int[] {R.id.nickname_value, R.id.birth_year_value, R.id.grade_value}) {
      TextView value = page.findViewById(id);
      ViewGroup row = (ViewGroup) value.getParent();
      assertEquals("the value ends at its row's right edge",
          row.getWidth() - row.getPaddingRight(), value.getRight());
      assertTrue("the value clears its label", row.getChildAt(0).getRight() <= value.getLeft());
    }
    yo.performClick();
    // With no campus verified, tapping yo sends nothing and shows only this toast.
    assertEquals("请在设置中认证校区才能yo哦~", ShadowToast.getTextOfLatestToast());

    // Running SchoolLocationActivity as the second user verifies that user's campus.
    // refreshUserProfile then reloads the app's copy of the profile so the next yo tap sees the
    // change.
    Robolectric.buildActivity(SchoolLocationActivity.class).setup().get();
    waitFor(() -> ElevenApplication.database.getUserProfile(me).isCampusVerified(), 10000);
    ElevenApplication.refreshUserProfile();

    yo.performClick();
    MessageDialog ask = ReflectionHelpers.getField(page, "yoDialog");
    assertTrue(ask.isShowing());
    // Confirming the dialog sends the request. The toast and the server's yoRequests map must both
    // show a request from me to the target.
    ask.findViewById(R.id.message_dialog_confirm_button).performClick();
    waitFor(() -> "已经成功发出好友请求。".equals(ShadowToast.getTextOfLatestToast()), 10000);
    assertEquals("已经成功发出好友请求。", ShadowToast.getTextOfLatestToast());
    assertTrue(serverHasRequest(me, target));
  }

  @Test
  public void reportingAUserFromTheProfileCardSendsTheReason() throws Exception {
    String name = newName("b");
    nextScreen(register(name, "pw1234"), 10000);
    int target = serverUid(name);
    anotherPhone();
    loginAsNewUser();
    int me = ElevenApplication.userId;
    PersonalHomePagerActivity card = openCardOf(target);
    // Gives the card time to load the target's profile before the report row is tapped.
    idle(500);

    card.findViewById(R.id.rowReport).performClick();
    InputDialog ask = ReflectionHelpers.getField(card, "reportDialog");
    // Confirming with an empty input is refused on the device. The server then has no report from
    // me.
    ask.findViewById(R.id.messagedialogConfirmButton).performClick();
    assertEquals("an empty reason is refused", "请输入举报内容。", ShadowToast.getTextOfLatestToast());
    assertEquals(0, serverReports(me).size());

    // The tap is repeated and the dialog is read again, because the refused attempt may leave a
    // different dialog instance in the field.
    card.findViewById(R.id.rowReport).performClick();
    ask = ReflectionHelpers.getField(card, "reportDialog");
    ask.inputField.setText("发广告");
    ask.findViewById(R.id.messagedialogConfirmButton).performClick();

    waitFor(() -> "举报成功！".equals(ShadowToast.getTextOfLatestToast()), 10000);
    assertEquals("举报成功！", ShadowToast.getTextOfLatestToast());
    List<JSONObject> sent = serverReports(me);
    assertEquals(1, sent.size());
    assertEquals(target, sent.get(0).getInt("to_uid"));
    assertEquals("发广告", sent.get(0).getString("content"));
    // After a report is sent, the server holds exactly one report with the target's uid and the
    // typed text, and the card closes itself.
    assertTrue(card.isFinishing());
  }

  @Test
  public void aCardShowsTheCampusPlaceOfItsOwnUser() throws Exception {
    String name = newName("p");
    nextScreen(register(name, "pw1234"), 10000);
    int placed = serverUid(name);
    // Opened right after registering, while the new account is still the logged-in user. This
    // verifies the placed user's campus before the test switches phones.
    Robolectric.buildActivity(SchoolLocationActivity.class).setup().get();
    waitFor(() -> ElevenApplication.database.getUserProfile(placed).isCampusVerified(), 10000);
    anotherPhone();
    loginAsNewUser();
    // The first extra user never verifies a campus, so its card has no place. The second extra
    // user is the one who views both cards.
    int unplaced = ElevenApplication.userId;
    anotherPhone();
    loginAsNewUser();

    // The placed user's card is opened a second time after the unplaced user's card. This checks
    // that one card's place is not carried over to the next.
    for (int uid : new int[] {placed, unplaced, placed}) { // again, after another user's card
      PersonalHomePagerActivity card = openCardOf(uid);
      TextView gender = card.findViewById(R.id.gender);
      // The gender text being filled shows the profile has loaded. waitFor returns false on
      // timeout, and the assertion then fails.
      assertTrue("the card didn't load", waitFor(() -> gender.length() > 0, 10000));
      TextView place = card.findViewById(R.id.summary);
      assertEquals(uid == placed ? View.VISIBLE : View.GONE,
          card.findViewById(R.id.summaryLocation).getVisibility());
      assertEquals(uid == placed, place.getText().toString().contains("大学"));
    }
  }

  @Test
  public void theOwnCardFromTheSettingsIsLeftByBackAndByTheHeaderButton() {
    loginAsNewUser();
    SystemHomePagerActivity home =
        Robolectric.buildActivity(SystemHomePagerActivity.class).setup().get();
    home.findViewById(R.id.rl_setting_persinfo).performClick();
    // Takes the intent the settings row would start, so each card below opens exactly as the
    // settings open it.
    Intent own = shadowOf(home).getNextStartedActivity();

    PersonalHomePagerActivity card =
        Robolectric.buildActivity(PersonalHomePagerActivity.class, own).setup().get();
    card.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    assertTrue("back leaves the card", card.isFinishing());
    // A new card is built from the same intent, because the first one is already finishing.
    card = Robolectric.buildActivity(PersonalHomePagerActivity.class, own).setup().get();
    card.findViewById(R.id.imageback).performClick();
    assertTrue("the header's back leaves the card", card.isFinishing());
  }
}
