/*
 * Robolectric tests of the user's own topic list and its comments, run on the fake server after
 * `loginOnCampus()`. Topics and comments are created server-side with text made unique by
 * `System.nanoTime()`, so rows left by earlier tests cannot satisfy a check. `listShows` renders
 * every adapter row and searches it for the text. The last test goes from the main menu to the
 * own-topic list and back, forwarding the activity result by hand to check that a deleted topic
 * leaves the menu's feed.
 */
package com.selnevio.eleven.topic;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.selnevio.eleven.R;
import com.selnevio.eleven.activity.MainSlidingMenu;
import com.selnevio.eleven.activity.PersonalInformationActivity;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.xlistview.utils.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.util.ReflectionHelpers;

import server.FakeServer;

/** My topics and the comments on them (BbsSelfListActivity; the profile's 发布 tab). */
@RunWith(RobolectricTestRunner.class)
public class BbsSelfListTest extends TopicTestBase {

  private static BbsSelfListActivity open() {
    // Every test opens the list with `bbs_id` 1.
    return Robolectric.buildActivity(BbsSelfListActivity.class,
        new Intent().putExtra("bbs_id", 1)).setup().get();
  }

  private static boolean listShows(ListView list, String text) {
    // A null adapter counts as showing nothing; each row is inflated fresh, with no recycled view.
    ListAdapter adapter = list.getAdapter();
    for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
      if (shows(adapter.getView(i, null, list), text)) {
        return true;
      }
    }
    return false;
  }

  @Test
  public void myTopicIsListedUnderMyTopics() {
    loginOnCampus();
    String text = "mine-" + System.nanoTime();
    serverPublish(text);
    BbsSelfListActivity self = open();
    // The topic appears only after the own-topic tab is selected.
    self.findViewById(R.id.imageview_my_topic).performClick();
    waitFor("my topic in the list", () -> listShows(self.messageListView, text));
  }

  @Test
  public void myTopicIsListedOnMyProfilesPublishTab() {
    loginOnCampus();
    String text = "mine-" + System.nanoTime();
    serverPublish(text);
    PersonalInformationActivity profile = Robolectric.buildActivity(PersonalInformationActivity.class,
        new Intent().putExtra("uid", ElevenApplication.userId).putExtra("fromclass", "MainSlidingMenu"))
        .setup().get();
    ListView list = profile.findViewById(R.id.list_bbs);
    // Waits first for layout and then for the fetched topics, because the tab switch reads
    // `recentPublishes`.
    waitFor("the profile on screen", () -> list.getHeight() > 0 && list.getChildCount() > 0);
    waitFor("my topics fetched",
        () -> !((List<?>) ReflectionHelpers.getField(profile, "recentPublishes")).isEmpty());
    ((RadioGroup) profile.findViewById(R.id.main_tab)).getChildAt(1).performClick(); // 发布
    waitFor("my topic on the tab", () -> listShows(list, text));
    // scrolled to the end: the older page is asked for, and then the footer takes the next pull
    ((XListView) list).startLoadMore();
    // `hasPendingUpdate` goes false once the older-page request has finished.
    waitFor("the older page", () -> !(boolean) ReflectionHelpers.getField(profile, "hasPendingUpdate"));
    assertFalse("the footer stays loading", ((XListView) list).isLoadingMore());
    // a page the stand-in refuses (a token it never gave) frees the footer too
    ElevenApplication.currentCity = "not-a-token";
    ((XListView) list).startLoadMore();
    // A refused request must also clear `hasPendingUpdate` and free the footer.
    waitFor("the refusal", () -> !(boolean) ReflectionHelpers.getField(profile, "hasPendingUpdate"));
    assertFalse("the footer stays loading after a refusal", ((XListView) list).isLoadingMore());
  }

  @Test
  public void anotherUsersCommentOnMyTopicIsListedUnderMessages() throws Exception {
    loginOnCampus();
    int btid = serverPublish("mine-" + System.nanoTime());
    String comment = "to-me-" + System.nanoTime();
    // Posts a comment on the new topic straight to the fake server as the user `serverUser()`
    // supplies, so the test does not need a second client.
    FakeServer.actions().handle(serverUser().put("action", "Gxl8uUbBQqI9CLk8").put("btid", btid)
        .put("to_bcid", 0).put("real_flag", 0).put("content", comment).put("type", 1),
        new ArrayList<>());
    BbsSelfListActivity self = open();
    self.findViewById(R.id.imageview_message).performClick();
    waitFor("the comment in the messages", () -> listShows(self.topicListView, comment));
  }

  /** Opened from the main menu, back returns to it with the deleted topic, which leaves the feed. */
  @Test
  public void myTopicDeletedHereLeavesTheMenusFeed() {
    loginOnCampus();
    MainSlidingMenu menu = Robolectric.buildActivity(MainSlidingMenu.class).setup().get();
    // The menu's feed is the page embedded under id "A", reached through the shadowed
    // `LocalActivityManager`.
    TopicListActivity feed = (TopicListActivity) menu.getLocalActivityManager().getActivity("A");
    String text = TopicFeedTest.publishFromTheFeed(menu, feed);
    // The add button starts the own-topic list for a result; that intent is kept to build the list
    // and to deliver its result.
    menu.findViewById(R.id.addButton).performClick();
    IntentForResult mine = shadowOf(menu).getNextStartedActivityForResult();
    BbsSelfListActivity self =
        Robolectric.buildActivity(BbsSelfListActivity.class, mine.intent).setup().get();
    self.findViewById(R.id.imageview_my_topic).performClick();
    waitFor("my topic in the list", () -> listShows(self.messageListView, text));
    // a long press on its row (under the list's header), and the confirmation
    self.messageListView.getOnItemLongClickListener().onItemLongClick(self.messageListView, null, 1, 0);
    self.pendingDialog.findViewById(R.id.confirm).performClick();

    // Starts recorded before the back press are cleared, so the null check below sees only what
    // the back press starts.
    shadowOf(self).clearNextStartedActivities();
    self.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    assertTrue(self.isFinishing());
    assertNull("a second menu", shadowOf(self).getNextStartedActivity());
    // Robolectric does not deliver the result itself, so the result code and result intent are
    // passed to the menu by hand.
    shadowOf(menu).receiveResult(mine.intent, shadowOf(self).getResultCode(),
        shadowOf(self).getResultIntent());
    assertTrue("the deleted topic stays in the feed", !TopicFeedTest.feedShows(feed, text));
  }
}
