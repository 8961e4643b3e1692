/*
 * Tests DbUtils against Robolectric's SQLite. Each test opens a new DbUtils, installs it as
 * ElevenApplication.database and sets userId 7, so code reaching the store through the application
 * uses the same instance. The tests cover the first-start province and city seed, the saved login
 * user and its field updates, chat and yo messages with unread counts, server chat batches and
 * chat info, the upgrade of a version-2 database, and cached board topics with flags. The column
 * helper reads one column of a cursor into strings, in query order, and always closes the cursor.
 */
package com.selnevio.eleven.utils.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.model.UserProfile;
import com.selnevio.eleven.model.UserProfile2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The local store the screens reach through ElevenApplication.database. */
@RunWith(RobolectricTestRunner.class)
public class DbUtilsTest {

  /**
   * Every row written in these tests belongs to this login uid.
   */
  private static final int UID = 7;
  private DbUtils db;

  @Before
  public void openDatabase() {
    db = new DbUtils(RuntimeEnvironment.getApplication());
    ElevenApplication.database = db;
    ElevenApplication.userId = UID;
  }

  /**
   * Values come back as strings even from integer columns, which is why at_uid 7 is compared as
   * "7".
   */
  private static List<String> column(Cursor cursor, String name) {
    List<String> values = new ArrayList<>();
    try {
      while (cursor.moveToNext()) {
        values.add(cursor.getString(cursor.getColumnIndex(name)));
      }
    } finally {
      cursor.close();
    }
    return values;
  }

  @Test
  public void firstStartSeedFillsTheProvinceAndCityPickersAndNamesAPlace() {
    // A fresh store reports empty until the seed arrays are inserted.
    assertTrue(db.isEmpty());
    db.insertTableData(BbsDao2.provinceTable, BbsDao2.provinceColumns, BbsDao2.provinceData);
    db.insertTableData(BbsDao2.cityTable, BbsDao2.cityColumns, BbsDao2.cityData);

    assertFalse(db.isEmpty());
    assertTrue(column(db.queryProvinces(), "pname").contains("浙江"));
    // Names and ids come from two queries that return the same order, so the index of a city's
    // name picks out its cid.
    List<String> cities = column(db.queryCities(33), "cname");
    List<String> cityIds = column(db.queryCities(33), "cid");
    assertTrue(cities.contains("宁波"));
    int ningbo = Integer.parseInt(cityIds.get(cities.indexOf("宁波")));
    // A known city joins the province and city names with a space, a middle dot and a space. An
    // unknown city id such as 999 falls back to the province name alone.
    assertEquals("浙江 \u00b7 宁波", db.getRegionName(33, ningbo));
    assertEquals("浙江", db.getRegionName(33, 999));
  }

  @Test
  public void loginReplyIsSavedAsTheLoggedInProfileAndItsFieldsCanBeChanged() throws Exception {
    JSONObject user = new JSONObject().put("uid", UID).put("username", "Ann")
        .put("token", "tk-1").put("gender", 2).put("province", 31).put("city", 2);
    // The user object is wrapped under a user key, as in a login reply.
    db.saveUser(new JSONObject().put("user", user), false);

    Cursor login = db.queryLoginUser();
    try {
      assertTrue(login.moveToFirst());
      assertEquals(UID, login.getInt(login.getColumnIndex("uid")));
      assertEquals("tk-1", login.getString(login.getColumnIndex("token")));
    } finally {
      login.close();
    }
    UserProfile2 profile = db.getUserProfile(UID);
    assertEquals("Ann", profile.getNickname());
    assertEquals(2, profile.getGender());
    // The stored province value, 31, is read back through getSchoolId.
    assertEquals(31, profile.getSchoolId());

    // updateUserField writes one named column, and the int and long getters read back what was
    // written.
    db.updateUserField(UID, "kick_count", 3);
    db.updateUserField(UID, "chat_list_update_time", 1234);
    assertEquals(3, db.getUserInt(UID, "kick_count"));
    assertEquals(1234L, db.getUserLong(UID, "chat_list_update_time"));
  }

  @Test
  public void chatMessagesAreStoredReadBackAndMarkedRead() throws Exception {
    ContentValues welcome = new ContentValues();
    welcome.put("login_uid", UID);
    welcome.put("chatid", 0);
    welcome.put("from_uid", 0);
    welcome.put("content", "hello");
    welcome.put("send_time", 1000);
    welcome.put("info_flag", 1);
    // After this single insert, the unread count of chat 0 is 1, and markChatRead brings it to 0.
    db.insertChatMessage(welcome);

    // Time bounds of 0L and 0 return every message. A nonzero pair, as at the end of this test,
    // returns only the messages before that second and millisecond.
    assertEquals(List.of("hello"), column(db.queryChatPage(UID, 0, 0L, 0), "content"));
    assertEquals(1, db.getUnreadCount(UID, 0));
    db.markChatRead(UID, 0);
    assertEquals(0, db.getUnreadCount(UID, 0));

    JSONArray received = new JSONArray().put(new JSONObject().put("ccid", 5).put("chatid", 9)
        .put("from_uid", 8).put("type", 1).put("content", "yo there").put("send_time", 2000));
    // The same batch is saved twice and still leaves one copy of the message.
    db.saveYoContents(UID, received);
    db.saveYoContents(UID, received);
    assertEquals(List.of("yo there"), column(db.queryYoMessages(UID, 9, 0L, 0), "content"));
    assertEquals(1, db.countUnreadYoMessages(UID));
    db.markYoChatRead(UID, 9);
    assertEquals(0, db.countUnreadYoMessages(UID));

    // This message has the same second, 2000, but 500 ms more. Paging from (2000, 500) therefore
    // returns only the earlier "yo there".
    db.saveYoContents(UID, new JSONArray().put(new JSONObject().put("ccid", 6).put("chatid", 9)
        .put("from_uid", 8).put("content", "yo again").put("send_time", 2000).put("milli_time", 500)));
    assertEquals(List.of("yo there"), column(db.queryYoMessages(UID, 9, 2000L, 500), "content"));
  }

