/*
 * Tests a board's topic list: topics published by another user through the server must show up as
 * rows, and taps on a row's like and hate buttons, the title, the pull-down and the detail screen
 * must change both the row model in topicList and the counts the server keeps. rowIndex draws
 * every adapter position and gives the index also used for topicList, while childShowing looks
 * only at views laid out on screen and is used wherever a button in a row is tapped. Results of
 * screens the board starts are handed back with receiveResult.
 */
package com.selnevio.eleven.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.selnevio.eleven.R;
import com.selnevio.eleven.model.UserProfile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** A board's topic list (TopicListViewActivity with TopicListAdapter2): rows, like and hate. */
@RunWith(RobolectricTestRunner.class)
public class TopicBoardTest extends TopicTestBase {

  private static TopicListViewActivity openBoard() {
    // Several tests here share board 1, so each picks out its topic by a text made unique with
    // nanoTime.
    return Robolectric.buildActivity(TopicListViewActivity.class,
        new Intent().putExtra("bbs_id", 1)).setup().get();
  }

  /** The row of the board that shows the text, drawn as the list draws it; -1 if none. */
  private static int rowIndex(TopicListViewActivity board, String text) {
    // The index found here is later read from topicList, so this relies on the adapter's positions
    // following topicList's order.
    for (int i = 0; board.topicAdapter != null && i < board.topicAdapter.getCount(); i++) {
      if (shows(board.topicAdapter.getView(i, null, board.listView), text)) {
        return i;
      }
    }
    return -1;
  }

  /** The row of the list on screen that shows the text. */
  private static View childShowing(TopicListViewActivity board, String text) {
    for (int i = 0; i < board.listView.getChildCount(); i++) {
      View child = board.listView.getChildAt(i);
      // Children without the like layout, such as header views, are skipped before the text test.
      if (child.findViewById(R.id.bbs_topiclist_like_praise_layout) != null && shows(child, text)) {
        return child;
      }
    }
    return null;
  }

  @Test
  public void othersTopicIsListedAndLiked() {
    loginOnCampus();
    String text = "board-" + System.nanoTime();
    int btid = serverPublishByAnother(text);
    TopicListViewActivity board = openBoard();
    waitFor("the topic on the board", () -> rowIndex(board, text) >= 0);

    int i = rowIndex(board, text);
    waitFor("the row on screen", () -> childShowing(board, text) != null);
    View row = childShowing(board, text);
    row.findViewById(R.id.bbs_topiclist_like_praise_layout).performClick();
    assertTrue(shows(childShowing(board, text).findViewById(R.id.bbs_topiclist_like_praise_num), "1"));
    // The row model's isVerified flag holds the liked state; it is already set when the tap
    // returns, before the server's count is checked.
    assertTrue(board.topicList.get(i).isVerified());
    waitFor("the like at the stand-in", () -> serverTopic(btid).optInt("praise") == 1);

    // tapped again, the like is taken back
    row.findViewById(R.id.bbs_topiclist_like_praise_layout).performClick();
    // The second tap goes to the same captured view, and the server's praise count must fall back
    // to 0.
    waitFor("the unlike at the stand-in", () -> serverTopic(btid).optInt("praise") == 0);
  }

  /** The pull-down says when nothing is new, and brings in a new topic by another user. */
  @Test
  public void pullDownSaysNothingNewOrBringsTheNewTopic() throws Exception {
    loginOnCampus();
    String text = "board-" + System.nanoTime();
    serverPublishByAnother(text);
    TopicListViewActivity board = openBoard();
    waitFor("the topic on the board", () -> rowIndex(board, text) >= 0);
    board.listView.startRefresh();
    // The first pull-down after the load finds nothing newer, which the board reports with the
    // no-new-topics toast.
    waitFor("nothing new", () -> "没有新话题了~".equals(ShadowToast.getTextOfLatestToast()));

    Thread.sleep(1000); // newer by a second than the row the pull-down sends
    String later = "later-" + System.nanoTime();
    // Published only after the pause, so its time is later than the newest row already listed.
    serverPublishByAnother(later);
    board.listView.startRefresh();
    waitFor("the new topic on the board", () -> rowIndex(board, later) >= 0);
  }

