package com.selnevio.eleven;

import android.content.Intent;

import com.selnevio.eleven.application.ElevenApplication;

import java.util.ArrayList;

/**
 * The extras that each screen's starters in the app give it, for opening the screen on its own
 * (screens whose starters give none are left out).
 */
final class StarterExtras {

  private StarterExtras() {
  }

  /** The screen that must stand open behind this one (it reads the starter's fields), or null. */
  static String startedFrom(Class<?> screen) {
    return screen.getSimpleName().equals("PersonalEditForSelectLabel")
        ? "com.selnevio.eleven.activity.PersonalInformationActivity" : null;
  }

  static void put(Class<?> screen, Intent intent) {
    switch (screen.getSimpleName()) {
      case "PersonalInformationActivity": // the own profile, as the match settings open it
        intent.putExtra("uid", ElevenApplication.userId);
        intent.putExtra("fromclass", "MatchRegularSexAgeSchoolActivity");
        break;
      case "ImageBrowserActivity": // PersonalInformationActivity's photo wall
        intent.putStringArrayListExtra("photos", new ArrayList<String>());
        intent.putExtra("position", 0);
        intent.putExtra("hide_num", true);
        break;
      case "PersonalEditActivity": // the profile's "sign" row
        intent.putExtra("sign", "");
        break;
      case "PersonalEditForSelectLabel":
        intent.putExtra("label", "");
        break;
      case "SelectAgeActivity":
        intent.putExtra("age", "18-22");
        break;
      case "SelectConstellationActivity":
        intent.putExtra("constellation", new int[0]);
        break;
      case "TopicPublishActivity": // a board's publish button
        intent.putExtra("bbs_id", 1);
        intent.putExtra("from", 1);
        break;
      case "VocationApproveSubmitInformationActivity":
        intent.putExtra("school_id", 1);
        intent.putExtra("campus_id", 1);
        break;
      case "TopicDetailActivity":
        intent.putExtra("btid", 1);
        intent.putExtra("position", 0);
        break;
      case "ChatActivity":
      case "YoChatActivity":
        intent.putExtra("chatid", 0);
        break;
      case "TopicListViewActivity":
        intent.putExtra("bbs_id", 1);
        break;
      case "SubjectTopicListActivity":
        intent.putExtra("subject_name", "#topic#");
        break;
      default:
        break;
    }
  }
}
