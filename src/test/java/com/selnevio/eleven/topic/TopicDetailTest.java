/*
 * Tests the topic detail screen against the server: topics and comments are made through the
 * server, the detail is built with Robolectric from an intent carrying a btid, and each test taps
 * its buttons, menu or list rows and then waits until the change shows on screen and in the
 * server's comments, topic counts or reports. listShows and commentIndex draw every comment
 * adapter position, while childShowing looks only at views laid out on screen. Deleting a topic,
 * or opening one already gone, is checked through the detail's result intent.
 */
package com.selnevio.eleven.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.selnevio.eleven.R;
import com.selnevio.eleven.application.ElevenApplication;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import server.FakeServer;

/** A topic's detail screen (TopicDetailActivity): reading, commenting, liking, deleting, reporting. */
@RunWith(RobolectricTestRunner.class)
public class TopicDetailTest extends TopicTestBase {

  /** The detail of a topic, as a list row opens it, once its loader has shown the topic. */
  private static TopicDetailActivity open(int btid, String text) {
    // Position 0 stands for the list row the detail was opened from;
    // openingADeletedTopicTellsTheListToDropIt shows a position handed back in the result.
    Intent intent = new Intent().putExtra("btid", btid).putExtra("position", 0);
    TopicDetailActivity detail =
        Robolectric.buildActivity(TopicDetailActivity.class, intent).setup().get();
    // Waiting on the content text as well as refreshing keeps a test from acting before this
    // topic's text is on screen.
    waitFor("the topic loaded",
        () -> !detail.refreshing && text.contentEquals(detail.contentView.getText()));
    return detail;
  }

  private static boolean listShows(TopicDetailActivity detail, String text) {
    // Each position is drawn fresh from the adapter, so comments scrolled off screen count too.
    for (int i = 0; i < detail.commentAdapter.getCount(); i++) {
      if (shows(detail.commentAdapter.getView(i, null, detail.listView), text)) {
        return true;
      }
    }
    return false;
  }

  private static String contents(JSONArray comments) {
    StringBuilder b = new StringBuilder();
    for (int i = 0; i < comments.length(); i++) {
      // optString gives an empty string for a comment without content; the newline keeps a search
      // for one comment from matching the end of one and the start of the next.
      b.append(comments.optJSONObject(i).optString("content")).append('\n');
    }
    return b.toString();
  }

  /** Taps an item of the topic's menu (the title bar's detail button): 0 like, 1 hate, 2 delete/report. */
  static void menuItem(TopicDetailActivity detail, int index) {
    // The detail button opens the popup held by dialogManager; the idle lets it show before its
    // content view is read.
    detail.findViewById(R.id.include_title_layout_right_detail_btn).performClick();
    idle(100);
    View content = detail.dialogManager.getContentView();
    // The item id is found by name at run time, e.g. index 2 looks up
    // popup_bbs_detail_triangle_onclick_item_rl_inner_2 in the app's package.
    content.findViewById(detail.getResources().getIdentifier(
        "popup_bbs_detail_triangle_onclick_item_rl_inner_" + index, "id", detail.getPackageName()))
        .performClick();
    // The second idle lets the tapped item's dialog appear before the caller reaches for it.
    idle(100);
  }

  @Test
  public void commentIsSentStoredAndListed() {
    loginOnCampus();
    String text = "topic-" + System.nanoTime();
    int btid = serverPublish(text);
    TopicDetailActivity detail = open(btid, text);

    detail.findViewById(R.id.activity_topic_detail_discuss_ll).performClick();
    // The input layout must be visible before any text is sent.
    assertEquals(View.VISIBLE, detail.inputLayout.getVisibility());
    String comment = "comment-" + System.nanoTime();
    ((EditText) detail.findViewById(R.id.include_bottom_comment_input_et_sendmessage))
        .setText(comment);
    detail.findViewById(R.id.include_bottom_comment_input_btn_send).performClick();

    // The comment is checked at the server, then in the list, then in the count line, which reads
    // "评论 1" for a single comment.
    waitFor("the comment at the stand-in", () -> contents(serverComments(btid)).contains(comment));
    waitFor("the comment in the list", () -> listShows(detail, comment));
    assertEquals("评论 1", detail.commentCountView.getText().toString());

    // opened again, the detail loads the stored comment from the stand-in
    TopicDetailActivity again = open(btid, text);
    // The second screen has only the server's comments to go on, so this checks that the comment
    // was stored and not only drawn.
    waitFor("the stored comment", () -> listShows(again, comment));
  }

