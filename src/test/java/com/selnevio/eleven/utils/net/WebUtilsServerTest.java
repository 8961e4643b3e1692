/*
 * Runs the app's WebUtils against FakeServer, over both http and https, and checks the JSON that
 * comes back. The server is started once for the whole class, so every test shares its users,
 * chats and boards; tests stay apart by using random device ids and a random board id. Each test
 * logs in a device first, and every later request copies the uid and token of that login through
 * session(). The post helper sends JSON as one form field; the upload tests call
 * WebUtils.uploadImages directly and then fetch or list what was stored.
 */
package com.selnevio.eleven.utils.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import server.FakeServer;

/**
 * The app's WebUtils against the server stand-in (stubs/server), over http and https. Only the
 * transport is under test, so a plain Application stands in for the app's own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebUtilsServerTest {

  /**
   * One start serves all tests, so state left by one test stays on the server for the next.
   */
  @BeforeClass
  public static void startServer() {
    FakeServer.start();
  }

  /**
   * A connected Wi-Fi network with its type name, as a device reports it (Robolectric's default
   * network has none, and ProxyResolver reads it).
   */
  @Before
  public void connectWifi() {
    NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
    ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
    ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
        .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
    Shadows.shadowOf(cm).setActiveNetworkInfo(wifi);
  }

  /**
   * Wraps the whole JSON object as the text of a single form field named "data". postIfOnline gets
   * the Robolectric application, whose network state connectWifi sets before each test.
   */
  private static JSONObject post(String url, JSONObject data) {
    List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
    params.add(new BasicNameValuePair("data", data.toString()));
    return WebUtils.postIfOnline(url, params, RuntimeEnvironment.getApplication());
  }

  /** The one-tap device login as LoginTask2 sends it. */
  private static JSONObject deviceLogin(String deviceId) throws Exception {
    // The key and pw stay fixed, so the device id alone decides which user the server returns.
    return post("https://api.app.example/", new JSONObject().put("action", "1W5JBki4eZSQLJSA")
        .put("device_id", deviceId).put("platform", "1").put("key", "0123456789abcdef").put("pw", "signature"));
  }

  /**
   * Returns a new builder that carries the user's uid and token, so callers chain the action's own
   * fields onto it with put.
   */
  private static JSONObject session(JSONObject user, String action) throws Exception {
    return new JSONObject().put("action", action).put("uid", user.getInt("uid")).put("token", user.getString("token"));
  }

  @Test
  public void deviceLoginOverHttpsMakesAUserWhoseTokenOpensTheSessionOverHttp() throws Exception {
    // A fresh id makes this test's user new even though other tests share the server, while
    // reusing it below must give back the same user.
    String device = "device-" + UUID.randomUUID();
    JSONObject first = deviceLogin(device);
    assertTrue(first.getBoolean("state"));
    JSONObject user = first.getJSONObject("user");
    assertTrue(user.getInt("uid") > 0);
    assertFalse(user.getString("token").isEmpty());
    assertEquals(0, user.getInt("gender"));
    assertEquals(10, first.getInt("delta_points"));
    assertEquals(0, first.getJSONArray("chat").length());

    // A second login with the same device keeps the uid and earns 0 points against the first
    // login's 10. The user is replaced because the first login's token is refused afterwards, as
    // checked further down.
    JSONObject again = deviceLogin(device);
    assertEquals(user.getInt("uid"), again.getJSONObject("user").getInt("uid"));
    assertEquals(0, again.getInt("delta_points"));
    user = again.getJSONObject("user");

    // The token from the https login is accepted on another host over plain http; the stored
    // gender changes from 0 to 2.
    JSONObject gender = post("http://api.service.example/", session(user, "KgB39lC2WKWP1wr6")
        .put("info_list", new JSONObject().put("gender", "2")));
    assertTrue(gender.getBoolean("state"));
    assertEquals(2, gender.getJSONObject("user").getInt("gender"));

    // The first login's token is now refused with ecode "0000001" and an error entry.
    JSONObject stale = post("http://api.service.example/", session(first.getJSONObject("user"), "KgB39lC2WKWP1wr6")
        .put("info_list", new JSONObject().put("gender", "1")));
    assertFalse(stale.getBoolean("state"));
    assertEquals("0000001", stale.getString("ecode"));
    assertTrue(stale.has("error"));

    // An action the server doesn't know gives state false and some ecode; its value isn't pinned.
    JSONObject unknown = post("http://api.app.example/", session(user, "unknownAction0000"));
    assertFalse(unknown.getBoolean("state"));
    assertTrue(unknown.has("ecode"));
  }

  @Test
  public void twoDevicesAreMatchedAndReadEachOthersMessages() throws Exception {
    JSONObject a = deviceLogin("device-" + UUID.randomUUID()).getJSONObject("user");
    JSONObject b = deviceLogin("device-" + UUID.randomUUID()).getJSONObject("user");
    // Only a posts a location; the match below is expected to pair a with b.
    JSONObject campus = post("http://api.campusapp.example/", session(a, "fvxi8t8yDVQRQGsc")
        .put("lat", 30.27).put("lng", 120.12));
    assertEquals(1, campus.getJSONArray("school_list").length());
    assertEquals(1, campus.getJSONObject("user").getInt("active_flag"));

    JSONObject match = post("http://api.service.example/", session(a, "pFEvVWQ4mYwRVgHa")
        .put("lat", 30.27).put("lng", 120.12).put("ignore_gender", 0));
    assertTrue(match.getBoolean("state"));
    assertFalse(match.getBoolean("wait_flag"));
    assertEquals(b.getInt("uid"), match.getJSONObject("user").getInt("uid"));
    // The chat id from a's side is checked again from b's side by the poll below.
    int chatId = match.getJSONObject("chat").getInt("chatid");

    // With match_time 0, b's poll reports the same chat and a as its partner.
    JSONObject poll = post("http://api.example/", session(b, "hlseyolmCbnTcvni").put("match_time", 0));
    assertTrue(poll.getBoolean("success_flag"));
    assertEquals(chatId, poll.getJSONObject("chat").getInt("chatid"));
    assertEquals(a.getInt("uid"), poll.getJSONObject("user").getInt("uid"));

    // Type 1 with an empty at_uid sends plain text; the returned ccid identifies the message in
    // b's sync.
    JSONObject sent = post("http://api.chatapp.example/", session(a, "wW8St83OM8LHKe2i")
        .put("chatid", chatId).put("type", 1).put("content", "hello").put("at_uid", ""));
    assertTrue(sent.getBoolean("state"));
    int ccid = sent.getJSONObject("chatcontent").getInt("ccid");

    // With update_time 0, b's sync starts from the beginning, and a's message is expected first.
    JSONObject synced = post("http://api.chat-service.example/", session(b, "DyLoxUnCFvXkvuro").put("update_time", 0));
    JSONObject message = synced.getJSONArray("chatcontent").getJSONObject(0);
    assertEquals(ccid, message.getInt("ccid"));
    assertEquals("hello", message.getString("content"));
    assertEquals(a.getInt("uid"), message.getInt("from_uid"));
  }

  @Test
  public void uploadedImageIsAnsweredWithAUrlTheServerServes() throws Exception {
    JSONObject user = deviceLogin("device-" + UUID.randomUUID()).getJSONObject("user");
    // The temp file's bytes are compared unchanged with what the server later serves.
    File photo = File.createTempFile("portrait", ".jpg");
    byte[] bytes = {(byte) 0xff, (byte) 0xd8, 13, 10, 45, 45, 0, 7, (byte) 0xff, (byte) 0xd9};
    FileOutputStream out = new FileOutputStream(photo);
    out.write(bytes);
    out.close();
    List<BasicNameValuePair> files = new ArrayList<BasicNameValuePair>();
    files.add(new BasicNameValuePair("upfile", photo.getAbsolutePath()));

    JSONObject answer = WebUtils.uploadImages(files, session(user, "nthFacL2rfYSsbTw").toString(),
        "https://api.app.example/", "", true);
    assertTrue(answer.getBoolean("state"));
    // The returned URL is fetched with a separate DefaultHttpClient, not WebUtils, so the test
    // reads what the server stores and not what the client caches.
    String url = answer.getString("bbs_avatar");
    assertNotNull(url);

    DefaultHttpClient client = new DefaultHttpClient();
    HttpResponse response = client.execute(new HttpGet(url));
    assertEquals(200, response.getStatusLine().getStatusCode());
    assertArrayEquals(bytes, EntityUtils.toByteArray(response.getEntity()));
    // Releases the client's connections once the body has been read.
    client.getConnectionManager().shutdown();
  }

  @Test
  public void topicWithPhotosIsPublishedAndListedOnItsBoard() throws Exception {
    JSONObject user = deviceLogin("device-" + UUID.randomUUID()).getJSONObject("user");
    post("http://api.campusapp.example/", session(user, "fvxi8t8yDVQRQGsc").put("lat", 30.27).put("lng", 120.12));
    List<BasicNameValuePair> files = new ArrayList<BasicNameValuePair>();
    // Each photo differs by one byte (i), and both are sent under the same field name "upfile".
    for (int i = 0; i < 2; i++) {
      File photo = File.createTempFile("topic" + i, ".jpg");
      FileOutputStream out = new FileOutputStream(photo);
      out.write(new byte[] {(byte) 0xff, (byte) 0xd8, (byte) i, (byte) 0xff, (byte) 0xd9});
      out.close();
      files.add(new BasicNameValuePair("upfile", photo.getAbsolutePath()));
    }
    // A random board between 0 and 999999 (a draw of 0.42 gives "420000") keeps the listing below
    // to this test's topic on the shared server.
    String board = "" + (int) (Math.random() * 1000000);
    JSONObject published = WebUtils.uploadImages(files, session(user, "8URZ8OwUINUa888J")
        .put("bbs_id", board).put("real_flag", 0).put("content", "two photos #test#").put("vote_option", "")
        .toString(), "http://api.campus-app.example/", "image/jpeg", false);
    assertTrue(published.getBoolean("state"));
    int btid = published.getJSONObject("bbs_topic").getInt("btid");

    // Order 0 from start_time 0 lists the board from its start; exactly one topic is expected.
    JSONObject page = post("http://api.app.example/", session(user, "A4DHvrDEz31mGyGg")
        .put("bbs_id", board).put("order", 0).put("start_time", 0));
    assertEquals(1, page.getJSONArray("bbs_topic").length());
    JSONObject topic = page.getJSONArray("bbs_topic").getJSONObject(0);
    assertEquals(btid, topic.getInt("btid"));
    assertEquals("two photos #test#", topic.getString("content"));
    // The attachment field is comma-separated, with one entry for each uploaded photo.
    assertEquals(2, topic.getString("attachment").split(",").length);
  }
}