  /**
   * Two messages in server order: a voice message at send_time 100 with an attachment and at_uid,
   * then a text message at 200 with neither.
   */
  private static JSONArray batch(int chatid) throws Exception {
    return new JSONArray()
        .put(new JSONObject().put("ccid", 1).put("chatid", chatid).put("from_uid", 8).put("type", 2)
            .put("at_uid", 7).put("attachment", "voice.amr").put("send_time", 100))
        .put(new JSONObject().put("ccid", 2).put("chatid", chatid).put("from_uid", 8).put("type", 1)
            .put("content", "plain").put("send_time", 200));
  }

  @Test
  public void serverChatBatchesAndAPermanentChatAreStoredAsSent() throws Exception {
    db.saveChatContents(UID, batch(5), "", "", 5);
    db.saveChatHistory(UID, batch(6));
    for (int chat : new int[] {5, 6}) {
      // The text message, with send_time 200, comes first, so a page lists the later message
      // first. Both save paths must store the same values for the two fields.
      assertEquals(Arrays.asList("", "voice.amr"), column(db.queryChatPage(UID, chat, 0L, 0), "attachment"));
      assertEquals(Arrays.asList("", "7"), column(db.queryChatPage(UID, chat, 0L, 0), "at_uid"));
    }

    JSONObject robot = new JSONObject().put("chatid", 0).put("create_uid", UID).put("type", 0)
        .put("chatname", "robot").put("avatar", "").put("valid_period", -1);
    db.saveChatInfo(UID, new JSONObject().put("chat", robot).put("update_time", 1000)
        .put("config", new JSONObject().put("no_push_flag", 0).put("black_flag", 0)));
    // After saveChatInfo, the chat list shows the saved chat name, yet getChatCursor for chat 0
    // returns no rows.
    assertEquals(List.of("robot"), column(db.queryChats(UID), "chat_name"));
    assertEquals(List.of(), column(db.getChatCursor(UID, 0), "chatid"));
  }

  @Test
  public void freshInstallStoresHideNameAndAnOldDatabaseUpgradesOnOpen() {
    // A fresh install holds hide_name as the string "1".
    assertEquals("1", db.getValue("hide_name"));

    // The helper is closed before the file is deleted, so the old-layout database can be created
    // under the same name.
    db.close();
    Context context = RuntimeEnvironment.getApplication();
    context.deleteDatabase("eleven");
    SQLiteDatabase old = context.openOrCreateDatabase("eleven", 0, null);
    // Minimal tables with version 2 make DbUtils run its upgrade on open. message is not among
    // these tables, so the upgrade has to produce it with read_flag.
    for (String table : new String[] {"personal(uid)", "user_detail(uid)", "chat(chatid)",
        "config(config_type, config_value)", "city(pid, cid, cname)"}) {
      old.execSQL("CREATE TABLE " + table);
    }
    old.setVersion(2);
    old.close();

    db = new DbUtils(context);
    assertTrue(column(DbUtils.database.rawQuery("PRAGMA table_info(message)", null), "name")
        .contains("read_flag"));
    assertTrue(column(DbUtils.database.rawQuery("PRAGMA table_info(bbs_topic_self_publish)", null),
        "name").containsAll(List.of("real_flag", "place")));
  }

  /**
   * Every topic is on board 3, with create_time equal to update_time.
   */
  private static JSONObject topic(int btid, String content, int updateTime) throws Exception {
    return new JSONObject().put("btid", btid).put("bbs_id", 3).put("type", 1)
        .put("content", content).put("update_time", updateTime).put("create_time", updateTime);
  }

  @Test
  public void boardTopicsAreCachedNewestFirstAndLikesRemembered() throws Exception {
    JSONObject page = new JSONObject().put("bbs_topic", new JSONArray()
        .put(topic(101, "first", 100)).put(topic(102, "second", 200)));
    db.saveTopics(UID, page, 0);
    // Saving 101 again with new text and update_time 300 replaces it rather than adding a third
    // row. It also moves ahead of 102, whose update_time is 200.
    db.saveTopics(UID, new JSONObject().put("bbs_topic",
        new JSONArray().put(topic(101, "first, edited", 300))), 0);

    // On this row model, getHeight is the btid and getSignature is the content.
    ArrayList topics = db.queryTopics(UID, 3, 0);
    assertEquals(2, topics.size());
    assertEquals(101, ((UserProfile) topics.get(0)).getHeight());
    assertEquals("first, edited", ((UserProfile) topics.get(0)).getSignature());
    assertEquals(102, ((UserProfile) topics.get(1)).getHeight());

    // Saving with flag 2 makes 102 appear in getTopicIds for board 3 with that flag, and
    // deletePraise with the same arguments clears it.
    db.savePraise(UID, 3, 102, 0, 2);
    assertTrue(db.hasTopicFlag(UID, 102, 2));
    assertEquals(List.of(102), db.getTopicIds(UID, 3, 2));
    db.deletePraise(UID, 3, 102, 0, 2);
    assertFalse(db.hasTopicFlag(UID, 102, 2));
  }
}