  @Test
  public void emptyCommentIsNotSent() {
    loginOnCampus();
    String text = "topic-" + System.nanoTime();
    int btid = serverPublish(text);
    TopicDetailActivity detail = open(btid, text);
    detail.findViewById(R.id.activity_topic_detail_discuss_ll).performClick();
    ((EditText) detail.findViewById(R.id.include_bottom_comment_input_et_sendmessage))
        .setText("   ");
    detail.findViewById(R.id.include_bottom_comment_input_btn_send).performClick();
    // With nothing to wait for, a fixed idle gives any send time to reach the server before
    // asserting it holds no comments.
    idle(500);
    assertEquals(0, serverComments(btid).length());
  }

  @Test
  public void likeAndUnlikeReachTheStandIn() {
    loginOnCampus();
    String text = "topic-" + System.nanoTime();
    int btid = serverPublish(text);
    TopicDetailActivity detail = open(btid, text);

    detail.findViewById(R.id.activity_topic_detail_praise_ll).performClick();
    // floorView's like count changes when the tap is handled, before the server's count is
    // checked.
    assertEquals("赞 1", detail.floorView.getText().toString());
    waitFor("the like at the stand-in", () -> serverTopic(btid).optInt("praise") == 1);

    detail.findViewById(R.id.activity_topic_detail_praise_ll).performClick();
    assertEquals("赞 0", detail.floorView.getText().toString());
    waitFor("the unlike at the stand-in", () -> serverTopic(btid).optInt("praise") == 0);
  }

  @Test
  public void hateReachesTheStandIn() {
    loginOnCampus();
    String text = "topic-" + System.nanoTime();
    int btid = serverPublish(text);
    TopicDetailActivity detail = open(btid, text);
    detail.findViewById(R.id.activity_topic_detail_hate_ll).performClick();
    // The hate count "砸 1" is looked for anywhere in the list view, where the topic's counts are
    // drawn.
    assertTrue(shows(detail.listView, "砸 1"));
    waitFor("the hate at the stand-in", () -> serverTopic(btid).optInt("hate") == 1);
  }

  @Test
  public void ownTopicIsDeletedFromTheMenu() {
    loginOnCampus();
    String text = "topic-" + System.nanoTime();
    int btid = serverPublish(text, 0); // the zone: its bbs_id is not the topic's type
    TopicListViewActivity board = Robolectric.buildActivity(TopicListViewActivity.class,
        new Intent().putExtra("bbs_id", 0)).setup().get();
    waitFor("the topic on its board", () -> TopicPublishTest.rowWith(board, text) != null);
    int row = board.topicList.indexOf(TopicPublishTest.rowWith(board, text));
    // The +1 skips the pull header, so the detail is opened from this topic's row the way the
    // board opens it.
    board.listView.performItemClick(null, row + 1, 0);
    TopicDetailActivity detail =
        Robolectric.buildActivity(TopicDetailActivity.class, nextScreen(board, 2000)).setup().get();
    waitFor("the topic loaded", () -> !detail.refreshing);
    // On one's own topic, item 2 opens deleteTopicDialog.
    menuItem(detail, 2);
    detail.deleteTopicDialog.findViewById(R.id.confirm).performClick();
    assertTrue(detail.isFinishing());
    // After the confirm the topic is gone from the local database for this user, and the result
    // carries the deleted flag and the btid.
    assertNull(ElevenApplication.database.getTopicById(ElevenApplication.userId, btid));
    Intent result = Shadows.shadowOf(detail).getResultIntent();
    assertTrue(result.getBooleanExtra("deleted", false));
    assertEquals(btid, result.getIntExtra("deleted_btid", 0));
    waitFor("the topic gone at the stand-in", () -> serverTopic(btid) == null);
  }

