/*
 * Publishing tests start TopicPublishActivity either with the board's own intent or directly with
 * bbs_id 1 and publish_type 0. Results are checked in the result handed back to
 * TopicListViewActivity, in the refreshed board rows, and in the topics FakeServer returns for
 * board 1. rowWith is also used by TopicPhotosTest, and it requires both the row model and its
 * rendered view to carry the text. Refusals are checked through the latest toast, an unfinished
 * screen and unchanged server topics. The draft and location tests close the screen through its
 * ActivityController and inspect what remains.
 */
package com.selnevio.eleven.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.selnevio.eleven.R;
import com.selnevio.eleven.model.UserProfile;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Publishing a topic (TopicPublishActivity, PublishTopicTask) and seeing it on its board. */
@RunWith(RobolectricTestRunner.class)
public class TopicPublishTest extends TopicTestBase {

  @Test
  public void textPostFromABoardIsListedOnIt() {
    loginOnCampus();
    TopicListViewActivity board = Robolectric.buildActivity(TopicListViewActivity.class,
        new Intent().putExtra("bbs_id", 1)).setup().get();
    board.findViewById(R.id.publish_btn).performClick();
    // nextScreen returns the intent the board started. It is then used to build the publish
    // screen, so the extras set by the board carry over.
    Intent started = nextScreen(board, 2000);
    assertEquals(TopicPublishActivity.class.getName(), started.getComponent().getClassName());

    String text = "publish-" + System.nanoTime();
    TopicPublishActivity publish =
        Robolectric.buildActivity(TopicPublishActivity.class, started).setup().get();
    ((EditText) publish.findViewById(R.id.topic_content)).setText(text);
    publish.findViewById(R.id.topic_next).performClick();
    // The screen finishes right after the click instead of waiting for the server's answer.
    assertTrue("the publish screen stays open", publish.isFinishing());
    ShadowActivity shadow = Shadows.shadowOf(publish);
    // The two activities are built separately, so the publish result is delivered to the board by
    // hand. The row must appear from that result alone, before any server round trip.
    Shadows.shadowOf(board).receiveResult(started, shadow.getResultCode(), shadow.getResultIntent());
    assertTrue("the board doesn't show the post at once", rowWith(board, text) != null);

    // The quotes match the text only as a complete JSON string value, so a longer content that
    // begins with it does not match.
    waitFor("the post at the stand-in", () -> serverTopics().contains("\"" + text + "\""));
    // pulled down, the board shows the stored post from the stand-in
    board.listView.startRefresh();
    // getHeight holds the topic id on this row model, since serverTopic is called with it. Waiting
    // for a value above 0 therefore waits for a row that carries a server id.
    waitFor("the stored post on the board",
        () -> rowWith(board, text) != null && rowWith(board, text).getHeight() > 0);
    assertEquals(text, serverTopic(rowWith(board, text).getHeight()).optString("content"));
  }

  /** The board's row model with this text, if its list shows a row with the text. */
  static UserProfile rowWith(TopicListViewActivity board, String text) {
    // topicList and topicAdapter are checked for null on every pass because the board may not have
    // loaded yet. getView with a null convertView renders a fresh row to search.
    for (int i = 0; board.topicList != null && i < board.topicList.size(); i++) {
      // getSignature holds the topic's text on this model.
      if (text.equals(board.topicList.get(i).getSignature())
          && board.topicAdapter != null && board.topicAdapter.getCount() > i
          && shows(board.topicAdapter.getView(i, null, board.listView), text)) {
        return board.topicList.get(i);
      }
    }
    return null;
  }

  /**
   * Unlike the nickname test's submit, this one idles after the click, so callers can read toasts
   * and state directly.
   */
  private static TopicPublishActivity submit(String text) {
    Intent intent = new Intent().putExtra("bbs_id", 1).putExtra("publish_type", 0);
    TopicPublishActivity publish =
        Robolectric.buildActivity(TopicPublishActivity.class, intent).setup().get();
    ((EditText) publish.findViewById(R.id.topic_content)).setText(text);
    publish.findViewById(R.id.topic_next).performClick();
    idle(500);
    return publish;
  }

