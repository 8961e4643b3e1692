/*
 * Robolectric tests that drive the settings screens against a fake server and check both the
 * screens and the server's records. Before each test `anotherPhone()` runs and then
 * `loginAsNewUser()`, so every test works as a newly logged-in user whose id is read from
 * `ElevenApplication.userId`. Server-side results are read by reflection from
 * `FakeServer.actions()`, and app-side results are read from `ElevenApplication` statics and the
 * local database. Static fields such as the alarm manager cache and the overlay views outlive each
 * test's application, so tests clear them before they rely on them. The update test republishes
 * the latest version in `finally`, so later tests still get the "latest version" answer.
 */
package com.selnevio.eleven.profile;

import static com.selnevio.eleven.profile.Accounts.anotherPhone;
import static com.selnevio.eleven.profile.Accounts.serverReports;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.AlarmManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selnevio.eleven.R;
import com.selnevio.eleven.ServerTestBase;
import com.selnevio.eleven.activity.ChatActivity;
import com.selnevio.eleven.activity.DialogActivity;
import com.selnevio.eleven.activity.SystemEditForSuggestionActivity;
import com.selnevio.eleven.activity.SystemHomePagerActivity;
import com.selnevio.eleven.activity.SystemSettingActivity;
import com.selnevio.eleven.activity.SystemShareActivity;
import com.selnevio.eleven.activity.wxapi.WXEntryActivity;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.dialog.MessageDialog2;
import com.selnevio.eleven.receive.AlarmReceiver;
import com.selnevio.eleven.service.UpdateService;
import com.selnevio.eleven.utils.AlarmHelper;
import com.selnevio.eleven.utils.CountDownUtils;

import java.io.File;
import java.nio.file.Files;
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

import server.Actions;
import server.FakeServer;

