package com.selnevio.eleven.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.selnevio.eleven.activity.MessageListActivity;
import com.selnevio.eleven.activity.WebviewActivity;
import com.selnevio.eleven.model.AlbumInfo;

import java.util.List;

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
      List<AlbumInfo> shown = ReflectionHelpers.getField(screen, "normalMessages");
      for (AlbumInfo a : shown) {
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
    int[] index = {-1};
    assertTrue("the news never showed", waitFor(() -> {
      List<AlbumInfo> shown = ReflectionHelpers.getField(screen, "normalMessages");
      for (int i = 0; i < shown.size(); i++) {
        if (title.equals(shown.get(i).getAlbumTitle())) {
          index[0] = i;
        }
      }
      return index[0] >= 0;
    }, 10000));

    // rows follow the list's headers (the pull header, and the banner row when there are banners)
    ListView list = ReflectionHelpers.getField(screen, "messageList");
    int row = list.getHeaderViewsCount() + index[0];
    list.performItemClick(null, row, 0);

    Intent next = shadowOf(screen).getNextStartedActivity();
    assertNotNull("the tap opened nothing", next);
    assertEquals(WebviewActivity.class.getName(), next.getComponent().getClassName());
    assertEquals("http://news.example/top", next.getStringExtra("url"));
    assertEquals(title, next.getStringExtra("share_title"));
  }
}
