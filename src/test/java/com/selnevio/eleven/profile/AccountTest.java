/*
 * Exercises account flows against the server through the Accounts helpers. newName gives a fresh
 * name for each account, and register fills in and submits the register screen. serverUid looks a
 * name up at the server, and storedLogin reads the uid the app kept. Before each test, and
 * wherever a second device is needed, anotherPhone is called; after it, ElevenApplication.userId
 * is expected to be 0 until a login succeeds. Each outcome is judged by the next started screen
 * (nextScreen with a timeout), the latest toast, and the uid in the app and in its stored login.
 */
package com.selnevio.eleven.profile;

import static com.selnevio.eleven.profile.Accounts.anotherPhone;
import static com.selnevio.eleven.profile.Accounts.newName;
import static com.selnevio.eleven.profile.Accounts.register;
import static com.selnevio.eleven.profile.Accounts.serverReports;
import static com.selnevio.eleven.profile.Accounts.serverUid;
import static com.selnevio.eleven.profile.Accounts.storedLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.selnevio.eleven.R;
import com.selnevio.eleven.ServerTestBase;
import com.selnevio.eleven.activity.LoginActivity;
import com.selnevio.eleven.activity.LoginAndRegisterActivity;
import com.selnevio.eleven.activity.MainActivity;
import com.selnevio.eleven.activity.MainSlidingMenu;
import com.selnevio.eleven.activity.RegisterActivity;
import com.selnevio.eleven.activity.RegisterSelectSexActivity;
import com.selnevio.eleven.activity.ReportSchoolLocationActivity;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.config.PathConfig;
import com.selnevio.eleven.topic.TopicOldUserLoginActivity;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Account jobs: register, log in with name and password, the forum's old-user login, the campus report. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends ServerTestBase {

  @Before
  public void loggedOut() {
    anotherPhone();
  }

  @Test
  public void registerMakesTheAccountAndAsksTheGender_nameTakenIsRefused() throws Exception {
    String name = newName("r");
    RegisterActivity screen = register(name, "pass123");

    // Waits up to 10 s for the screen the registration starts; it must be the gender choice.
    Intent next = nextScreen(screen, 10000);
    assertNotNull("register led nowhere", next);
    assertEquals(RegisterSelectSexActivity.class.getName(), next.getComponent().getClassName());
    int uid = serverUid(name);
    assertTrue(uid > 0);
    // The new uid must agree in three places: at the server, in the running app, and in the stored
    // login.
    assertEquals(uid, ElevenApplication.userId);
    assertEquals(uid, storedLogin());

    // A second device tries the same name; the server must refuse it with the "name taken" toast
    // and leave no one logged in.
    anotherPhone();
    RegisterActivity again = register(name, "other");
    waitFor(() -> "该用户名已被注册".equals(ShadowToast.getTextOfLatestToast()), 10000);
    assertEquals("该用户名已被注册", ShadowToast.getTextOfLatestToast());
    assertEquals(0, ElevenApplication.userId);
  }

  @Test
  public void startScreenLinksReadLoginAndRegister() throws Exception {
    // The flag is static, so the finally block restores it for the tests that run later.
    PathConfig.disabledFlag = true; // the setting that shows the two links
    try {
      LoginAndRegisterActivity start =
          Robolectric.buildActivity(LoginAndRegisterActivity.class).setup().get();
      assertEquals("登录", ((TextView) start.findViewById(R.id.login_text)).getText().toString());
      assertEquals("注册", ((TextView) start.findViewById(R.id.register_text)).getText().toString());
    } finally {
      PathConfig.disabledFlag = false;
    }
  }

  /**
   * Fills in the name and password fields and taps login, returning at once; callers poll for the
   * toast or the next screen.
   */
  private static LoginActivity login(String name, String password) {
    LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
    ((EditText) screen.findViewById(R.id.ltag2)).setText(name);
    ((EditText) screen.findViewById(R.id.password)).setText(password);
    screen.findViewById(R.id.login_button).performClick();
    return screen;
  }

  @Test
  public void passwordLogin_wrongPasswordShowsServerError_rightOneOpensMain() throws Exception {
    String name = newName("l");
    // Waiting for the next screen makes sure the account exists before serverUid looks it up.
    nextScreen(register(name, "right1"), 10000);
    int uid = serverUid(name);
    anotherPhone();

    LoginActivity wrong = login(name, "wrong1");
    waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()), 10000);
    assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
    assertEquals(0, ElevenApplication.userId);
    // A wrong password shows the server's error message and starts no screen.
    assertEquals(null, org.robolectric.Shadows.shadowOf(wrong).getNextStartedActivity());

    // A name never registered must give the "no such account" toast.
    login(newName("nobody"), "x");
    waitFor(() -> "该账号不存在".equals(ShadowToast.getTextOfLatestToast()), 10000);
    assertEquals("该账号不存在", ShadowToast.getTextOfLatestToast());

    LoginActivity right = login(name, "right1");
    Intent next = nextScreen(right, 10000);
    assertNotNull("login led nowhere", next);
    assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    assertEquals(uid, ElevenApplication.userId);
    assertEquals(uid, storedLogin());
  }

  @Test
  public void forumOldUserLoginSwitchesToThatAccount() throws Exception {
    String name = newName("f");
    nextScreen(register(name, "cred12"), 10000);
    int old = serverUid(name);
    anotherPhone();
    // Logs in an unrelated new user first, so a later switch to the old account shows as a changed
    // userId.
    loginAsNewUser();
    int current = ElevenApplication.userId;

    TopicOldUserLoginActivity screen =
        Robolectric.buildActivity(TopicOldUserLoginActivity.class).setup().get();
    TextView nameField = screen.findViewById(R.id.old_user_login_et_store_number);
    TextView credField = screen.findViewById(R.id.old_user_login_et_password);
    nameField.setText(name);
    credField.setText("bad");
    screen.findViewById(R.id.old_user_bt_complete).performClick();
    waitFor(() -> "凭证错误".equals(ShadowToast.getTextOfLatestToast()), 10000);
    assertEquals("凭证错误", ShadowToast.getTextOfLatestToast());
    // A bad credential keeps the current user logged in.
    assertEquals(current, ElevenApplication.userId);

    credField.setText("cred12");
    screen.findViewById(R.id.old_user_bt_complete).performClick();
    // The right credential opens the main sliding menu and makes the old account the current and
    // stored login.
    Intent next = nextScreen(screen, 10000);
    assertNotNull("the forum login led nowhere", next);
    assertEquals(MainSlidingMenu.class.getName(), next.getComponent().getClassName());
    assertEquals(old, ElevenApplication.userId);
    assertEquals(old, storedLogin());
  }

  @Test
  public void manualCampusReportIsSentAndOpensMain() throws Exception {
    loginAsNewUser();
    int uid = ElevenApplication.userId;
    Intent intent = new Intent(RuntimeEnvironment.getApplication(),
        ReportSchoolLocationActivity.class);
    // These coordinates travel with the report; the last assertion finds them, longitude first, in
    // the text sent.
    intent.putExtra("lng", 116.3);
    intent.putExtra("lat", 39.99);
    ReportSchoolLocationActivity screen =
        Robolectric.buildActivity(ReportSchoolLocationActivity.class, intent).setup().get();

    // An empty school name is refused by a toast before anything is sent.
    screen.findViewById(R.id.edit_delivery).performClick();
    assertEquals("请输入学校名称", ShadowToast.getTextOfLatestToast());

    ((EditText) screen.findViewById(R.id.edit_school_name)).setText("北京大学");
    ((EditText) screen.findViewById(R.id.edit_location_detail)).setText("东门宿舍");
    screen.findViewById(R.id.edit_delivery).performClick();
    Intent next = nextScreen(screen, 10000);

    assertNotNull("the report led nowhere", next);
    assertEquals(MainSlidingMenu.class.getName(), next.getComponent().getClassName());
    assertEquals("汇报成功！", ShadowToast.getTextOfLatestToast());
    // Exactly one report reaches the server for this uid.
    List<JSONObject> sent = serverReports(uid);
    assertEquals(1, sent.size());
    // The report's suggestion joins longitude, latitude, school name and location detail with
    // "&&", in that order.
    assertEquals("116.3&&39.99&&北京大学&&东门宿舍", sent.get(0).getString("suggestion"));
  }
}