  /** The stand-in's newest topics of board 1, where submit publishes, as text. */
  private static String serverTopics() {
    try {
      return ask(new JSONObject().put("action", "A4DHvrDEz31mGyGg").put("bbs_id", 1)
          .put("order", 1).put("start_time", 0)).getJSONArray("bbs_topic").toString();
    } catch (Exception e) {
      // JSON failures become an AssertionError, so callers need no throws clause.
      throw new AssertionError(e);
    }
  }

  @Test
  public void withoutTheCampusCheckNothingIsPublished() {
    // loginAsNewUser skips the campus check that loginOnCampus adds, and that missing check is
    // what this test relies on.
    loginAsNewUser();
    String text = "unchecked-" + System.nanoTime();
    TopicPublishActivity publish = submit(text);
    assertEquals("请在设置中认证校区才能发布哦~", ShadowToast.getTextOfLatestToast());
    assertFalse(publish.isFinishing());
    // The server is checked too, to show that no topic with this text reached it.
    assertFalse(serverTopics().contains(text));
  }

  @Test
  public void emptyTextIsNotPublished() {
    loginOnCampus();
    // The whole topic list is compared before and after, because blank text gives nothing unique
    // to search for.
    String before = serverTopics();
    // Three spaces test that whitespace-only text is refused, not just the empty string.
    TopicPublishActivity publish = submit("   ");
    assertEquals("说点吧,或是留点回忆~", ShadowToast.getTextOfLatestToast());
    assertFalse(publish.isFinishing());
    assertEquals(before, serverTopics());
  }

  @Test
  public void voteOptionsWithCommasComeBackFromTheDraft() {
    loginOnCampus();
    Intent intent = new Intent().putExtra("bbs_id", 1).putExtra("publish_type", 0);
    ActivityController<TopicPublishActivity> left =
        Robolectric.buildActivity(TopicPublishActivity.class, intent).setup();
    TopicPublishActivity publish = left.get();
    // After this click, optionAdapter supplies the editable option rows filled in below.
    publish.findViewById(R.id.modify_picture).performClick(); // 投票
    // Both options contain ASCII commas. In the restored draft each comma becomes a full-width
    // comma, so "1,000 yuan" comes back as "1，000 yuan".
    String[] options = {"1,000 yuan", "2,000 yuan, 3,000 or more"};
    for (int i = 0; i < options.length; i++) {
      View row = publish.optionAdapter.getView(i, null, publish.optionList);
      ((EditText) row.findViewById(R.id.item_topic_edit)).setText(options[i]);
    }
    // The screen is destroyed without sending, and a new screen built with the same intent must
    // restore the options.
    left.pause().stop().destroy(); // left unsent: the draft is kept

    TopicPublishActivity again = Robolectric.buildActivity(TopicPublishActivity.class, intent).setup().get();
    assertEquals("1，000 yuan", again.optionAdapter.items.get(0));
    assertEquals("2，000 yuan， 3，000 or more", again.optionAdapter.items.get(1));
  }

  @Test
  public void aClosedPublishScreenAsksForNoMoreLocations() {
    loginOnCampus();
    ActivityController<TopicPublishActivity> screen = Robolectric.buildActivity(
        TopicPublishActivity.class, new Intent().putExtra("bbs_id", 1).putExtra("publish_type", 0))
        .setup();
    // locationCount is read after destroy. Advancing the main looper by 3 seconds must leave it
    // unchanged, which shows that location updates stop with the screen.
    screen.pause().stop().destroy(); // closed before the five fixes the screen waits for
    int fixes = screen.get().locationCount;
    Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    assertEquals("locations still come in", fixes, screen.get().locationCount);
  }
}
