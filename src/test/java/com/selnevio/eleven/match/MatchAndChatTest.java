/*
 * Runs the match and the chat that follows it against the FakeServer. Helpers from MatchTestBase
 * log users in, add a second phone user and open matches, and call() acts at the server as a given
 * user. Assertions read the intents an activity started, public fields of MainActivity and
 * ChatActivity, the local database, and what the partner fetches from the server. Background work
 * means most checks poll with waitFor under a time limit. openMatchFrom is shared by several
 * tests: it taps the menu's match button and builds the MainActivity from the intent that tap
 * started.
 */
package com.selnevio.eleven.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.selnevio.eleven.R;
import com.selnevio.eleven.activity.ChatActivity;
import com.selnevio.eleven.activity.MainActivity;
import com.selnevio.eleven.activity.MainSlidingMenu;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.model.FileEntry;
import com.selnevio.eleven.service.ChatService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.Actions;
import server.FakeServer;

/** The match in the session (MainActivity, FirstMatchTask) and the chat that follows it. */
@RunWith(RobolectricTestRunner.class)
public class MatchAndChatTest extends MatchTestBase {

  /**
   * The day's first match: the app's user opens the match screen from the menu at a stand-in just
   * started, waits alone (nobody paired yet) past the waiting hints, until a partner's phone logs
   * in; the two are matched, and the app opens the chat.
   */
  @Test
  public void twoUsersAreMatchedAndTheChatOpens() throws Exception {
    // The static actions of FakeServer are saved and replaced with a new Actions instance. The
    // finally block puts the saved one back, so later tests see the earlier state.
    Actions earlier = FakeServer.actions();
    ReflectionHelpers.setStaticField(FakeServer.class, "actions", new Actions());
    try {
      loginCheckedUserInWindow();
      MainSlidingMenu menu = Robolectric.buildActivity(MainSlidingMenu.class).setup().get();
      assertTrue("no waiting hints", waitFor( // the menu's sync brings them
          () -> ElevenApplication.database.getMatchTexts().size() > 1, 10000));
      MainActivity main = openMatchFrom(menu);
      // The test gives the match screen window focus itself, after setup.
      main.onWindowFocusChanged(true);
      // Waits up to 30 s for tipIndex to pass 3, so the user has waited through four hints before
      // a partner appears.
      assertTrue("the 4th hint never came", waitFor(() -> main.tipIndex > 3, 30000));
      User other = otherPhoneUser(); // the latest phone to log in: the stand-in pairs the two
      // Acting as the partner, sets an avatar URL built from the partner's uid; for example, uid
      // 42 gives …/upload_img/42_1.jpg.
      call(other, "KgB39lC2WKWP1wr6", "info_list",
          new JSONObject().put("avatar", "http://media.example/upload_img/" + other.uid + "_1.jpg"));
      Intent chat = chatOpenedBy(main);

      // The partner's own fetch, with match_time 0, must report success. The chat id it returns
      // must match both the opened intent's extras and the first chat in the local database.
      JSONObject seen = call(other, "hlseyolmCbnTcvni", "match_time", 0);
      assertTrue(seen.toString(), seen.optBoolean("success_flag"));
      int chatId = seen.getJSONObject("chat").getInt("chatid");
      assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
      assertEquals(chatId, chat.getIntExtra("chatid", -1));
      assertEquals(other.uid, chat.getIntExtra("uid", -1));
      assertEquals(chatId, ElevenApplication.database.getFirstChatId(ElevenApplication.userId));
    } finally {
      ReflectionHelpers.setStaticField(FakeServer.class, "actions", earlier);
    }
  }

  /** The menu's sync of the user's details brings the waiting hints and the chat's truth questions. */
  @Test
  public void theMenusSyncBringsTheWaitingHintsAndTheTruthQuestions() throws Exception {
    freshLogin();
    Robolectric.buildActivity(MainSlidingMenu.class).setup();
    assertTrue("no waiting hints", waitFor(
        () -> ElevenApplication.database.getMatchTexts().size() > 1, 10000));
    try (Cursor truths = ElevenApplication.database.queryTotals(ElevenApplication.userId, 1)) {
      assertTrue("no truth questions", truths.getCount() > 0);
    }
  }