  @Test
  public void othersTopicIsReportedFromTheMenu() {
    loginOnCampus();
    String text = "topic-" + System.nanoTime();
    int btid = serverPublishByAnother(text);
    TopicDetailActivity detail = open(btid, text);
    menuItem(detail, 2);
    // On another user's topic the same item opens reportDialog instead, leaving deleteTopicDialog
    // null.
    assertNull(detail.deleteTopicDialog);
    String reason = "reason-" + System.nanoTime();
    detail.reportDialog.inputField.setText(reason);
    detail.reportDialog.findViewById(R.id.messagedialogConfirmButton).performClick();
    // The last report is read because earlier tests in the run may have added reports; a match on
    // this reason marks this test's one.
    waitFor("the report at the stand-in", () -> {
      List<JSONObject> reports = serverReports();
      JSONObject last = reports.isEmpty() ? null : reports.get(reports.size() - 1);
      return last != null && reason.equals(last.optString("content"));
    });
    JSONObject last = serverReports().get(serverReports().size() - 1);
    // The report stores the topic's btid as a string and the reporter's uid, and the topic itself
    // stays on the server.
    assertEquals(String.valueOf(btid), last.optString("id"));
    assertEquals(ElevenApplication.userId, last.optInt("uid"));
    assertFalse(serverTopic(btid) == null);
  }

  @Test
  public void openingADeletedTopicTellsTheListToDropIt() {
    loginOnCampus();
    String text = "topic-" + System.nanoTime();
    int btid = serverPublish(text);
    try {
      // Sent straight to the server before the detail opens; the detail must then finish without
      // any tap and hand back the deleted flag.
      ask(new JSONObject().put("action", "UGnYoSiJ19XKCMuq").put("btid", btid));
    } catch (Exception e) {
      throw new AssertionError(e);
    }
    Intent intent = new Intent().putExtra("btid", btid).putExtra("position", 3);
    TopicDetailActivity detail =
        Robolectric.buildActivity(TopicDetailActivity.class, intent).setup().get();
    waitFor("the detail to close", detail::isFinishing);
    Intent result = Shadows.shadowOf(detail).getResultIntent();
    assertTrue(result.getBooleanExtra("deleted", false));
    // The position from the intent, 3 here, comes back unchanged in the result.
    assertEquals(3, result.getIntExtra("position", -1));
  }

  /** A comment by the logged-in user, made straight at the stand-in. */
  private static void serverComment(int btid, String text) {
    try {
      // Any failure turns into an AssertionError, so callers need no throws clause.
      ask(new JSONObject().put("action", "Gxl8uUbBQqI9CLk8").put("btid", btid).put("to_bcid", 0)
          .put("real_flag", 0).put("content", text).put("type", 1));
    } catch (Exception e) {
      throw new AssertionError(e);
    }
  }

  /** The comment's row as the list draws it (its index in the adapter). */
  private static int commentIndex(TopicDetailActivity detail, String text) {
    // The same drawing as listShows, but it returns the adapter index used to work out list
    // positions.
    for (int i = 0; i < detail.commentAdapter.getCount(); i++) {
      if (shows(detail.commentAdapter.getView(i, null, detail.listView), text)) {
        return i;
      }
    }
    return -1;
  }

