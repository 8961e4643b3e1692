package com.selnevio.eleven.topic;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnevio.eleven.ServerTestBase;
import com.selnevio.eleven.activity.SchoolLocationActivity;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.model.UserProfile2;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import server.FakeServer;

/** Topic board tests: a fresh user whose campus the app has checked, and waits on the stand-in. */
abstract class TopicTestBase extends ServerTestBase {

  /** A new user, through the one-tap login and the campus check by location. */
  static void loginOnCampus() {
    loginAsNewUser();
    Robolectric.buildActivity(SchoolLocationActivity.class).setup().get();
    waitFor("the campus check", () -> {
      UserProfile2 p = ElevenApplication.database.getUserProfile(ElevenApplication.userId);
      return p != null && p.isCampusVerified();
    });
    ElevenApplication.refreshUserProfile();
  }

  /** Runs the app, its clock in step with real time, until the condition holds (10 s at most). */
  static void waitFor(String what, BooleanSupplier condition) {
    if (!waitFor(condition, 10000)) {
      throw new AssertionError("timed out waiting for " + what);
    }
  }

  /** Whether the view or one inside it shows the text. */
  static boolean shows(View view, String text) {
    if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
      return true;
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        if (shows(((ViewGroup) view).getChildAt(i), text)) {
          return true;
        }
      }
    }
    return false;
  }

  /** Asks the stand-in directly, as the logged-in user. */
  static JSONObject ask(JSONObject request) {
    try {
      request.put("uid", ElevenApplication.userId).put("token", ElevenApplication.currentCity);
      return FakeServer.actions().handle(request, new ArrayList<>());
    } catch (Exception e) {
      throw new AssertionError(e);
    }
  }

  /** A text topic on board 1, published straight at the stand-in by the logged-in user. */
  static int serverPublish(String text) {
    return serverPublish(text, 1);
  }

  /** The same on the given board. */
  static int serverPublish(String text, int bbsId) {
    try {
      JSONObject o = ask(new JSONObject().put("action", "8URZ8OwUINUa888J").put("bbs_id", bbsId)
          .put("real_flag", 0).put("content", text));
      return o.getInt("btid");
    } catch (Exception e) {
      throw new AssertionError(e);
    }
  }

  /** Another user, on campus, made straight at the stand-in: its uid and token. */
  static JSONObject serverUser() {
    try {
      JSONObject login = FakeServer.actions().handle(new JSONObject()
          .put("action", "1W5JBki4eZSQLJSA").put("device_id", "other-" + UUID.randomUUID())
          .put("key", "k").put("pw", "p"), new ArrayList<>()).getJSONObject("user");
      JSONObject as = new JSONObject().put("uid", login.getInt("uid"))
          .put("token", login.getString("token"));
      FakeServer.actions().handle(new JSONObject(as.toString()).put("action", "fvxi8t8yDVQRQGsc")
          .put("lat", 39.9925).put("lng", 116.3055), new ArrayList<>());
      return as;
    } catch (Exception e) {
      throw new AssertionError(e);
    }
  }

  /** The logged-in user as the stand-in holds it. */
  static JSONObject serverSelf() {
    try {
      return ask(new JSONObject().put("action", "PtR4Df1M3qC2MLEJ")).getJSONObject("user");
    } catch (Exception e) {
      throw new AssertionError(e);
    }
  }

  /** A text topic on board 1 by another user on campus, made straight at the stand-in. */
  static int serverPublishByAnother(String text) {
    return serverPublishByAnother(text, 1);
  }

  /** The same on the given board (0: the zone, as the feed's all-topics page publishes). */
  static int serverPublishByAnother(String text, int bbsId) {
    try {
      JSONObject as = serverUser();
      JSONObject o = FakeServer.actions().handle(new JSONObject(as.toString())
          .put("action", "8URZ8OwUINUa888J").put("bbs_id", bbsId).put("real_flag", 0)
          .put("content", text), new ArrayList<>());
      return o.getInt("btid");
    } catch (Exception e) {
      throw new AssertionError(e);
    }
  }

  /** What the stand-in has recorded of reports, newest last. */
  static List<JSONObject> serverReports() {
    return ReflectionHelpers.getField(FakeServer.actions(), "reports");
  }

  /** The stand-in's copy of a topic, as its detail answers it (null once gone). */
  static JSONObject serverTopic(int btid) {
    try {
      JSONObject o = ask(new JSONObject().put("action", "m9cwq6JDh5nH7kt2").put("btid", btid)
          .put("start_time", 0));
      return o.optBoolean("state") ? o.getJSONObject("bbs_topic") : null;
    } catch (Exception e) {
      throw new AssertionError(e);
    }
  }

  /** The stand-in's comments on a topic. */
  static JSONArray serverComments(int btid) {
    try {
      return ask(new JSONObject().put("action", "m9cwq6JDh5nH7kt2").put("btid", btid)
          .put("start_time", 0)).getJSONArray("bbs_comment");
    } catch (Exception e) {
      throw new AssertionError(e);
    }
  }
}
