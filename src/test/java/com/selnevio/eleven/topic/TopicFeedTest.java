package com.selnevio.eleven.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selnevio.eleven.R;
import com.selnevio.eleven.activity.MainSlidingMenu;
import com.selnevio.eleven.adapter.TopicListAdapter2;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.model.UserProfile;

import java.util.ArrayList;
import java.util.function.Consumer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import server.FakeServer;

/** The topic feed of the main menu (TopicListActivity). */
@RunWith(RobolectricTestRunner.class)
public class TopicFeedTest extends TopicTestBase {

  /** Whether the feed's current list draws a row with the text. */
  static boolean feedShows(TopicListActivity feed, String text) {
    TopicListAdapter2 adapter = feed.currentPage.getAdapter();
    ListView list = feed.currentPage.findListView(feed.subTabIndex, feed.bbsId);
    for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
      if (shows(adapter.getView(i, null, list), text)) {
        return true;
      }
    }
    return false;
  }

  /** The zone (board 0) brings its own topics only: another board's rows keep their order. */
  @Test
  public void allTopicsPageShowsTheZonesTopics() {
    loginOnCampus();
    String text = "feed-" + System.nanoTime();
    serverPublishByAnother(text, 0);
    String elsewhere = "board1-" + System.nanoTime();
    serverPublishByAnother(elsewhere, 1);
    TopicListActivity feed = Robolectric.buildActivity(TopicListActivity.class,
        new Intent().putExtra("bbs_id", 0)).setup().get();
    waitFor("the topic in the feed", () -> feedShows(feed, text));
    for (Object row : ElevenApplication.database.getTopicAboveTimeDate(
        ElevenApplication.userId, 1, 0, feed.subTabIndex)) {
      assertNotEquals(elsewhere, ((UserProfile) row).getSignature());
    }
  }

  @Test
  public void pulledDownTheFeedShowsANewTopic() {
    loginOnCampus();
    TopicListActivity feed = Robolectric.buildActivity(TopicListActivity.class,
        new Intent().putExtra("bbs_id", 0)).setup().get();
    idle(500);
    String text = "later-" + System.nanoTime();
    serverPublishByAnother(text, 0);
    assertTrue(!feedShows(feed, text));
    // the pull-down of the list
    feed.currentPage.findListView(feed.subTabIndex, feed.bbsId).startRefresh();
    waitFor("the new topic in the feed", () -> feedShows(feed, text));
  }

  @Test
  public void mainMenuTabsOpenThePagesTheyName() throws Exception {
    loginOnCampus();
    int school = serverSelf().getInt("default_bbs_id");
    // the first start's menu fetches the user, on campus now; the next start's feed reads it
    Robolectric.buildActivity(MainSlidingMenu.class).setup();
    waitFor("the user's boards", () -> ElevenApplication.getUserProfile().getTopicId() == school);
    MainSlidingMenu menu = Robolectric.buildActivity(MainSlidingMenu.class).setup().get();
    idle(500);
    menu.findViewById(R.id.tabLayoutOne).performClick();
    idle(100);
    assertEquals("全部", ((TextView) menu.findViewById(R.id.tabTitleOne)).getText().toString());
    assertEquals("the zone", 0, ElevenApplication.topicListActivity.bbsId);
    menu.findViewById(R.id.tabLayoutTwo).performClick();
    idle(100);
    assertEquals("校园", ((TextView) menu.findViewById(R.id.tabTitleTwo)).getText().toString());
    assertEquals("the school board", school, ElevenApplication.topicListActivity.bbsId);
  }

  /** The topic in the feed's first row. */
  private static UserProfile firstTopic(TopicListActivity feed) {
    return (UserProfile) feed.currentPage.getTopicList().get(0);
  }

  /**
   * Publishes a new text from the pen of the main menu's feed, the publish screen's result handed
   * back to the menu as the system does; its text, once the feed shows it uploaded.
   */
  static String publishFromTheFeed(MainSlidingMenu menu, TopicListActivity feed) {
    feed.dragImage.performClick();
    IntentForResult pen = shadowOf(menu).getNextStartedActivityForResult();
    String text = "pen-" + System.nanoTime();
    TopicPublishActivity publish =
        Robolectric.buildActivity(TopicPublishActivity.class, pen.intent).setup().get();
    ((EditText) publish.findViewById(R.id.topic_content)).setText(text);
    publish.findViewById(R.id.topic_next).performClick();
    shadowOf(menu).receiveResult(pen.intent, shadowOf(publish).getResultCode(),
        shadowOf(publish).getResultIntent());
    waitFor("the uploaded topic in the feed",
        () -> feedShows(feed, text) && firstTopic(feed).getHeight() > 0);
    return text;
  }

  /**
   * Opens the detail of the feed's first row, acts there and leaves it, its result handed back
   * to the menu.
   */
  private static void inDetail(MainSlidingMenu menu, TopicListActivity feed, String text,
      Consumer<TopicDetailActivity> act) {
    // the first row, under the list's two headers
    feed.currentPage.findListView(feed.subTabIndex, feed.bbsId).performItemClick(null, 2, 0);
    IntentForResult row = shadowOf(menu).getNextStartedActivityForResult();
    TopicDetailActivity detail =
        Robolectric.buildActivity(TopicDetailActivity.class, row.intent).setup().get();
    waitFor("the detail", () -> !detail.refreshing && text.contentEquals(detail.contentView.getText()));
    act.accept(detail);
    if (!detail.isFinishing()) {
      detail.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }
    shadowOf(menu).receiveResult(row.intent, shadowOf(detail).getResultCode(),
        shadowOf(detail).getResultIntent());
  }

  /**
   * The main menu's feed opens on the school board, shows what the campus posts there and takes
   * back what the screens it opens return: the fifth topic published from its pen lands on the
   * school board and brings the reminder, a like in a topic's detail comes back to its row, and
   * a topic deleted there leaves the feed.
   */
  @Test
  public void theMenusFeedTakesBackWhatItsScreensReturn() throws Exception {
    loginOnCampus();
    int school = serverSelf().getInt("default_bbs_id");
    String campus = "campus-" + System.nanoTime();
    serverPublishByAnother(campus, school);
    MainSlidingMenu menu = Robolectric.buildActivity(MainSlidingMenu.class).setup().get();
    TopicListActivity feed = (TopicListActivity) menu.getLocalActivityManager().getActivity("A");
    waitFor("the campus topic in the feed", () -> feedShows(feed, campus));
    feed.getSharedPreferences("selftopic", 0).edit().putInt("topic_count", 4).commit();
    String text = publishFromTheFeed(menu, feed);
    JSONObject other = serverUser().put("action", "A4DHvrDEz31mGyGg").put("bbs_id", school);
    assertTrue("not on the school board", FakeServer.actions().handle(other, new ArrayList<>())
        .getJSONArray("bbs_topic").toString().contains(text));
    assertTrue("no reminder", feed.reminderDialog != null && feed.reminderDialog.isShowing());
    feed.reminderDialog.dismiss();

    inDetail(menu, feed, text,
        detail -> detail.findViewById(R.id.activity_topic_detail_praise_ll).performClick());
    assertEquals("the row's likes", 1, firstTopic(feed).getPosts());

    inDetail(menu, feed, text, detail -> {
      TopicDetailTest.menuItem(detail, 2);
      detail.deleteTopicDialog.findViewById(R.id.confirm).performClick();
    });
    assertTrue("the deleted topic stays", !feedShows(feed, text));
  }
}
