package com.selnevio.eleven.topic;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.selnevio.eleven.adapter.TopicListAdapter2;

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

  @Test
  public void allTopicsPageShowsTheZonesTopics() {
    loginOnCampus();
    String text = "feed-" + System.nanoTime();
    serverPublishByAnother(text, 0);
    TopicListActivity feed = Robolectric.buildActivity(TopicListActivity.class,
        new Intent().putExtra("bbs_id", 0)).setup().get();
    waitFor("the topic in the feed", () -> feedShows(feed, text));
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
}