  @Test
  public void aTextSentInTheChatReachesThePartnerAndShowsInTheList() throws Exception {
    User[] partner = new User[1];
    ChatActivity chat = openMatchedChat(partner);
    User other = partner[0];
    // 11 min 11 s is 11 × 60 + 11 = 671 s, so the remaining time can be at most 671.
    assertTrue("a match chat lasts 11 min 11 s", chat.remainingTime <= 671);

    chat.inputEditText.setText("你好呀");
    chat.findViewById(R.id.activity_chat_send_btn).performClick();

    final int chatId = chat.chatId;
    // Polls what the partner fetches from update_time 0 for a message with this chat id, this text
    // and the user as sender. The lambda cannot throw JSONException, so the catch turns it into a
    // failed assertion.
    assertTrue("the partner never got the text", waitFor(() -> {
      try {
        JSONArray got = call(other, "DyLoxUnCFvXkvuro", "update_time", 0).getJSONArray("chatcontent");
        for (int i = 0; i < got.length(); i++) {
          JSONObject m = got.getJSONObject(i);
          if (m.getInt("chatid") == chatId && m.getString("content").equals("你好呀")
              && m.getInt("from_uid") == ElevenApplication.userId) {
            return true;
          }
        }
        return false;
      } catch (Exception e) {
        throw new AssertionError(e);
      }
    }, 10000));
    // Idles so the list and adapter can take in the sent row before they are read.
    idle(500);
    FileEntry last = chat.messageList.get(chat.messageList.size() - 1);
    assertEquals("你好呀", last.getFileName());
    assertEquals(20, last.getFileFlags()); // sent by the user
    // The adapter must count exactly the rows in messageList.
    assertEquals(chat.messageList.size(), chat.chatAdapter.getCount());
    assertReceivedNow("chat_user_content", "你好呀", "receive_mill_time");
  }

  @Test
  public void aPartnersTextPushedWhileTheChatIsOpenShowsInTheList() throws Exception {
    User[] other = new User[1];
    ChatActivity chat = openMatchedChat(other);
    idle(500);
    // The partner sends through the server first. send_time and ccid from its reply fill the
    // push's send_time and r, so the push matches a stored message.
    JSONObject sent = call(other[0], "wW8St83OM8LHKe2i", "chatid", chat.chatId, "type", 1,
        "content", "晚上好", "at_uid", "", "time", 0).getJSONObject("chatcontent");
    PushManager.getInstance().deliverPayload(chat, new JSONObject().put("type", 91)
        .put("chatid", chat.chatId).put("from_uid", other[0].uid).put("content", "晚上好")
        .put("send_time", sent.getInt("send_time")).put("r", sent.getInt("ccid")).toString());

    // the push reaches the open chat, which asks its service to fetch the chat
    Intent[] started = new Intent[1];
    // getNextStartedService consumes the intents it returns. Only a ChatService intent is kept,
    // because another service may have started first. The result of waitFor is not checked; the
    // assertNotNull below reports the failure.
    waitFor(() -> {
      Intent i = shadowOf(chat).getNextStartedService();
      if (i != null && i.getComponent().getClassName().equals(ChatService.class.getName())) {
        started[0] = i;
      }
      return started[0] != null;
    }, 5000);
    Intent service = started[0];
    assertNotNull("the push never reached the open chat", service);
    assertEquals(ChatService.class.getName(), service.getComponent().getClassName());
    assertEquals(chat.chatId, service.getIntExtra("chatId", -1));
    Robolectric.buildService(ChatService.class, service).create().startCommand(0, 1); // the system runs it
    assertTrue("the text never showed", waitFor(() -> {
      for (FileEntry m : chat.messageList) {
        if ("晚上好".equals(m.getFileName()) && m.getFileFlags() == 21) {
          return true;
        }
      }
      return false;
    }, 10000));
  }

  @Test
  public void pullingDownANewChatSaysThereIsNoOlderMessage() throws Exception {
    ChatActivity chat = openMatchedChat(new User[1]);
    // startRefresh acts as the pull-down gesture on a chat that has no older messages.
    chat.messageListView.startRefresh();
    assertTrue(waitFor(() -> "没有历史消息了！".equals(ShadowToast.getTextOfLatestToast()), 10000));
  }

