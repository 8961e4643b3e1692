package com.selnevio.eleven.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.selnevio.eleven.R;
import com.selnevio.eleven.activity.MainSlidingMenu;
import com.selnevio.eleven.adapter.TopicListAdapter2;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.model.UserProfile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The topic feed of the main menu (TopicListActivity). */
@RunWith(RobolectricTestRunner.class)
public class TopicFeedTest extends TopicTestBase {

  /** Whether the feed's current list draws a row with the text. */
  private static boolean feedShows(TopicListActivity feed, String text) {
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
  public void mainMenuTabsOpenThePagesTheyName() {
    loginOnCampus();
    MainSlidingMenu menu = Robolectric.buildActivity(MainSlidingMenu.class).setup().get();
    idle(500);
    menu.findViewById(R.id.tabLayoutOne).performClick();
    idle(100);
    assertEquals("全部", ((TextView) menu.findViewById(R.id.tabTitleOne)).getText().toString());
    assertEquals("the zone", 0, ElevenApplication.topicListActivity.bbsId);
    menu.findViewById(R.id.tabLayoutTwo).performClick();
    idle(100);
    assertEquals("校园", ((TextView) menu.findViewById(R.id.tabTitleTwo)).getText().toString());
    assertTrue("the school board", ElevenApplication.topicListActivity.bbsId > 0);
  }
}
