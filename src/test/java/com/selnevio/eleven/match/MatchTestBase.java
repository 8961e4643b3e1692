package com.selnevio.eleven.match;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.selnevio.eleven.ServerTestBase;
import com.selnevio.eleven.activity.ChatActivity;
import com.selnevio.eleven.activity.MainActivity;
import com.selnevio.eleven.application.ElevenApplication;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.robolectric.Robolectric;

import server.FakeServer;

/** What the match and chat tests share: a second user at the stand-in, and the session window. */
abstract class MatchTestBase extends ServerTestBase {

  /** Peking University's main campus, where the stand-in's location lies too. */
  static final double LAT = 39.9925;
  static final double LNG = 116.3055;

  /** A user of the stand-in: its uid and token. */
  static final class User {
    final int uid;
    final String token;

    User(int uid, String token) {
      this.uid = uid;
      this.token = token;
    }
  }

  /** Posts one request to the server stand-in as user u would. */
  static JSONObject call(User u, String action, Object... keyValues) throws Exception {
    JSONObject d = new JSONObject().put("action", action);
    if (u != null) {
      d.put("uid", u.uid).put("token", u.token);
    }
    for (int i = 0; i < keyValues.length; i += 2) {
      d.put((String) keyValues[i], keyValues[i + 1]);
    }
    return FakeServer.actions().handle(d, new ArrayList<FakeServer.Upload>());
  }

  /** A second user on another phone, logged in and campus-checked. */
  static User otherPhoneUser() throws Exception {
    JSONObject login = call(null, "1W5JBki4eZSQLJSA", "device_id", "phone-" + UUID.randomUUID(),
        "key", "k", "pw", "p");
    JSONObject user = login.getJSONObject("user");
    User u = new User(user.getInt("uid"), user.getString("token"));
    call(u, "fvxi8t8yDVQRQGsc", "lat", LAT, "lng", LNG);
    call(u, "KgB39lC2WKWP1wr6", "info_list", new JSONObject().put("username", "u" + u.uid)
        .put("gender", 2).put("birthday", "2003-05-01"));
    return u;
  }

  /** The app's logged-in user, as the stand-in knows it. */
  static User appUser() {
    return new User(ElevenApplication.userId, ElevenApplication.currentCity);
  }

  /** The stand-in's session begin time as the run gives it (-Dstub.beginTime), or null. */
  private static final String GIVEN_BEGIN_TIME = System.getProperty("stub.beginTime");

  /**
   * A new app user whose campus check passed, with the session window open now: the stand-in's
   * campuses begin their session this minute, as -Dstub.beginTime sets it, in every answer.
   */
  static User loginCheckedUserInWindow() throws Exception {
    System.setProperty("stub.beginTime",
        new SimpleDateFormat("HH:mm").format(new Date(System.currentTimeMillis())));
    freshLogin();
    JSONObject answer = call(appUser(), "fvxi8t8yDVQRQGsc", "lat", LAT, "lng", LNG);
    ElevenApplication.database.saveUser(answer, false);
    ElevenApplication.refreshUserProfile();
    ElevenApplication.latitude = LAT;
    ElevenApplication.longitude = LNG;
    return appUser();
  }

  @After
  public void sessionAsGiven() {
    if (GIVEN_BEGIN_TIME == null) {
      System.clearProperty("stub.beginTime");
    } else {
      System.setProperty("stub.beginTime", GIVEN_BEGIN_TIME);
    }
  }

  /**
   * The app's user opens the match screen in the session and is paired with the latest phone to
   * log in; returns the chat screen the app then starts.
   */
  static Intent openMatch() throws Exception {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    main.onWindowFocusChanged(true); // the window gets the focus, as on a phone
    return chatOpenedBy(main);
  }

  /** Runs the match screen until it starts the chat of a match (30 s at most); that chat. */
  static Intent chatOpenedBy(MainActivity main) throws Exception {
    Intent chat = null;
    for (long end = System.currentTimeMillis() + 30000; chat == null
        && System.currentTimeMillis() < end; ) {
      Thread.sleep(50);
      idle(250); // the match animations run on the app's clock
      chat = shadowOf(main).getNextStartedActivity();
    }
    assertNotNull("the match screen opened no chat (appState " + ElevenApplication.appState
        + ", uiState " + main.uiState + ", matching " + main.isMatching + ")", chat);
    return chat;
  }

  /** The chat of a new match between the app's new user and a new user on another phone. */
  static ChatActivity openMatchedChat(User[] otherOut) throws Exception {
    loginCheckedUserInWindow();
    User other = otherPhoneUser();
    otherOut[0] = other;
    return openChat(openMatch());
  }

  static ChatActivity openChat(Intent intent) {
    return openUntilTheEnd(ChatActivity.class, intent);
  }

  /** The open chat as the stand-in lists it for user u (valid_period, quit ...), or null. */
  static JSONObject serverChat(User u, int chatId) throws Exception {
    JSONArray chats = call(u, "Qr6iXDq4kdH9Rb34", "update_time", 0).getJSONArray("chat");
    for (int i = 0; i < chats.length(); i++) {
      if (chats.getJSONObject(i).getInt("chatid") == chatId) {
        return chats.getJSONObject(i);
      }
    }
    return null;
  }

  /** The one-tap login of a new user, the earlier test's user gone (static fields survive). */
  static User freshLogin() {
    ElevenApplication.currentChatId = 0;
    ElevenApplication.chatId = 0;
    ElevenApplication.partnerLeft = false;
    ElevenApplication.leftChatId = 0;
    ElevenApplication.counterAg = 0;
    loginAsNewUser();
    return appUser();
  }

}