  @Test
  public void theMenusMatchButtonStartsMatchingOrResumesTheMatchChat() throws Exception {
    // First case: right after login there is no match chat, so the button must open MainActivity.
    freshLogin();
    MainSlidingMenu menu = Robolectric.buildActivity(MainSlidingMenu.class).setup().get();
    menu.findViewById(R.id.matchButton).performClick();
    Intent next = shadowOf(menu).getNextStartedActivity();
    assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

    loginCheckedUserInWindow();
    otherPhoneUser();
    // Second case: once a match has opened a chat, a new menu's button must reopen ChatActivity
    // with that same chat id.
    int chatId = openMatch().getIntExtra("chatid", -1);
    menu = Robolectric.buildActivity(MainSlidingMenu.class).setup().get();
    menu.findViewById(R.id.matchButton).performClick();
    next = shadowOf(menu).getNextStartedActivity();
    assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
    assertEquals(chatId, next.getIntExtra("chatid", -1));
  }

  /** Back from the match screen returns to the running menu; matching in the background replaces it. */
  @Test
  public void theMatchScreenLeadsBackToTheMenuItCameFrom() throws Exception {
    freshLogin();
    MainActivity main = openMatchFrom(Robolectric.buildActivity(MainSlidingMenu.class).setup().get());
    // The list is cleared so that a null below can only mean the back key started nothing.
    shadowOf(main).clearNextStartedActivities();
    main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    assertTrue(main.isFinishing());
    assertNull("a second menu", shadowOf(main).getNextStartedActivity());

    loginCheckedUserInWindow();
    MainSlidingMenu menu = Robolectric.buildActivity(MainSlidingMenu.class).setup().get();
    main = openMatchFrom(menu);
    main.onWindowFocusChanged(true);
    // Waits for appState to reach 2, the value the test treats as matching, before the right
    // button is tapped.
    assertTrue("no matching", waitFor(() -> ElevenApplication.appState == 2, 10000));
    // The guide preference is written before the tap so the button's handler reads the value 1.
    main.getSharedPreferences("guide", 0).edit().putInt("has_enter_background_inform", 1).commit();
    shadowOf(main).clearNextStartedActivities();
    main.findViewById(R.id.right_image_button).performClick();
    // The menu the match screen came from must finish, and a new MainSlidingMenu must be started
    // in its place.
    assertTrue("the old menu stays", menu.isFinishing());
    assertEquals(MainSlidingMenu.class.getName(),
        shadowOf(main).getNextStartedActivity().getComponent().getClassName());
  }

  private static MainActivity openMatchFrom(MainSlidingMenu menu) {
    // Clears earlier starts so that the next started activity is the one this tap started.
    shadowOf(menu).clearNextStartedActivities();
    menu.findViewById(R.id.matchButton).performClick();
    Intent match = shadowOf(menu).getNextStartedActivity();
    return Robolectric.buildActivity(MainActivity.class, match).setup().get();
  }

  @Test
  public void aUserWithNoMatchesLeftTodayIsToldSoAndNotMatched() throws Exception {
    User me = loginCheckedUserInWindow();
    // ten partners left today: the count the app keeps from the server's kick_count
    ElevenApplication.database.updateUserField(me.uid, "kick_count", 0);
    // Reloads the profile so the app reads the kick_count just written to the database.
    ElevenApplication.refreshUserProfile();
    otherPhoneUser();

    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    main.onWindowFocusChanged(true);
    // Runs 20 rounds of sleeping and idling instead of using waitFor. The check is that no match
    // happens, so there is nothing to wait for.
    for (int i = 0; i < 20; i++) {
      Thread.sleep(50);
      idle(250);
    }
    Dialog notice = ReflectionHelpers.getField(main, "noticeDialog");
    assertNotNull("no notice", notice);
    assertTrue(notice.isShowing());
    // appState must be 1, the value it holds when no matching is under way, and the server must
    // list no chat for the user.
    assertEquals(1, ElevenApplication.appState);
    assertEquals(0, call(me, "Qr6iXDq4kdH9Rb34", "update_time", 0).getJSONArray("chat").length());
    assertNull(shadowOf(main).getNextStartedActivity());
  }

  @Test
  public void aTextToAPartnerWhoHasLeftEndsTheChat() throws Exception {
    User[] other = new User[1];
    ChatActivity chat = openMatchedChat(other);
    int chatId = chat.chatId;
    // The partner leaves at the server before the user's text is sent.
    call(other[0], "VmlJOacm6dvvea4U", "chatid", chatId, "like_flag", 0, "reason", 0);

    chat.inputEditText.setText("还在吗");
    chat.findViewById(R.id.activity_chat_send_btn).performClick();

    assertTrue("the chat never ended", waitFor(
        () -> chat.resultDialog != null && chat.resultDialog.isShowing(), 10000));
    // The chat must be quitting, be gone as the first local chat, and its text must never have
    // reached the partner.
    assertTrue(chat.isQuitting);
    assertTrue(ElevenApplication.database.getFirstChatId(ElevenApplication.userId) != chatId);
    JSONArray got = call(other[0], "DyLoxUnCFvXkvuro", "update_time", 0).getJSONArray("chatcontent");
    for (int i = 0; i < got.length(); i++) {
      assertTrue(!"还在吗".equals(got.getJSONObject(i).getString("content")));
    }
  }

