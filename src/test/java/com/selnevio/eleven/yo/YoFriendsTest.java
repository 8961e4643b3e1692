package com.selnevio.eleven.yo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.selnevio.eleven.R;
import com.selnevio.eleven.ServerTestBase;
import com.selnevio.eleven.activity.MainSlidingMenu;
import com.selnevio.eleven.activity.PersonalInformationActivity;
import com.selnevio.eleven.activity.callback.ActivityLauncher;
import com.selnevio.eleven.activity.callback.NewYoMyRequestAndFriendRequestActivity;
import com.selnevio.eleven.activity.callback.YoChatActivity;
import com.selnevio.eleven.activity.callback.YoMyYoActivity;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.config.PathConfig;

import com.selnevio.eleven.rockerhieu.emojicon.symbols.Emojicon;
import com.selnevio.eleven.utils.AudioUtils;
import com.selnevio.eleven.xlistview.utils.XListView;
import java.io.Serializable;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.FakeServer;

/** The "Yo" friends: the friend list, friend requests and the Yo chat (jobs J23-J31). */
@RunWith(RobolectricTestRunner.class)
public class YoFriendsTest extends ServerTestBase {

  /** A second user, logged in on another device straight at the server stand-in. */
  static final class Peer {
    int uid;
    String token;
    String name;
  }

