package com.selnevio.eleven.topic;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.selnevio.eleven.R;
import com.selnevio.eleven.activity.PersonalInformationActivity;
import com.selnevio.eleven.application.ElevenApplication;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import server.FakeServer;

/** My topics and the comments on them (BbsSelfListActivity; the profile's 发布 tab). */
@RunWith(RobolectricTestRunner.class)
public class BbsSelfListTest extends TopicTestBase {

  private static BbsSelfListActivity open() {
    return Robolectric.buildActivity(BbsSelfListActivity.class,
        new Intent().putExtra("bbs_id", 1)).setup().get();
  }

  private static boolean listShows(ListView list, String text) {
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
    waitFor("the profile on screen", () -> list.getHeight() > 0 && list.getChildCount() > 0);
    waitFor("my topics fetched",
        () -> !((List<?>) ReflectionHelpers.getField(profile, "recentPublishes")).isEmpty());
    ((RadioGroup) profile.findViewById(R.id.main_tab)).getChildAt(1).performClick(); // 发布
    waitFor("my topic on the tab", () -> listShows(list, text));
  }

  @Test
  public void anotherUsersCommentOnMyTopicIsListedUnderMessages() throws Exception {
    loginOnCampus();
    int btid = serverPublish("mine-" + System.nanoTime());
    String comment = "to-me-" + System.nanoTime();
    FakeServer.actions().handle(serverUser().put("action", "Gxl8uUbBQqI9CLk8").put("btid", btid)
        .put("to_bcid", 0).put("real_flag", 0).put("content", comment).put("type", 1),
        new ArrayList<>());
    BbsSelfListActivity self = open();
    self.findViewById(R.id.imageview_message).performClick();
    waitFor("the comment in the messages", () -> listShows(self.topicListView, comment));
  }
}