/** Settings jobs: feedback, the alarm switches, sharing for points, the update check, the settings home. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends ServerTestBase {

  @Before
  public void newUser() {
    // `anotherPhone()` runs before the login, so the new user is logged in on whatever device
    // state that call sets up.
    anotherPhone();
    loginAsNewUser();
  }

  /** The points the server holds for uid. */
  private static int serverPoints(int uid) {
    // Reads under the monitor of the server's actions object, so the users map is not read while
    // the fake server is changing it.
    Object actions = FakeServer.actions();
    synchronized (actions) {
      Map<Integer, Object> users = ReflectionHelpers.getField(actions, "users");
      // The private `points` field of the user's record is read generically and unboxed to `int`.
      return ReflectionHelpers.getField(users.get(uid), "points");
    }
  }

  @Test
  public void feedbackIsSentToTheServer() throws Exception {
    // The uid is taken before the screen opens because the server's reports are looked up per
    // user.
    int uid = ElevenApplication.userId;
    SystemEditForSuggestionActivity screen =
        Robolectric.buildActivity(SystemEditForSuggestionActivity.class).setup().get();
    ((EditText) screen.findViewById(R.id.et_suggestion)).setText("希望增加夜间模式");
    screen.findViewById(R.id.btn_submit).performClick();
    // Submitting closes the screen at once, before any server reply; the toast is checked later.
    assertTrue("the screen closes at once", screen.isFinishing());

    // `waitFor` returns a boolean that is ignored here, so the next assertion reports the actual
    // toast if the wait times out.
    waitFor(() -> "反馈成功！".equals(ShadowToast.getTextOfLatestToast()), 10000);
    assertEquals("反馈成功！", ShadowToast.getTextOfLatestToast());
    // Exactly one report must reach the server, and it must carry the typed text under
    // `suggestion`.
    List<JSONObject> sent = serverReports(uid);
    assertEquals(1, sent.size());
    assertEquals("希望增加夜间模式", sent.get(0).getString("suggestion"));
  }

  @Test
  public void alarmSwitchesAreSavedOnBack() throws Exception {
    AlarmHelper.alarmManager = null; // a static cache: the last test's application kept it
    SystemSettingActivity screen =
        Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
    CompoundButton clock = screen.findViewById(R.id.sb_system_clock_set);
    CompoundButton voice = screen.findViewById(R.id.sb_system_voice_set);
    CompoundButton vibrate = screen.findViewById(R.id.sb_system_vibrate_set);
    // With no stored setting, the clock switch is off and the voice switch is disabled along with
    // it.
    assertTrue("no stored setting: the alarm is off", !clock.isChecked() && !voice.isEnabled());

    // Turning the clock on must enable both the voice switch and the vibrate switch.
    clock.setChecked(true);
    assertTrue(voice.isEnabled() && vibrate.isEnabled());
    voice.setChecked(false);
    AlarmManager alarms = (AlarmManager) screen.getSystemService(Context.ALARM_SERVICE);
    // An alarm is expected only when the session starts more than 60 s from now, in whole seconds.
    // For example, 200 s ahead gives 200 - 60 = 140 > 0, so an alarm is expected; 60.9 s ahead
    // truncates to 60, and 60 - 60 = 0, so none is expected.
    boolean before = (CountDownUtils.getSessionStartTime() - System.currentTimeMillis()) / 1000 - 60 > 0;
    // `getNextScheduledAlarm` takes the alarm out of the shadow's list; nothing later in this test
    // looks at the alarms again.
    assertEquals("the alarm is set before the session", before,
        shadowOf(alarms).getNextScheduledAlarm() != null);
    // The switches are saved only when the back button is tapped.
    screen.findViewById(R.id.iv_head_view_back).performClick();

    assertTrue(screen.isFinishing());
    SharedPreferences saved = screen.getSharedPreferences("setting_clock", 0);
    // After the clock was turned on and voice turned off, the stored ints are clock 0 and voice 1,
    // so the stored value is the opposite of the checked state for these two; vibrate was not
    // touched and is stored as 0.
    assertEquals(0, saved.getInt("clock_setting", -1));
    assertEquals(1, saved.getInt("voice_setting", -1));
    assertEquals(0, saved.getInt("vibrate_setting", -1));

    // the session alarm with the app in front: only the overlay, no vibration
    ElevenApplication.mainActivity = null;
    // The screen and overlay statics are cleared, so the wait below is satisfied only by an
    // overlay that this broadcast creates.
    ElevenApplication.chatActivity = null;
    ElevenApplication.clockAlertView = null;
    // The app's own home screen is made the top task, so the receiver sees the app as being in
    // front.
    RunningTaskInfo top = new RunningTaskInfo();
    top.topActivity = new ComponentName(screen, SystemHomePagerActivity.class);
    shadowOf((ActivityManager) screen.getSystemService(Context.ACTIVITY_SERVICE))
        .setTasks(List.of(top));
    // The broadcast carries the same action and `count` extra that the receiver gets for a session
    // alarm.
    screen.sendBroadcast(new Intent(screen, AlarmReceiver.class)
        .setAction("com.selnevio.eleven.action.BC_ACTION").putExtra("count", "1"));
    assertTrue("no alarm overlay", waitFor(() -> ElevenApplication.clockAlertView != null, 3000));
    // In front, the alarm shows only its overlay; the vibrator must stay off.
    assertFalse("the alarm vibrates in the app",
        shadowOf((Vibrator) screen.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
  }

  @Test
  public void theAlarmOutsideTheAppVibratesUntilItsOverlayIsDismissed() throws Exception {
    // This test builds no screen, so the application context sends the broadcast and supplies the
    // system services.
    Context app = RuntimeEnvironment.getApplication();
    ElevenApplication.clockAlertView = null;
    RunningTaskInfo top = new RunningTaskInfo();
    // Another package is made the top task, so the receiver treats the app as being in the
    // background.
    top.topActivity = new ComponentName("com.example.other", "com.example.other.Home");
    shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(top));
    app.sendBroadcast(new Intent(app, AlarmReceiver.class)
        .setAction("com.selnevio.eleven.action.BC_ACTION").putExtra("count", "1"));
    assertTrue("no alarm overlay", waitFor(() -> ElevenApplication.clockAlertView != null, 3000));
    Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
    assertTrue("the alarm does not vibrate", shadowOf(vibrator).isVibrating());

    // The overlay must exist before its button can be clicked; the click must both clear
    // `clockAlertView` and stop the vibration.
    ElevenApplication.clockAlertView.findViewById(R.id.knowButton).performClick();
    assertNull(ElevenApplication.clockAlertView);
    assertFalse("it vibrates on after 'I know'", shadowOf(vibrator).isVibrating());
  }

  @Test
  public void clockSwitch_aSlowTapLeavesItOn_turnedOffNoAlarmIsLeft() throws Exception {
    AlarmHelper.alarmManager = null;
    SystemSettingActivity screen =
        Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
    CompoundButton clock = screen.findViewById(R.id.sb_system_clock_set);
    clock.setChecked(true);
    // A press held for 1000 ms at (5, 5) is dispatched as a down event and then an up event.
    long down = SystemClock.uptimeMillis();
    clock.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
    clock.dispatchTouchEvent(MotionEvent.obtain(down, down + 1000, MotionEvent.ACTION_UP, 5, 5, 0));
    // This waits up to 1500 ms for the switch to flip; the result is ignored because the assertion
    // below expects no flip.
    waitFor(() -> !clock.isChecked(), 1500);
    assertTrue("a slow tap turned the switch off", clock.isChecked());

    AlarmManager alarms = (AlarmManager) screen.getSystemService(Context.ALARM_SERVICE);
    // Uses the same 60-second rule as in `alarmSwitchesAreSavedOnBack`.
    boolean before = (CountDownUtils.getSessionStartTime() - System.currentTimeMillis()) / 1000 - 60 > 0;
    assertEquals("the alarm is set before the session", before,
        shadowOf(alarms).peekNextScheduledAlarm() != null);
    clock.setChecked(false);
    assertNull("the alarm is left on", shadowOf(alarms).peekNextScheduledAlarm());
  }

  @Test
  public void sharingTheAppEarnsPointsOncePerDay() throws Exception {
    int uid = ElevenApplication.userId;
    // The starting balance is read from the server, so the +2 checks do not depend on how many
    // points a new user starts with.
    int points = serverPoints(uid);
    SystemShareActivity screen =
        Robolectric.buildActivity(SystemShareActivity.class).setup().get();
    TextView badge = screen.findViewById(R.id.share_badge_1);
    assertEquals("+糖豆", badge.getText().toString());

    // The first share of the day must raise the balance by 2 on the server and in the local
    // database, and it must record a nonzero `share_time_1`.
    screen.findViewById(R.id.share_weixin_circle).performClick();
    waitFor(() -> "今日已分享".equals(badge.getText().toString()), 10000);
    assertEquals("分享成功 +2", ShadowToast.getTextOfLatestToast());
    assertEquals(points + 2, serverPoints(uid));
    assertEquals(points + 2, ElevenApplication.database.getUserInt(uid, "points"));
    assertTrue(ElevenApplication.database.getUserInt(uid, "share_time_1") > 0);
    // WeChat returns to <package>.wxapi.WXEntryActivity, which takes its callback and closes
    Intent back = new Intent().setClassName(screen.getPackageName(),
        screen.getPackageName() + ".wxapi.WXEntryActivity");
    // The callback activity has to be declared at that exact class name in the manifest; otherwise
    // it does not resolve.
    assertNotNull("WeChat's return opens nothing",
        screen.getPackageManager().resolveActivity(back, 0));
    // Built from that intent, the callback activity must finish during setup.
    assertTrue("WeChat's callback screen stays open",
        Robolectric.buildActivity(WXEntryActivity.class, back).setup().get().isFinishing());

    // A second share on the same day shows the plain success toast and leaves the server balance
    // at +2.
    screen.findViewById(R.id.share_weixin_circle).performClick();
    waitFor(() -> "分享成功！".equals(ShadowToast.getTextOfLatestToast()), 10000);
    assertEquals("the second share today earns nothing", "分享成功！",
        ShadowToast.getTextOfLatestToast());
    assertEquals(points + 2, serverPoints(uid));

    screen.findViewById(R.id.title_back).performClick();
    // Leaving through the title's back button returns `RESULT_OK` to the caller.
    assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
  }

  @Test
  public void sharingAnArticleEarnsPoints() throws Exception {
    int uid = ElevenApplication.userId;
    int points = serverPoints(uid);
    // The extras mirror what an article screen passes to the share dialog; `share_view` is the
    // string "true", not a boolean.
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), DialogActivity.class);
    intent.putExtra("share_url", "http://news.example/1");
    intent.putExtra("share_title", "新闻");
    intent.putExtra("share_img", "");
    intent.putExtra("share_content", "内容");
    intent.putExtra("share_view", "true");
    DialogActivity screen = Robolectric.buildActivity(DialogActivity.class, intent).setup().get();
    ListView platforms = screen.findViewById(R.id.share_list);

    // Position 1 of the platform list is clicked, with the row's child view and an id of 1.
    platforms.performItemClick(platforms.getChildAt(1), 1, 1); // 微信好友
    // Both the server balance and the toast are awaited, because either one may arrive first.
    waitFor(() -> serverPoints(uid) == points + 2
        && ("分享成功 +2".equals(ShadowToast.getTextOfLatestToast())), 10000);
    assertEquals("分享成功 +2", ShadowToast.getTextOfLatestToast());
    assertEquals(points + 2, serverPoints(uid));
  }

  @Test
  public void updateCheck_latestSaysSo_newerOffersTheDownload() throws Exception {
    SystemHomePagerActivity home =
        Robolectric.buildActivity(SystemHomePagerActivity.class).setup().get();
    // Gives the home screen's startup work 300 ms to run before the version row is tapped.
    idle(300);
    home.findViewById(R.id.rl_setting_version).performClick();
    waitFor(() -> "已经是最新版本了！".equals(ShadowToast.getTextOfLatestToast()), 10000);
    assertEquals("已经是最新版本了！", ShadowToast.getTextOfLatestToast());

    // Publishing a newer version changes the server's answer to the same tap, from "latest" to an
    // update offer.
    FakeServer.actions().publishVersion("0308000", "夜间模式");
    try {
      home.findViewById(R.id.rl_setting_version).performClick();
      waitFor(() -> {
        // The offer dialog is held in the private `searchCondition` field, which stays null until
        // the server replies.
        MessageDialog2 d = ReflectionHelpers.getField(home, "searchCondition");
        return d != null && d.isShowing();
      }, 10000);
      MessageDialog2 offer = ReflectionHelpers.getField(home, "searchCondition");
      assertTrue("no update offered", offer != null && offer.isShowing());
      // The dialog's message is the text published with the version.
      assertEquals("夜间模式", ((TextView) offer.findViewById(R.id.message)).getText().toString());
      offer.findViewById(R.id.confirm).performClick();
      // Confirming starts `UpdateService`, with a download URL built from the published version
      // number.
      Intent download = shadowOf(home).getNextStartedService();
      assertNotNull("the download didn't start", download);
      assertEquals(UpdateService.class.getName(), download.getComponent().getClassName());
      assertEquals("http://media.example/upload_img/0308000.apk", download.getStringExtra("url"));
      // The service is created and then sent one start command (flags 0, start id 1), as the
      // system would do.
      UpdateService service = Robolectric.buildService(UpdateService.class, download).create()
          .startCommand(0, 1).get();
      // The download is done once `apkFile` exists and is non-empty; the fake server's file body
      // is the version, a space, and the message.
      waitFor(() -> ReflectionHelpers.getField(service, "apkFile") != null
          && ((File) ReflectionHelpers.getField(service, "apkFile")).length() > 0, 10000);
      File apk = ReflectionHelpers.getField(service, "apkFile");
      assertEquals("0308000 夜间模式", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
    } finally {
      // Runs even if an assertion fails, so other tests still see the latest version.
      FakeServer.actions().publishVersion(Actions.LATEST_VERSION, "");
    }
  }

  @Test
  public void settingsHomeShowsTheAccountAndOpensSupportAndFeedback() throws Exception {
    int uid = ElevenApplication.userId;
    SystemHomePagerActivity home =
        Robolectric.buildActivity(SystemHomePagerActivity.class).setup().get();
    idle(300);
    // The points label shows the server's balance after the screen's startup work has run.
    assertEquals("糖豆：" + serverPoints(uid),
        ((TextView) home.findViewById(R.id.tv_homepager_user_sugar)).getText().toString());
    TextView campus = home.findViewById(R.id.tv_homepager_setting_authentication);
    TextView forum = home.findViewById(R.id.tv_homepager_system_authinfo);
    assertEquals("未认证", campus.getText().toString());
    assertEquals("论坛凭证未设置", forum.getText().toString());
    // Each status text must sit directly inside its own row, so a tap on that row is the one that
    // reaches it.
    assertEquals("on the 校区认证 row",
        home.findViewById(R.id.rl_setting_schoollocation), campus.getParent());
    assertEquals("on the 论坛凭证 row", home.findViewById(R.id.rl_setting_topic_pass), forum.getParent());

    home.findViewById(R.id.rl_setting_chatwithtowell).performClick();
    Intent support = shadowOf(home).getNextStartedActivity();
    assertEquals(ChatActivity.class.getName(), support.getComponent().getClassName());
    // The support chat is opened with the negated user id; for example, uid 42 gives `chatid` -42.
    assertEquals(-uid, support.getIntExtra("chatid", 0));
    home.findViewById(R.id.rl_setting_suggestion).performClick();
    assertEquals(SystemEditForSuggestionActivity.class.getName(),
        shadowOf(home).getNextStartedActivity().getComponent().getClassName());
  }
}
