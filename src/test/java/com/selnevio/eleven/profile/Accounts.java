package com.selnevio.eleven.profile;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.Settings;
import android.widget.EditText;

import com.selnevio.eleven.R;
import com.selnevio.eleven.activity.RegisterActivity;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.utils.database.DbUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import server.FakeServer;

/** What the account and profile tests share: phones, accounts and the server's state. */
final class Accounts {

  private Accounts() {
  }

  /** A phone with no stored login and a device id of its own. */
  static void anotherPhone() {
    ElevenApplication.userId = 0;
    ElevenApplication.currentCity = null;
    SQLiteDatabase db = ReflectionHelpers.getStaticField(DbUtils.class, "database");
    if (db != null) {
      db.execSQL("update personal set login_flag=0");
    }
    Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
        Settings.Secure.ANDROID_ID, "device-" + UUID.randomUUID());
  }

  /** The uid of the login the phone keeps (the one a restart restores), or 0. */
  static int storedLogin() {
    try (Cursor c = ElevenApplication.database.queryLoginUser()) {
      return c.moveToFirst() ? c.getInt(0) : 0;
    }
  }

  static String newName(String prefix) {
    return prefix + UUID.randomUUID().toString().substring(0, 6);
  }

  /** Registers an account with RegisterActivity, as a user does; returns the screen. */
  static RegisterActivity register(String name, String password) {
    RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
    ((EditText) screen.findViewById(R.id.input_phone)).setText(name);
    ((EditText) screen.findViewById(R.id.input_password)).setText(password);
    screen.findViewById(R.id.registerButton).performClick();
    return screen;
  }

  /** The uid of the server's account with that name, or 0. */
  static int serverUid(String name) {
    Object actions = FakeServer.actions();
    synchronized (actions) {
      Map<Integer, Object> users = ReflectionHelpers.getField(actions, "users");
      for (Map.Entry<Integer, Object> e : users.entrySet()) {
        JSONObject p = ReflectionHelpers.getField(e.getValue(), "p");
        if (name.equals(p.optString("username"))) {
          return e.getKey();
        }
      }
      return 0;
    }
  }

  /** The profile the server holds for uid. */
  static JSONObject serverProfile(int uid) {
    Object actions = FakeServer.actions();
    synchronized (actions) {
      Map<Integer, Object> users = ReflectionHelpers.getField(actions, "users");
      return ReflectionHelpers.getField(users.get(uid), "p");
    }
  }

  /** What the server recorded from uid's reports (feedback, campus reports, ...). */
  static List<JSONObject> serverReports(int uid) {
    Object actions = FakeServer.actions();
    synchronized (actions) {
      List<JSONObject> all = ReflectionHelpers.getField(actions, "reports");
      List<JSONObject> mine = new ArrayList<>();
      for (JSONObject r : all) {
        if (r.optInt("uid") == uid) {
          mine.add(r);
        }
      }
      return mine;
    }
  }
}
