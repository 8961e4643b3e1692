/*
 * Feeds payloads to the app through the Getui PushManager's deliverPayload, as the push service
 * would, and checks what the app does with each. The effects are checked as rows in the local chat
 * table, notifications on the shadow NotificationManager, broadcasts and shown dialogs. Before
 * delivering, tests null the static screen references (chatActivity, messageListActivity,
 * mainActivity and others), because those fields survive earlier tests and would make the app
 * think a screen is open. The payload's "type" picks the handling and "r" differs between distinct
 * pushes. The last test checks that the same payload delivered twice is stored once, while a
 * payload with a new "r" and new content is stored as well.
 */
package com.selnevio.eleven.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.KeyEvent;

import com.igexin.sdk.PushManager;
import com.selnevio.eleven.activity.ChatActivity;
import com.selnevio.eleven.activity.MainActivity;
import com.selnevio.eleven.activity.WebviewActivity;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.dialog.MessageDialog2;
import com.selnevio.eleven.topic.TopicListViewActivity;
import com.selnevio.eleven.utils.ActivityStack;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Pushes the Getui service hands to the app (PushReceive, MessageManager). */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends MatchTestBase {

  @Test
  public void aPushedChatTextIsStoredAndNotifiedWhenNoChatIsOpen() throws Exception {
    freshLogin();
    // With both chat screen references cleared, a chat push must be stored and notified instead of
    // being handed to an open chat.
    ElevenApplication.chatActivity = null;
    ElevenApplication.yoChatActivity = null;
    Context app = RuntimeEnvironment.getApplication();
    // send_time is in whole seconds since the epoch, cut to int.
    int sendTime = (int) (System.currentTimeMillis() / 1000);
    PushManager.getInstance().deliverPayload(app, new JSONObject().put("type", 91)
        .put("chatid", 2999).put("from_uid", 777).put("content", "在吗")
        .put("send_time", sendTime).put("milli_time", 5).put("r", 41001).toString());
    NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    // The result of the wait is ignored; the assertion two lines below reports a missing
    // notification.
    waitFor(() -> shadowOf(nm).getNotification(2999) != null, 5000);
    // The chat notification is looked up under the chat id itself, 2999.
    Notification n = shadowOf(nm).getNotification(2999);
    assertNotNull("no notification for the chat", n);
    // getSavedIntent returns the intent inside the PendingIntent, meaning the screen a tap would
    // open, marked "push" as its origin.
    Intent open = shadowOf(n.contentIntent).getSavedIntent();
    assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
    assertEquals(2999, open.getIntExtra("chatid", -1));
    assertEquals("push", open.getStringExtra("where"));

    // The stored messages of this user and chat are read back. Exactly one row must exist, holding
    // the pushed text and sender, with 1 in its type column.
    Cursor c = ElevenApplication.database.queryChatPage(ElevenApplication.userId, 2999, 0L, 0);
    try {
      assertEquals(1, c.getCount());
      c.moveToFirst();
      assertEquals("在吗", c.getString(c.getColumnIndex("content")));
      assertEquals(777, c.getInt(c.getColumnIndex("from_uid")));
      assertEquals(1, c.getInt(c.getColumnIndex("type")));
    } finally {
      // The cursor is closed in finally, so a failed assertion does not leak it.
      c.close();
    }
  }

  @Test
  public void aPushedNewsItemIsNotifiedAndOpensTheArticle() throws Exception {
    freshLogin();
    // With both news screen references cleared, the news push must become a notification.
    ElevenApplication.messageListActivity = null;
    ElevenApplication.mNewsActivity = null;
    Context app = RuntimeEnvironment.getApplication();
    PushManager.getInstance().deliverPayload(app, new JSONObject().put("type", 2).put("mid", 3101)
        .put("url", "http://news.example/3101").put("content", "今日新闻").put("r", 41002).toString());

    NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    waitFor(() -> shadowOf(nm).getNotification(3101) != null, 5000);
    // The news notification is looked up under the item's mid, 3101, and its tap must open the
    // article with that mid.
    Notification n = shadowOf(nm).getNotification(3101);
    assertNotNull("no notification for the news", n);
    Intent open = shadowOf(n.contentIntent).getSavedIntent();
    assertEquals(WebviewActivity.class.getName(), open.getComponent().getClassName());
    assertEquals("http://news.example/3101", open.getStringExtra("url"));
    assertEquals(3101, open.getIntExtra("mid", -1));
  }

  @Test
  public void aMatchSuccessWithTheMatchScreenInFrontIsTippedInTheApp() throws Exception {
    freshLogin();
    Context app = RuntimeEnvironment.getApplication();
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    // A task whose top activity is the main screen is set on the shadow ActivityManager, so the
    // app's check of which screen is in front finds the match screen.
    RunningTaskInfo top = new RunningTaskInfo();
    top.topActivity = main.getComponentName();
    shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
        .setTasks(List.of(top)); // the match screen is in front
    PushManager.getInstance().deliverPayload(app, new JSONObject().put("type", 82)
        .put("chatid", 3201).put("r", 41005).toString());

    // Expects a broadcast with the match success action and chatId 3201, meaning an in-app tip
    // rather than a system notification.
    assertTrue("no in-app tip", waitFor(() -> shadowOf(main.getApplication())
        .getBroadcastIntents().stream().anyMatch(i -> i.getIntExtra("chatId", 0) == 3201
            && "com.selnevio.eleven.match.success".equals(i.getAction())), 5000));
    NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    // No notification may be posted under id -5 while the match screen is in front.
    assertNull("a notification in place of the tip", shadowOf(nm).getNotification(-5));
  }

  @Test
  public void aMatchTipWhileTheAppClosesAllItsScreensShowsNothing() throws Exception {
    freshLogin();
    // Clears the state an earlier test may have left, so no match screen exists and the app state
    // starts at 0.
    ElevenApplication.mainActivity = null; // no match screen (static fields survive earlier tests)
    ElevenApplication.cityStatus = 0;
    ElevenApplication.appState = 0;
    TopicListViewActivity board = Robolectric.buildActivity(TopicListViewActivity.class,
        new Intent().putExtra("bbs_id", 1)).setup().get();
    KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
    board.onKeyDown(KeyEvent.KEYCODE_BACK, back);
    // The second back press exits the app, so the activity stack must be empty before the
    // broadcast is sent.
    board.onKeyDown(KeyEvent.KEYCODE_BACK, back); // twice: the app exits, every screen finishing
    assertTrue(ActivityStack.getStack().isEmpty());

    // a match found meanwhile: its task tips the open screens (FirstMatchTask)
    board.sendBroadcast(new Intent("com.selnevio.eleven.match.success.tips")
        .putExtra("chatId", 3202).putExtra("schoolCampus", "北京大学本部")
        .putExtra("userName", "u").putExtra("place", "图书馆"));
    // The condition is always false, so the wait runs exactly one second of the app, long enough
    // for any receiver to react to the broadcast.
    waitFor(() -> false, 1000); // a second of the app: the tip reaches the receivers of its screens
    // None of the shown dialogs may be a MessageDialog2, because no screen is left to host one.
    assertTrue("a match dialog with no screen",
        ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof MessageDialog2));
  }

  @Test
  public void aPushDeliveredTwiceIsHandledOnce() throws Exception {
    freshLogin();
    ElevenApplication.chatActivity = null;
    ElevenApplication.yoChatActivity = null;
    Context app = RuntimeEnvironment.getApplication();
    int sendTime = (int) (System.currentTimeMillis() / 1000);
    String push = new JSONObject().put("type", 91).put("chatid", 2998).put("from_uid", 778)
        .put("content", "一次").put("send_time", sendTime).put("r", 41003).toString();
    PushManager.getInstance().deliverPayload(app, push);
    // The same payload, including the same "r", is delivered a second time.
    PushManager.getInstance().deliverPayload(app, push);
    PushManager.getInstance().deliverPayload(app, new JSONObject(push).put("r", 41004)
        .put("content", "两次").toString());

    // Waits until at least two rows exist, then lets the app run another half second, so a late
    // third row would still be counted.
    waitFor(() -> count(2998) >= 2, 5000);
    idle(500);
    assertEquals(2, count(2998));
  }

  /**
   * Counts the stored rows of a chat for the current user, closing the cursor even when getCount
   * throws.
   */
  private static int count(int chatId) {
    Cursor c = ElevenApplication.database.queryChatPage(ElevenApplication.userId, chatId, 0L, 0);
    try {
      return c.getCount();
    } finally {
      c.close();
    }
  }
}