  /** Voice messages of both, fetched when the chat opens, show their rows with their length. */
  @Test
  public void voiceMessagesShowTheirLength() throws Exception {
    loginCheckedUserInWindow();
    User other = otherPhoneUser();
    Intent intent = openMatch();
    int chatId = intent.getIntExtra("chatid", -1);
    // Both voices are sent through the server before the chat opens: the partner's with content 3
    // and the user's own, from appUser, with content 7.
    call(other, "wW8St83OM8LHKe2i", "chatid", chatId, "type", 2, "content", "3", "at_uid", "", "time", 0);
    // the user's own voice, sent from another phone of theirs
    call(appUser(), "wW8St83OM8LHKe2i", "chatid", chatId, "type", 2, "content", "7", "at_uid", "", "time", 0);

    ChatActivity chat = openChat(intent);
    assertTrue("the voices never came", waitFor(() -> "7".equals(
        chat.messageList.get(chat.messageList.size() - 1).getFileName()), 10000));
    int last = chat.messageList.size() - 1;
    // The partner's voice is the second-last row and the user's is the last. Each length shows as
    // its content followed by a double quote, such as 3".
    View partners = chat.chatAdapter.getView(last - 1, null, chat.messageListView);
    View mine = chat.chatAdapter.getView(last, null, chat.messageListView);
    assertEquals("3\"", ((TextView) partners.findViewById(R.id.chat_voice_time_lenth)).getText().toString());
    assertEquals("7\"", ((TextView) mine.findViewById(R.id.chat_voice_time_lenth)).getText().toString());
  }

  /** With no push, the chat's 5 s poll fetches the partner's text. */
  @Test
  public void aPartnersTextArrivesByThePoll() throws Exception {
    User[] other = new User[1];
    ChatActivity chat = openMatchedChat(other);
    // Waits for the chat's first fetch. The text is sent after it, so only a later poll can bring
    // it.
    assertTrue("the chat's first fetch", waitFor(() -> ElevenApplication.database
        .getUserLong(ElevenApplication.userId, "chatcontent_update_time") > 0, 10000));
    call(other[0], "wW8St83OM8LHKe2i", "chatid", chat.chatId, "type", 1, "content", "在吗",
        "at_uid", "", "time", 0);
    // The 15 s limit leaves room for more than one 5 s poll.
    assertTrue("the poll never brought the text", waitFor(() -> {
      for (FileEntry m : chat.messageList) {
        if ("在吗".equals(m.getFileName())) {
          return true;
        }
      }
      return false;
    }, 15000));
  }

  /** A partner's text pushed while the user is on the main menu lights the menu's match dot. */
  @Test
  public void aPartnersTextPushedToTheMenuLightsItsDot() throws Exception {
    loginCheckedUserInWindow();
    User other = otherPhoneUser();
    int chatId = openMatch().getIntExtra("chatid", -1);
    MainSlidingMenu menu = Robolectric.buildActivity(MainSlidingMenu.class).setup().get();
    // The dot must start hidden, so becoming VISIBLE proves the push lit it.
    assertEquals(View.GONE, menu.newYoDot.getVisibility());
    JSONObject sent = call(other, "wW8St83OM8LHKe2i", "chatid", chatId, "type", 1,
        "content", "醒着吗", "at_uid", "", "time", 0).getJSONObject("chatcontent");
    // The push is delivered with the menu as its context, so the menu is the screen that handles
    // it.
    PushManager.getInstance().deliverPayload(menu, new JSONObject().put("type", 91)
        .put("chatid", chatId).put("from_uid", other.uid).put("content", "醒着吗")
        .put("send_time", sent.getInt("send_time")).put("r", sent.getInt("ccid")).toString());
    assertTrue("the dot stayed dark",
        waitFor(() -> menu.newYoDot.getVisibility() == View.VISIBLE, 5000));
  }
}