  /** What the main menu's launcher is asked to start (YoMyYoActivity starts its screens through it). */
  static final class RecordingLauncher implements ActivityLauncher, Serializable {
    static final List<Intent> started = new ArrayList<>();
    static final List<Integer> codes = new ArrayList<>();

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
      started.add(intent);
      codes.add(requestCode);
    }
  }

  static JSONObject server(JSONObject d) throws Exception {
    return FakeServer.actions().handle(d, Collections.<FakeServer.Upload>emptyList());
  }

  static JSONObject asApp(String action) throws Exception {
    return new JSONObject().put("action", action).put("uid", ElevenApplication.userId)
        .put("token", ElevenApplication.currentCity);
  }

  static JSONObject as(Peer p, String action) throws Exception {
    return new JSONObject().put("action", action).put("uid", p.uid).put("token", p.token);
  }

  /** The device login of another phone, then a name in its profile. */
  static Peer peer() throws Exception {
    JSONObject login = server(new JSONObject().put("action", "1W5JBki4eZSQLJSA")
        .put("device_id", "peer-" + UUID.randomUUID()).put("key", "k").put("pw", "p"));
    Peer p = new Peer();
    p.uid = login.getJSONObject("user").getInt("uid");
    p.token = login.getJSONObject("user").getString("token");
    p.name = "peer" + p.uid;
    JSONObject saved = server(as(p, "KgB39lC2WKWP1wr6")
        .put("info_list", new JSONObject().put("username", p.name)));
    assertTrue(saved.toString(), saved.getBoolean("state"));
    return p;
  }

  /** The peer yos the app's user (the friend request action); gives the request's yrid. */
  static int requestFrom(Peer p) throws Exception {
    JSONObject r = server(as(p, "XZYtFngApsQH1pqK").put("to_uid", ElevenApplication.userId));
    assertTrue(r.toString(), r.getBoolean("state"));
    return r.getJSONObject("yorequest").getInt("yrid");
  }

  /** The peer and the app's user become friends (a request, accepted); gives the yo chat's id. */
  static int friendOf(Peer p) throws Exception {
    int yrid = requestFrom(p);
    JSONObject r = server(asApp("wAHxTQkhQDWu8OcW")
        .put("yrid_list", new JSONObject().put("0", String.valueOf(yrid))).put("accept_flag", "1"));
    return r.getJSONArray("yo").getJSONObject(0).getInt("chatid");
  }

  /** The peer sends a text in the yo chat (the send action, as the peer's phone does). */
  static void say(Peer p, int chatId, String text) throws Exception {
    JSONObject r = server(as(p, "1HG2ypr7YvXhWz9V").put("chatid", chatId).put("type", 1)
        .put("content", text).put("at_uid", "").put("time", System.currentTimeMillis() / 1000));
    assertTrue(r.toString(), r.getBoolean("state"));
  }

  static TextView findText(View v, String text) {
    if (v instanceof TextView && text.equals(((TextView) v).getText().toString())
        && v.isShown()) {
      return (TextView) v;
    }
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) {
        TextView t = findText(g.getChildAt(i), text);
        if (t != null) {
          return t;
        }
      }
    }
    return null;
  }

  static TextView findTextAnywhere(View v, String text) {
    if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
      return (TextView) v;
    }
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        TextView t = findTextAnywhere(((ViewGroup) v).getChildAt(i), text);
        if (t != null) {
          return t;
        }
      }
    }
    return null;
  }

  static boolean shows(Activity a, String text) {
    return findText(a.getWindow().getDecorView(), text) != null;
  }

  static YoMyYoActivity openFriendList() {
    RecordingLauncher.started.clear();
    RecordingLauncher.codes.clear();
    Intent intent = new Intent().putExtra("fromClass", "MainSlidingMenu")
        .putExtra("implement_yo_list_start_activity_for_result", new RecordingLauncher());
    return Robolectric.buildActivity(YoMyYoActivity.class, intent).setup().get();
  }

  // J23: the friend list fetches the friends and their messages from the server and shows the
  // friend's row with the last message.
  @Test
  public void friendListShowsFriend() throws Exception {
    loginAsNewUser();
    Peer friend = peer();
    int chatId = friendOf(friend);
    say(friend, chatId, "hi from " + friend.name);

    YoMyYoActivity list = openFriendList();

    assertTrue("the friend's row", waitFor(() -> shows(list, "hi from " + friend.name), 10000));
  }

  // J23, J26, J27: the Yo page of the main menu opens the received requests; accepting one makes
  // the two friends, and back on the page the friend is listed and the header tells of no request.
  @Test
  public void acceptingRequestMakesFriend() throws Exception {
    loginAsNewUser();
    Peer asker = peer();
    requestFrom(asker);
    MainSlidingMenu menu = openMenuOnYo();
    YoMyYoActivity list = (YoMyYoActivity) menu.getLocalActivityManager().getActivity("B");
    list.findViewById(R.id.requestLayout).performClick();
    IntentForResult opened = shadowOf(menu).getNextStartedActivityForResult();

    NewYoMyRequestAndFriendRequestActivity screen = Robolectric
        .buildActivity(NewYoMyRequestAndFriendRequestActivity.class, opened.intent).setup().get();
    assertTrue("the request's row", waitFor(() -> shows(screen, asker.name), 10000));
    TextView accept = findText(screen.getWindow().getDecorView(), "接受");
    assertNotNull("the accept button", accept);
    accept.performClick();

    assertTrue("shown as accepted", waitFor(() -> shows(screen, "已接受"), 10000));
    JSONArray yo = server(asApp("lyEzOxPKVR97YBZe")).getJSONArray("yo");
    assertEquals("the server's friends", 1, yo.length());
    assertTrue("the stored friend", waitFor(
        () -> ElevenApplication.database.getYoList(ElevenApplication.userId).size() == 1, 10000));
    screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    shadowOf(menu).receiveResult(opened.intent, shadowOf(screen).getResultCode(),
        shadowOf(screen).getResultIntent());
    assertTrue("the new friend's row", waitFor(() -> shows(list, asker.name), 3000));
    assertTrue("the header", shows(list, "暂时没有其他人yo你"));
  }

  // J28, J29: a text typed in a Yo chat is sent to the friend and shows in the chat.
  @Test
  public void chatMessageIsSentAndShows() throws Exception {
    loginAsNewUser();
    Peer friend = peer();
    int chatId = friendOf(friend);

    YoChatActivity chat = openChat(chatId);
    assertTrue("the chat's partner", waitFor(() -> shows(chat, friend.name), 10000));
    EditText input = chat.findViewById(R.id.chat_input_text);
    input.setText("hello friend");
    chat.findViewById(R.id.icon_send_message).performClick();

    assertTrue("the message in the chat", waitFor(() -> shows(chat, "hello friend"), 10000));
    JSONArray seen = server(as(friend, "NYZV2MWhUOufA9gg").put("chatid", chatId))
        .getJSONArray("yocontent");
    assertEquals(1, seen.length());
    assertEquals("hello friend", seen.getJSONObject(0).getString("content"));
    assertEquals("", input.getText().toString());
    assertReceivedNow("yo_content", "hello friend", "receive_milli_time");
  }

  @Test
  public void aBigEmojiSentOfflineStaysInTheChatAsUnsent() throws Exception {
    loginAsNewUser();
    Peer friend = peer();
    YoChatActivity chat = openChat(friendOf(friend));
    assertTrue("the chat's partner", waitFor(() -> shows(chat, friend.name), 10000));
    shadowOf((ConnectivityManager) chat.getSystemService(Context.CONNECTIVITY_SERVICE))
        .setActiveNetworkInfo(null);

    chat.onEmojiClicked(new Emojicon("big_1"), true);
    assertTrue("no unsent row", waitFor(() -> !chat.messages.isEmpty()
        && chat.messages.get(chat.messages.size() - 1).getFileRetries() == 1, 5000));
  }

  static Dialog latestDialog() {
    return ShadowDialog.getLatestDialog();
  }

  static YoChatActivity openChat(int chatId) {
    Intent intent = new Intent().putExtra("chatid", chatId).putExtra("whereFrom", "YoChatActivity");
    return openUntilTheEnd(YoChatActivity.class, intent);
  }

  // J24: a long press on a friend's row, "删除" and the confirmation delete the friend.
  @Test
  public void deletingFriendRemovesRow() throws Exception {
    loginAsNewUser();
    Peer friend = peer();
    int chatId = friendOf(friend);
    say(friend, chatId, "bye from " + friend.name);
    YoMyYoActivity list = openFriendList();
    assertTrue("the friend's row", waitFor(() -> shows(list, "bye from " + friend.name), 10000));

    View row = findText(list.getWindow().getDecorView(), "bye from " + friend.name);
    while (row.getId() != R.id.rl_front) {
      row = (View) row.getParent();
    }
    row.performLongClick();
    idle(100);
    View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    menu.findViewById(R.id.deleteButton).performClick();
    idle(100);
    Dialog confirm = latestDialog();
    assertEquals("删除好友", ((TextView) confirm.findViewById(R.id.title)).getText().toString());
    confirm.findViewById(R.id.confirm).performClick();

    assertTrue("the toast", waitFor(() -> "删除好友成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
    assertTrue("the row is gone", waitFor(() -> !shows(list, "bye from " + friend.name), 3000));
    assertEquals(0, ElevenApplication.database.getYoList(ElevenApplication.userId).size());
    JSONObject seenByFriend = server(as(friend, "lyEzOxPKVR97YBZe")).getJSONArray("yo").getJSONObject(0);
    assertEquals("the friendship ended on the server", 1, seenByFriend.getInt("quit"));
  }

  // J27: "clear" on the received tab and its confirmation refuse every waiting request.
  @Test
  public void clearingRequestsRefusesThemAll() throws Exception {
    loginAsNewUser();
    Peer first = peer();
    Peer second = peer();
    requestFrom(first);
    requestFrom(second);
    Intent intent = new Intent().putExtra("currentView", 0).putExtra("fromClass", "YoMyYoActivity");
    NewYoMyRequestAndFriendRequestActivity screen = Robolectric
        .buildActivity(NewYoMyRequestAndFriendRequestActivity.class, intent).setup().get();
    assertTrue("both rows", waitFor(() -> shows(screen, first.name) && shows(screen, second.name), 10000));

    screen.findViewById(R.id.ivMenu).performClick();
    idle(100);
    Dialog confirm = latestDialog();
    assertEquals("清空好友请求", ((TextView) confirm.findViewById(R.id.title)).getText().toString());
    confirm.findViewById(R.id.confirm).performClick();

    assertTrue("the rows are gone",
        waitFor(() -> !shows(screen, first.name) && !shows(screen, second.name), 10000));
    for (Peer p : new Peer[] {first, second}) {
      JSONArray sent = server(as(p, "lyEzOxPKVR97YBZe")).getJSONArray("yorequest");
      assertEquals("refused on the server", 2, sent.getJSONObject(0).getInt("state"));
    }
    assertEquals(0, server(asApp("lyEzOxPKVR97YBZe")).getJSONArray("yo").length());
  }

  // J27: the "我的请求" tab turns the page, and "clear" there is about the user's own requests.
  @Test
  public void sentTabTurnsThePageAndClearIsAboutOwnRequests() throws Exception {
    loginAsNewUser();
    NewYoMyRequestAndFriendRequestActivity screen = openRequests(0);
    TextView mine = (TextView) ((RadioGroup) screen.findViewById(R.id.tab_rg_menu)).getChildAt(1);
    assertEquals("我的请求", mine.getText().toString());
    mine.performClick();
    idle(100);
    screen.findViewById(R.id.ivMenu).performClick();
    idle(100);
    assertEquals("清空我的请求", ((TextView) latestDialog().findViewById(R.id.title)).getText().toString());
  }

  // J28, J30: the chat shows the friend's name and messages; the person icon opens the friend's profile.
  @Test
  public void chatShowsFriendAndOpensProfile() throws Exception {
    loginAsNewUser();
    Peer friend = peer();
    int chatId = friendOf(friend);
    say(friend, chatId, "are you there?");

    YoChatActivity chat = openChat(chatId);

    assertTrue("the friend's message", waitFor(() -> shows(chat, "are you there?"), 10000));
    assertTrue("the friend's name as title", waitFor(() -> shows(chat, friend.name), 10000));
    chat.findViewById(R.id.yo_detail_title_bar).performClick();
    Intent profile = shadowOf(chat).getNextStartedActivity();
    assertEquals(PersonalInformationActivity.class.getName(), profile.getComponent().getClassName());
    assertEquals(friend.uid, profile.getIntExtra("uid", 0));
    // on the friend's page, a page of topics that the stand-in refuses frees the footer
    PersonalInformationActivity page =
        Robolectric.buildActivity(PersonalInformationActivity.class, profile).setup().get();
    XListView topics = page.findViewById(R.id.list_bbs);
    for (int i = 0; i < 100 && (i <= 20 || topics.isLoadingMore()); i++) {
      if (i == 20) { // the page is loaded: the next one is refused
        ElevenApplication.currentCity = "not-a-token";
        topics.startLoadMore();
      }
      Thread.sleep(100);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
    assertFalse("the footer stays loading after a refusal", topics.isLoadingMore());
  }

  // J30, J23: Back leaves the chat with its id as the result and keeps the unsent draft; the chat,
  // opened on the main menu's Yo page, loses its count of new messages there.
  @Test
  public void leavingChatReturnsItAndKeepsDraft() throws Exception {
    loginAsNewUser();
    Peer friend = peer();
    int chatId = friendOf(friend);
    say(friend, chatId, "one");
    say(friend, chatId, "two");
    MainSlidingMenu menu = openMenuOnYo();
    YoMyYoActivity list = (YoMyYoActivity) menu.getLocalActivityManager().getActivity("B");
    assertTrue("the count", waitFor(() -> shows(list, "[2条]"), 10000));
    IntentForResult opened = openChatFrom(menu, list, friend.name);
    YoChatActivity chat = Robolectric.buildActivity(YoChatActivity.class, opened.intent).setup().get();
    assertTrue("the chat's partner", waitFor(() -> shows(chat, friend.name), 10000));
    ((EditText) chat.findViewById(R.id.chat_input_text)).setText("half a thought");

    chat.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

    assertTrue(chat.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(chat).getResultCode());
    assertEquals(chatId, shadowOf(chat).getResultIntent().getIntExtra("yoId", 0));
    assertFalse(shadowOf(chat).getResultIntent().hasExtra("timeOut"));
    SharedPreferences drafts = chat.getSharedPreferences("chat_temp", 0);
    assertEquals("half a thought", drafts.getString("temp_friend", null));
    shadowOf(menu).receiveResult(opened.intent, shadowOf(chat).getResultCode(),
        shadowOf(chat).getResultIntent());
    assertTrue("the count stays", waitFor(() -> !shows(list, "[2条]"), 3000));
  }

  // J28, J30: a friend who deleted the user: the chat says so, and Back reports the chat as gone.
  @Test
  public void chatDeletedByFriendSaysSoAndLeavesAsGone() throws Exception {
    loginAsNewUser();
    Peer friend = peer();
    int chatId = friendOf(friend);
    assertTrue(server(as(friend, "zh7L8DYFobWSTaK5").put("chatid", chatId)).getBoolean("state"));

    YoChatActivity chat = openChat(chatId);

    assertTrue("the deleted dialog", waitFor(() -> latestDialog() != null && latestDialog().isShowing()
        && findText(latestDialog().getWindow().getDecorView(), "您已被对方删除，退出后会话将会消失！") != null,
        10000));
    chat.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    assertEquals(chatId, shadowOf(chat).getResultIntent().getIntExtra("yoId", 0));
    assertTrue(shadowOf(chat).getResultIntent().getBooleanExtra("timeOut", false));
  }

  // J23, J26: the request header of the friend list opens the requests screen (request 12).
  @Test
  public void headerOpensRequests() throws Exception {
    loginAsNewUser();
    YoMyYoActivity list = openFriendList();
    idle(200);

    list.findViewById(R.id.requestLayout).performClick();

    assertEquals(1, RecordingLauncher.started.size());
    assertEquals(NewYoMyRequestAndFriendRequestActivity.class.getName(),
        RecordingLauncher.started.get(0).getComponent().getClassName());
    assertEquals(12, (int) RecordingLauncher.codes.get(0));
    assertEquals(0, RecordingLauncher.started.get(0).getIntExtra("currentView", -1));
  }

  static NewYoMyRequestAndFriendRequestActivity openRequests(int tab) {
    Intent intent = new Intent().putExtra("currentView", tab).putExtra("fromClass", "YoMyYoActivity");
    return Robolectric.buildActivity(NewYoMyRequestAndFriendRequestActivity.class, intent).setup().get();
  }

  /** Taps the row of the list (by its id) that shows text. */
  static void tapRow(Activity a, int listId, String text) {
    ListView lv = a.findViewById(listId);
    View v = findText(lv, text);
    assertNotNull(text, v);
    int position = lv.getPositionForView(v);
    lv.performItemClick(v, position, lv.getItemIdAtPosition(position));
  }

  // J26: a received request already accepted opens the chat with its sender; a waiting one opens
  // the sender's profile.
  @Test
  public void requestRowsOpenChatOrProfile() throws Exception {
    loginAsNewUser();
    Peer friend = peer();
    int chatId = friendOf(friend);
    Peer asker = peer();
    requestFrom(asker);
    NewYoMyRequestAndFriendRequestActivity screen = openRequests(0);
    assertTrue("both rows", waitFor(() -> shows(screen, friend.name) && shows(screen, asker.name), 10000));
    assertFalse("the accepted label takes no tap",
        findText(screen.getWindow().getDecorView(), "已接受").isClickable());

    tapRow(screen, R.id.lvFriendRequest, friend.name);
    Intent chat = shadowOf(screen).getNextStartedActivity();
    assertEquals(YoChatActivity.class.getName(), chat.getComponent().getClassName());
    assertEquals(chatId, chat.getIntExtra("chatid", 0));

    tapRow(screen, R.id.lvFriendRequest, asker.name);
    Intent profile = shadowOf(screen).getNextStartedActivity();
    assertEquals(PersonalInformationActivity.class.getName(), profile.getComponent().getClassName());
    assertEquals(asker.uid, profile.getIntExtra("uid", 0));
  }

  // J26: the user's own request shows on the "sent" tab as waiting; sent from the addressee's
  // profile page (no comment), it knows the addressee by name and opens that profile.
  @Test
  public void sentRequestShowsAsWaiting() throws Exception {
    loginAsNewUser();
    Peer wanted = peer();
    JSONObject sent = server(asApp("XZYtFngApsQH1pqK").put("to_uid", wanted.uid));
    assertTrue(sent.toString(), sent.getBoolean("state"));
    NewYoMyRequestAndFriendRequestActivity screen = openRequests(1);
    // The pager under Robolectric leaves the second page's rows unlaid: the row is read from the
    // list's adapter as the list would draw it.
    assertTrue("the sent request", waitFor(() -> screen.findViewById(R.id.lvMyRequest) != null
        && ((ListView) screen.findViewById(R.id.lvMyRequest)).getAdapter().getCount() == 3, 10000));
    ListView sentList = screen.findViewById(R.id.lvMyRequest);
    View row = sentList.getAdapter().getView(1, null, sentList);
    assertNotNull(findTextAnywhere(row, wanted.name));
    assertNotNull(findTextAnywhere(row, "等待接受"));

    sentList.performItemClick(row, 1, 0);
    Intent profile = shadowOf(screen).getNextStartedActivity();
    assertEquals(PersonalInformationActivity.class.getName(), profile.getComponent().getClassName());
    assertEquals(wanted.uid, profile.getIntExtra("uid", 0));
  }

  // J23: a pushed Yo message updates the friend's row in place.
  @Test
  public void pushedMessageUpdatesRow() throws Exception {
    loginAsNewUser();
    Peer friend = peer();
    int chatId = friendOf(friend);
    say(friend, chatId, "first words");
    YoMyYoActivity list = openFriendList();
    assertTrue("the friend's row", waitFor(() -> shows(list, "first words"), 10000));

    list.sendBroadcast(new Intent("com.selnevio.eleven.yo.chat").putExtra("chatid", chatId)
        .putExtra("type", 61).putExtra("send_time", (int) (System.currentTimeMillis() / 1000))
        .putExtra("content", "pushed words"));

    assertTrue("the new message", waitFor(() -> shows(list, "pushed words"), 3000));
    assertFalse(shows(list, "first words"));
  }

  /** The main menu, as the login opens it, turned to its Yo page. */
  static MainSlidingMenu openMenuOnYo() {
    MainSlidingMenu menu = Robolectric.buildActivity(MainSlidingMenu.class).setup().get();
    menu.findViewById(R.id.rightTabLayout).performClick();
    shadowOf(menu).clearNextStartedActivities();
    return menu;
  }

  /** Taps the Yo page's row that shows the text: the chat the menu is asked to open. */
  static IntentForResult openChatFrom(MainSlidingMenu menu, YoMyYoActivity list, String text) {
    View row = findText(list.getWindow().getDecorView(), text);
    while (row.getId() != R.id.rl_front) {
      row = (View) row.getParent();
    }
    shadowOf(menu).clearNextStartedActivities();
    row.performClick();
    return shadowOf(menu).getNextStartedActivityForResult();
  }

  // J31, J28: a friend's message announced by push shows in the open chat.
  @Test
  public void pushedMessageShowsInOpenChat() throws Exception {
    loginAsNewUser();
    Peer friend = peer();
    int chatId = friendOf(friend);
    YoChatActivity chat = openChat(chatId);
    assertTrue("the chat's partner", waitFor(() -> shows(chat, friend.name), 10000));
    waitFor(() -> false, 1000);
    say(friend, chatId, "news by push");
    assertFalse(shows(chat, "news by push"));

    PushManager.getInstance().deliverPayload(chat, new JSONObject().put("type", 61)
        .put("chatid", chatId).put("from_uid", friend.uid).put("content", "news by push")
        .put("from_name", friend.name).put("send_time", (int) (System.currentTimeMillis() / 1000))
        .put("r", (int) (Math.random() * 1000000)).toString());

    assertTrue("the pushed message", waitFor(() -> shows(chat, "news by push"), 10000));
  }

  // J29, J23: a message to a friend who has meanwhile deleted the user is refused; the chat, opened
  // on the main menu's Yo page, says so, and back there it has left the list.
  @Test
  public void sendingToFormerFriendShowsDeleted() throws Exception {
    loginAsNewUser();
    Peer friend = peer();
    int chatId = friendOf(friend);
    MainSlidingMenu menu = openMenuOnYo();
    YoMyYoActivity list = (YoMyYoActivity) menu.getLocalActivityManager().getActivity("B");
    assertTrue("the friend's row", waitFor(() -> shows(list, friend.name), 10000));
    IntentForResult opened = openChatFrom(menu, list, friend.name);
    YoChatActivity chat = Robolectric.buildActivity(YoChatActivity.class, opened.intent).setup().get();
    assertTrue("the chat's partner", waitFor(() -> shows(chat, friend.name), 10000));
    assertTrue(server(as(friend, "zh7L8DYFobWSTaK5").put("chatid", chatId)).getBoolean("state"));

    ((EditText) chat.findViewById(R.id.chat_input_text)).setText("still there?");
    chat.findViewById(R.id.icon_send_message).performClick();

    assertTrue("the deleted dialog", waitFor(() -> latestDialog() != null && latestDialog().isShowing()
        && findText(latestDialog().getWindow().getDecorView(), "您已被对方删除，退出后会话将会消失！") != null,
        10000));
    assertFalse("nothing reached the chat",
        server(asApp("NYZV2MWhUOufA9gg").put("chatid", chatId)).has("yocontent"));
    chat.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    shadowOf(menu).receiveResult(opened.intent, shadowOf(chat).getResultCode(),
        shadowOf(chat).getResultIntent());
    assertTrue("the row stays", waitFor(() -> !shows(list, friend.name), 3000));
    assertEquals(0, ElevenApplication.database.getYoList(ElevenApplication.userId).size());
  }

  // J28: voice messages of both show in the Yo chat with their length.
  @Test
  public void voiceMessagesShowTheirLength() throws Exception {
    loginAsNewUser();
    Peer friend = peer();
    int chatId = friendOf(friend);
    server(as(friend, "1HG2ypr7YvXhWz9V").put("chatid", chatId).put("type", 2).put("content", "4")
        .put("at_uid", "").put("time", 0));
    // the user's own voice, sent from another phone of theirs
    server(asApp("1HG2ypr7YvXhWz9V").put("chatid", chatId).put("type", 2).put("content", "9")
        .put("at_uid", "").put("time", 0));

    YoChatActivity chat = openChat(chatId);

    assertTrue("both voices", waitFor(() -> shows(chat, "4\"") && shows(chat, "9\""), 10000));
  }

  // a voice the server doesn't have gives no local file, so the chat keeps fetching it on a tap
  @Test
  public void aVoiceThatCannotBeFetchedGivesNoLocalFile() {
    assertNull(AudioUtils.downloadAudio("http://media.example/upload_img/gone.amr",
        PathConfig.voiceDir, "775"));
  }

  // J28: pulling down an empty chat fetches the older messages from the server and shows them.
  @Test
  public void pullingDownShowsOlderMessages() throws Exception {
    loginAsNewUser();
    Peer friend = peer();
    int chatId = friendOf(friend);
    say(friend, chatId, "words of old");
    Thread.sleep(1000); // older by a second at least: the history asks for what is before now
    // the phone fetched its chats' contents after these words (the time ChatUpdateTask stores)
    ElevenApplication.database.updateUserField(ElevenApplication.userId, "chatcontent_update_time",
        (int) (System.currentTimeMillis() / 1000) + 1);
    YoChatActivity chat = openChat(chatId);
    assertTrue("the chat's partner", waitFor(() -> shows(chat, friend.name), 10000));
    assertFalse(shows(chat, "words of old"));

    chat.messageList.startRefresh();

    assertTrue("the older message", waitFor(() -> shows(chat, "words of old"), 10000));
  }
}