  /**
   * Two publishes on an empty board fail offline and stay listed as pending rows; online again,
   * each pull-down brings in another user's new topic.
   */
  @Test
  public void pullDownsAfterFailedPublishesBringTheNewTopics() throws Exception {
    loginOnCampus();
    // nanoTime % 100000 runs from 0 to 99999, so ids run from 1000 to 100999; e.g. a nanoTime
    // ending in 42371 gives board 43371.
    int bbsId = 1000 + (int) (System.nanoTime() % 100000); // a board no other test publishes on
    TopicListViewActivity board = Robolectric.buildActivity(TopicListViewActivity.class,
        new Intent().putExtra("bbs_id", bbsId)).setup().get();
    // An empty board also ends its first load with the no-new-topics toast, which marks the load
    // as done before the network is cut.
    waitFor("the empty board", () -> "没有新话题了~".equals(ShadowToast.getTextOfLatestToast()));
    ConnectivityManager cm = (ConnectivityManager) board.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo wifi = cm.getActiveNetworkInfo();
    // With no active network the publishes below are expected to fail; the earlier network info is
    // kept to restore later.
    Shadows.shadowOf(cm).setActiveNetworkInfo(null);
    for (int i = 0; i < 2; i++) {
      board.findViewById(R.id.publish_btn).performClick();
      Intent started = nextScreen(board, 2000);
      TopicPublishActivity publish =
          Robolectric.buildActivity(TopicPublishActivity.class, started).setup().get();
      ((EditText) publish.findViewById(R.id.topic_content)).setText("offline-" + i);
      publish.findViewById(R.id.topic_next).performClick();
      ShadowActivity shadow = Shadows.shadowOf(publish);
      // Robolectric does not deliver results on its own, so the publish screen's result is passed
      // to the board as the system would.
      Shadows.shadowOf(board).receiveResult(started, shadow.getResultCode(), shadow.getResultIntent());
      waitFor("the failed publish", () -> "话题发布失败".equals(ShadowToast.getTextOfLatestToast()));
      // Clearing the toast record keeps the second round from seeing the first round's failure
      // toast.
      ShadowToast.reset();
    }
    // Both failed publishes stay as rows, so before the pull-downs the board holds only unsent
    // topics.
    assertEquals(2, board.topicList.size());
    Shadows.shadowOf(cm).setActiveNetworkInfo(wifi);

    for (int i = 0; i < 2; i++) {
      Thread.sleep(1000); // newer by a second than the row the pull-down sends
      String text = "board-" + System.nanoTime();
      // The topic goes to this test's own board, so each pull-down must find it although the
      // list's other rows are unsent ones.
      serverPublishByAnother(text, bbsId);
      board.listView.startRefresh();
      waitFor("the new topic on the board", () -> rowIndex(board, text) >= 0);
    }
  }

  @Test
  public void titleTapOpensAndClosesTheFilterPanel() {
    loginOnCampus();
    TopicListViewActivity board = openBoard();
    board.findViewById(R.id.bbs_info_ll).performClick();
    // The flag and the panel's visibility are checked together, so neither can open without the
    // other.
    assertTrue(board.filterShowing && board.fastEntryLayout.getVisibility() == View.VISIBLE);
    board.findViewById(R.id.bbs_info_ll).performClick();
    assertFalse(board.filterShowing);
  }

  @Test
  public void othersTopicIsHated() {
    loginOnCampus();
    String text = "board-" + System.nanoTime();
    int btid = serverPublishByAnother(text);
    TopicListViewActivity board = openBoard();
    waitFor("the topic on the board", () -> rowIndex(board, text) >= 0);
    waitFor("the row on screen", () -> childShowing(board, text) != null);
    // The bbs_topiclist_like_layout view is the one whose tap raises the topic's hate count on the
    // server.
    childShowing(board, text).findViewById(R.id.bbs_topiclist_like_layout).performClick();
    waitFor("the hate at the stand-in", () -> serverTopic(btid).optInt("hate") == 1);
    // After the hate, the row model's isVip flag is set.
    assertTrue(board.topicList.get(rowIndex(board, text)).isVip());
  }

  @Test
  public void likeInTheDetailShowsOnTheRowBack() {
    loginOnCampus();
    String text = "board-" + System.nanoTime();
    int btid = serverPublishByAnother(text);
    TopicListViewActivity board = openBoard();
    waitFor("the topic on the board", () -> rowIndex(board, text) >= 0);

    waitFor("the row on screen", () -> childShowing(board, text) != null);
    // list positions: the pull header, then the rows
    board.listView.performItemClick(null, rowIndex(board, text) + 1, 0);
    Intent started = nextScreen(board, 2000);
    // The detail is started for this topic's btid, confirming the +1 above picked the right row.
    assertEquals(btid, started.getIntExtra("btid", 0));
    TopicDetailActivity detail =
        Robolectric.buildActivity(TopicDetailActivity.class, started).setup().get();
    // The like is tapped only after the detail's own load ends.
    waitFor("the detail loaded", () -> !detail.refreshing);
    detail.findViewById(R.id.activity_topic_detail_praise_ll).performClick();
    waitFor("the like at the stand-in", () -> serverTopic(btid).optInt("praise") == 1);
    // The detail is left with the back key, and its result is then passed to the board by hand.
    detail.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    assertTrue(detail.isFinishing());
    ShadowActivity shadow = Shadows.shadowOf(detail);
    Shadows.shadowOf(board).receiveResult(started, shadow.getResultCode(), shadow.getResultIntent());

    // Once the result is taken in, the row model shows the like through isVerified, holds the like
    // count in getPosts, and the row on screen shows 1.
    UserProfile row = board.topicList.get(rowIndex(board, text));
    assertTrue(row.isVerified());
    assertEquals(1, row.getPosts());
    assertTrue(shows(childShowing(board, text).findViewById(R.id.bbs_topiclist_like_praise_num), "1"));
  }
}
