/*
 * Tests the subject screens against the server: each test logs in, publishes topics whose text
 * carries a fresh #name#, opens a screen with Robolectric and waits until its list or result
 * reflects that subject. Rows are found by drawing every adapter position with row, and
 * serverTopicsOf reads what the server holds for a subject, so a test can check both the screen
 * and the stored topics.
 */
package com.selnevio.eleven.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.selnevio.eleven.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * Subjects (#name# in a topic's text): a subject's topics (SubjectTopicListActivity), choosing one
 * (BBSSubjectChooseActivity) and searching them (BBSSubjectSearchActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class SubjectTest extends TopicTestBase {

  /** The row of the list that shows the text, drawn as the list draws it; null if none. */
  private static View row(ListView list, String text) {
    // Each position is drawn fresh with a null convert view, so rows scrolled off screen are found
    // too; a list with no adapter yet yields null.
    ListAdapter adapter = list.getAdapter();
    for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
      View row = adapter.getView(i, null, list);
      if (shows(row, text)) {
        return row;
      }
    }
    return null;
  }

  /** The stand-in's topics of a subject, as text. */
  private static String serverTopicsOf(String name) {
    try {
      // The bbs_topic array comes back as JSON text so callers can look for a body with contains.
      return ask(new JSONObject().put("action", "X56ghVLxZ9AZCXoi").put("name", name)
          .put("start_time", 0)).getJSONArray("bbs_topic").toString();
    } catch (Exception e) {
      // Checked JSON errors become an AssertionError, so this can be called inside waitFor lambdas
      // without a throws clause.
      throw new AssertionError(e);
    }
  }

  private static String subject() {
    // The remainder keeps at most nine digits, e.g. a nanoTime of 1234567890123 gives
    // "s567890123"; a name new to this test keeps earlier tests' topics out of the subject.
    return "s" + (System.nanoTime() % 1000000000L);
  }

  @Test
  public void subjectListsItsTopics() {
    loginOnCampus();
    String name = subject();
    String text = "#" + name + "# first-" + System.nanoTime();
    serverPublishByAnother(text);
    serverPublishByAnother("no subject " + System.nanoTime());
    SubjectTopicListActivity list = Robolectric.buildActivity(SubjectTopicListActivity.class,
        new Intent().putExtra("subject_name", "#" + name + "#")).setup().get();
    waitFor("the subject's topic", () -> row(list.topicListView, "first-") != null);
    // Checked only after the tagged topic has appeared, so the list has loaded and the untagged
    // topic's absence means it was left out.
    assertEquals(null, row(list.topicListView, "no subject"));
  }

  @Test
  public void chosenSubjectIsReturned() {
    loginOnCampus();
    String name = subject();
    serverPublishByAnother("#" + name + "# to choose");
    BBSSubjectChooseActivity choose =
        Robolectric.buildActivity(BBSSubjectChooseActivity.class).setup().get();
    waitFor("the subject in the list", () -> row(choose.listView, "#" + name + "#") != null);
    row(choose.listView, "#" + name + "#").findViewById(R.id.subject_item).performClick();
    assertTrue(choose.isFinishing());
    assertEquals(Activity.RESULT_OK, Shadows.shadowOf(choose).getResultCode());
    // The row shows the name inside its # marks, while the result carries it bare.
    assertEquals(name, Shadows.shadowOf(choose).getResultIntent().getStringExtra("chosen_subject"));
  }

  @Test
  public void searchFindsSubjectsByPartOfTheName() {
    loginOnCampus();
    String name = subject();
    // The subject is the name plus "x" and the search gives only the name, so it passes only if
    // part of a name finds the subject.
    serverPublishByAnother("#" + name + "x# to find");
    BBSSubjectSearchActivity search =
        Robolectric.buildActivity(BBSSubjectSearchActivity.class).setup().get();
    search.searchInput.setText(name);
    search.searchButton.performClick();
    ListView results = search.findViewById(R.id.activity_bbs_subject_search_result_list);
    waitFor("the subject found", () -> row(results, name + "x") != null);
  }

  @Test
  public void postPublishedInASubjectCarriesItAndIsListedThere() {
    loginOnCampus();
    String name = subject();
    SubjectTopicListActivity list = Robolectric.buildActivity(SubjectTopicListActivity.class,
        new Intent().putExtra("subject_name", "#" + name + "#")).setup().get();
    list.findViewById(R.id.title_bar_right_imageview_publish).performClick();
    Intent started = nextScreen(list, 2000);
    TopicPublishActivity publish =
        Robolectric.buildActivity(TopicPublishActivity.class, started).setup().get();
    EditText content = publish.findViewById(R.id.topic_content);
    // The publish screen opens with the subject already typed, so the body is appended after a
    // space rather than replacing it.
    assertEquals("#" + name + "#", content.getText().toString());
    String body = "body-" + System.nanoTime();
    content.append(" " + body);
    publish.findViewById(R.id.topic_next).performClick();
    // the board: the zone (option 1) or the school
    publish.topicHolder.findViewById(R.id.option1).performClick();

    // After the board is chosen the screen finishes; the post must then reach the server's topics
    // for this subject and, after a pull-down, the list.
    assertTrue(publish.isFinishing());
    waitFor("the post at the stand-in", () -> serverTopicsOf(name).contains(body));
    // pulled down, the subject's list shows it
    list.topicListView.startRefresh();
    waitFor("the post in the subject's list", () -> row(list.topicListView, body) != null);
    // The publish screen's result names the subject without its # marks.
    assertEquals(name, Shadows.shadowOf(publish).getResultIntent().getStringExtra("subject_name"));
  }
}
