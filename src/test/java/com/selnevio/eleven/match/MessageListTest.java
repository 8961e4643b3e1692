/*
 * Tests the news list screen against news items added to FakeServer with addNews. Each test logs
 * in a fresh user and adds an item whose title carries a nanoTime suffix, so items left by earlier
 * tests never match. It then builds MessageListActivity and polls the screen's private
 * normalMessages list through reflection until the item appears. Rows are then clicked and the
 * started intent is inspected, with row positions offset by the list's header views. The last test
 * withdraws a banner directly in the local database and pulls the list to refresh.
 */
package com.selnevio.eleven.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.selnevio.eleven.activity.MessageListActivity;
import com.selnevio.eleven.activity.WebviewActivity;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.model.AlbumInfo;
import com.selnevio.eleven.xlistview.utils.XListView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import server.FakeServer;

/** The news list (MessageListActivity, RefreshMessagesTask). */
@RunWith(RobolectricTestRunner.class)
public class MessageListTest extends MatchTestBase {

  @Test
  public void openingTheNewsListFetchesAndShowsTheNewNews() throws Exception {
    freshLogin();
    String title = "新闻" + System.nanoTime();
    FakeServer.actions().addNews(title, "摘要", "http://news.example/1", "", 2);

    MessageListActivity screen = Robolectric.buildActivity(MessageListActivity.class).setup().get();

    assertTrue("the news never showed", waitFor(() -> {
      // The field is read again on every poll, so a list the screen assigns anew is still seen.
      List<AlbumInfo> shown = ReflectionHelpers.getField(screen, "normalMessages");
      for (AlbumInfo a : shown) {
        // Both title and URL must match; the screen keeps the item's URL as the album cover.
        if (title.equals(a.getAlbumTitle()) && "http://news.example/1".equals(a.getAlbumCover())) {
          return true;
        }
      }
      return false;
    }, 10000));
  }

  @Test
  public void tappingANewsItemOpensItsArticle() throws Exception {
    freshLogin();
    String title = "头条" + System.nanoTime();
    FakeServer.actions().addNews(title, "摘要", "http://news.example/top", "", 2);
    MessageListActivity screen = Robolectric.buildActivity(MessageListActivity.class).setup().get();
    // A one-element array lets the lambda record the position it finds, because captured locals
    // must be effectively final; -1 means the item has not shown yet.
    int[] index = {-1};
    assertTrue("the news never showed", waitFor(() -> {
      List<AlbumInfo> shown = ReflectionHelpers.getField(screen, "normalMessages");
      // Scans the whole list, so if the title appears twice the last position wins.
      for (int i = 0; i < shown.size(); i++) {
        if (title.equals(shown.get(i).getAlbumTitle())) {
          index[0] = i;
        }
      }
      return index[0] >= 0;
    }, 10000));

    // rows follow the list's headers (the pull header, and the banner row when there are banners)
    ListView list = ReflectionHelpers.getField(screen, "messageList");
    // Worked example: with only the pull header the header count is 1, so item 0 sits at row 1;
    // with a banner row as well it sits at row 2.
    int row = list.getHeaderViewsCount() + index[0];
    list.performItemClick(null, row, 0);

    // The tap must start WebviewActivity, carrying the item's URL as "url" and its title as
    // "share_title".
    Intent next = shadowOf(screen).getNextStartedActivity();
    assertNotNull("the tap opened nothing", next);
    assertEquals(WebviewActivity.class.getName(), next.getComponent().getClassName());
    assertEquals("http://news.example/top", next.getStringExtra("url"));
    assertEquals(title, next.getStringExtra("share_title"));
  }

  @Test
  public void aWithdrawnBannerLeavesTheListAndTheRowsOpenTheirOwnNews() throws Exception {
    freshLogin();
    int banner = FakeServer.actions().addNews("横幅", "", "http://news.example/banner", "", 3);
    FakeServer.actions().addNews("旧闻", "摘要", "http://news.example/old", "", 2);
    // Waiting a second makes the banner's time strictly older than the screen's first sync, so a
    // later sync does not bring it back.
    Thread.sleep(1000); // the banner older than the screen's first sync: a later sync leaves it out
    MessageListActivity screen = Robolectric.buildActivity(MessageListActivity.class).setup().get();
    assertTrue("no banner",
        waitFor(() -> (int) ReflectionHelpers.getField(screen, "bannerCount") > 0, 10000));

    // the banner is withdrawn (a sync saves it with quit 1), news comes, and the list is pulled
    ElevenApplication.database.saveMessages(ElevenApplication.userId, false,
        new JSONArray().put(new JSONObject().put("mid", banner).put("quit", 1)));
    String title = "新闻" + System.nanoTime();
    FakeServer.actions().addNews(title, "摘要", "http://news.example/after", "", 2);
    XListView list = ReflectionHelpers.getField(screen, "messageList");
    // Starts a pull-to-refresh, the same path a user's pull takes, which fetches the news added
    // after the withdrawal.
    list.startRefresh();
    // Read once, unlike the earlier polls, so the wait below only works if the screen refills this
    // same list instance.
    List<AlbumInfo> shown = ReflectionHelpers.getField(screen, "normalMessages");
    // The newest item is expected at index 0 of the list.
    assertTrue("the news never showed", waitFor(
        () -> !shown.isEmpty() && title.equals(shown.get(0).getAlbumTitle()), 10000));

    // After the withdrawal the header count is still 1, so position 1 is the first news row.
    assertEquals("the banner row stays", 1, list.getHeaderViewsCount());
    list.performItemClick(null, 1, 0); // the newest news, first under the pull header
    Intent next = shadowOf(screen).getNextStartedActivity();
    assertNotNull("the tap opened nothing", next);
    // The row opens the news added after the withdrawal, not the withdrawn banner, so the rows are
    // not shifted against their items.
    assertEquals("http://news.example/after", next.getStringExtra("url"));
  }
}