  @Test
  public void ownCommentIsDeletedByALongPress() {
    loginOnCampus();
    String text = "topic-" + System.nanoTime();
    int btid = serverPublish(text);
    String comment = "mine-" + System.nanoTime();
    serverComment(btid, comment);
    TopicDetailActivity detail = open(btid, text);
    waitFor("the comment in the list", () -> listShows(detail, comment));
    assertEquals("评论 1", detail.commentCountView.getText().toString());

    // list positions: the pull header, the topic, then the comments
    int position = commentIndex(detail, comment) + 2;
    // The long-click listener is called directly with a null view, so only the position passed
    // decides which comment is picked.
    detail.listView.getOnItemLongClickListener().onItemLongClick(detail.listView, null, position, 0);
    // The row's menu is a PopupWindow, taken as the latest one the application showed.
    PopupWindow menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    // In this menu, btn_change_nickname is the item that leads to deleteCommentDialog for one's
    // own comment.
    menu.getContentView().findViewById(R.id.btn_change_nickname).performClick();
    detail.deleteCommentDialog.findViewById(R.id.confirm).performClick();

    // The list and the count "评论 0" change as soon as the delete is confirmed, before the server
    // is checked.
    assertFalse(listShows(detail, comment));
    assertEquals("评论 0", detail.commentCountView.getText().toString());
    waitFor("the comment gone at the stand-in", () -> serverComments(btid).length() == 0);
  }

  /** The row of the list on screen that shows the text. */
  private static View childShowing(TopicDetailActivity detail, String text) {
    for (int i = 0; i < detail.listView.getChildCount(); i++) {
      View child = detail.listView.getChildAt(i);
      // ll_layout_like marks comment rows, so the pull header and the topic's row are skipped.
      if (child.findViewById(R.id.ll_layout_like) != null && shows(child, text)) {
        return child;
      }
    }
    return null;
  }

  @Test
  public void commentIsLiked() {
    loginOnCampus();
    String text = "topic-" + System.nanoTime();
    int btid = serverPublish(text);
    String comment = "liked-" + System.nanoTime();
    serverComment(btid, comment);
    TopicDetailActivity detail = open(btid, text);
    waitFor("the comment in the list", () -> listShows(detail, comment));
    waitFor("the comment's row on screen", () -> childShowing(detail, comment) != null);
    childShowing(detail, comment).findViewById(R.id.ll_layout_like).performClick();
    // The topic has just this one comment, so index 0 of the server's comments is it.
    waitFor("the like at the stand-in",
        () -> serverComments(btid).optJSONObject(0).optInt("praise") == 1);
  }

  @Test
  public void othersCommentIsReportedByALongPress() throws Exception {
    loginOnCampus();
    String text = "topic-" + System.nanoTime();
    int btid = serverPublish(text);
    String comment = "theirs-" + System.nanoTime();
    // Made through FakeServer's handler with serverUser's fields, so the comment is another
    // user's; the reply gives its bcid for the report check.
    JSONObject added = FakeServer.actions().handle(serverUser().put("action", "Gxl8uUbBQqI9CLk8")
        .put("btid", btid).put("to_bcid", 0).put("real_flag", 0).put("content", comment)
        .put("type", 1), new ArrayList<>());
    int bcid = added.getJSONObject("bbs_comment").getInt("bcid");
    TopicDetailActivity detail = open(btid, text);
    waitFor("the comment in the list", () -> listShows(detail, comment));

    // The same position arithmetic as for one's own comment: the adapter index plus the pull
    // header and the topic.
    int position = commentIndex(detail, comment) + 2;
    detail.listView.getOnItemLongClickListener().onItemLongClick(detail.listView, null, position, 0);
    PopupWindow menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    menu.getContentView().findViewById(R.id.btn_change_nickname).performClick();
    String reason = "reason-" + System.nanoTime();
    // For another user's comment the same popup item opens discussDialog, whose input holds the
    // reason.
    detail.discussDialog.inputField.setText(reason);
    detail.discussDialog.findViewById(R.id.messagedialogConfirmButton).performClick();
    waitFor("the report at the stand-in", () -> {
      List<JSONObject> reports = serverReports();
      return !reports.isEmpty() && reason.equals(reports.get(reports.size() - 1).optString("content"));
    });
    JSONObject last = serverReports().get(serverReports().size() - 1);
    // A comment report stores the bcid as a string with is_comment "1", and the comment stays on
    // the server.
    assertEquals(String.valueOf(bcid), last.optString("id"));
    assertEquals("1", last.optString("is_comment"));
    assertEquals(1, serverComments(btid).length());
  }
}
