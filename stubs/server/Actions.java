/*
 * The stand-in server's answers (see FakeServer: a stand-in for the app's server, not the server).
 *
 * Each action code is matched as the literal the app sends; what it stands for is read from the
 * caller that sends it (src/main/java/com/selnevio/eleven/...). Everything is held in memory:
 * users and tokens, campuses, matches and chats, messages, "yo" friends and requests, topics,
 * comments, likes, subjects, news and uploads. Every answer is computed from the request and
 * from that state.
 */
package server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Actions {

  public static final String UPLOAD_BASE = "http://media.example/upload_img/";
  public static final String LATEST_VERSION = "0307000";
  static final int PAGE = 20;
  static final int MATCH_CHAT_SECONDS = 671;
  /** The campuses' session begin time, HH:mm: -Dstub.beginTime (the app's 23:11 by default), read at each answer. */
  static String beginTime() {
    return System.getProperty("stub.beginTime", "23:11");
  }
  static final double CAMPUS_RADIUS_KM = 1.5;
  /** The hints the match screen rolls among while one waits (match-inform items of type 2). */
  static final String[] MATCH_HINTS = {"缘分正在路上，别急", "对方也许正看着同一片星空", "想好开场白了吗？",
      "配对成功后有11分11秒可以聊", "互相喜欢就能一直聊下去"};
  /** The truth questions of the chat's truth game (game items of type 1). */
  static final String[] TRUTHS = {"你做过最疯狂的事是什么？", "你现在最想见的人是谁？", "你最近一次哭是因为什么？",
      "你暗恋过几个人？", "你最不想让别人知道的小习惯是什么？"};

  /** Actions answered without a session (they make one, or need none). */
  static final Set<String> OPEN = new HashSet<>();
  static {
    OPEN.add("1W5JBki4eZSQLJSA");
    OPEN.add("QJithH6mMTb21QYK");
    OPEN.add("bAPBJVmoy8n9zIr6");
    OPEN.add("kDTiDfNwKGSnfw8b");
  }

  public static class StoredFile {
    public final String contentType;
    public final byte[] bytes;

    StoredFile(String contentType, byte[] bytes) {
      this.contentType = contentType;
      this.bytes = bytes;
    }
  }

  static class User {
    int uid;
    String token;
    String deviceId;
    String pw;
    int points;
    int kickCount = 10;
    int awardDay;
    int startMatchFlag = 1;
    int loginSeq;
    double lat;
    double lng;
    final JSONObject p = new JSONObject();
    final JSONObject device = new JSONObject();
    final Map<String, Integer> shareDays = new HashMap<>();
  }

  static class Campus {
    int id;
    int schoolId;
    String school;
    String name;
    double lat;
    double lng;
  }

  static class Chat {
    int id;
    int type; // 1 match chat, 2 yo (friend) chat
    int createUid;
    int createTime;
    int updateTime;
    boolean closed;
    final List<Integer> members = new ArrayList<>();
    final Set<Integer> likes = new HashSet<>();
    JSONArray topic = new JSONArray();
  }

  static class Msg {
    int ccid;
    int chatid;
    int fromUid;
    int toUid;
    int type;
    String content;
    String attachment = "";
    String atUid = "";
    int sendTime;
    long milliTime;
  }

  static class YoRequest {
    int yrid;
    int from;
    int to;
    int state; // 0 waiting, 1 accepted, 2 refused
    int btid;
    int bcid;
    int realFlag;
    int createTime;
    int updateTime;
  }

  static class Topic {
    int btid;
    int bbsId;
    int fromUid;
    int type;
    String content;
    String attachment = "";
    String voteOption = "";
    final int[] votes = new int[5];
    int realFlag;
    String place = "";
    int createTime;
    int updateTime;
    boolean deleted;
    final Set<Integer> praisers = new HashSet<>();
    final Set<Integer> haters = new HashSet<>();
    final Map<Integer, Integer> voters = new HashMap<>();
  }

  static class Comment {
    int bcid;
    int btid;
    int fromUid;
    int toBcid;
    int realFlag;
    String content;
    int createTime;
    boolean deleted;
    final Set<Integer> praisers = new HashSet<>();
  }

  static class News {
    int mid;
    int type;
    String title;
    String abst;
    String url;
    String image;
    int updateTime;
  }

  final Map<Integer, User> users = new LinkedHashMap<>();
  final List<Campus> campuses = new ArrayList<>();
  final Map<Integer, Chat> chats = new LinkedHashMap<>();
  final List<Msg> messages = new ArrayList<>();
  final Map<Integer, Integer> waiting = new LinkedHashMap<>(); // uid -> match_time
  final Map<Integer, Integer> matchedFor = new HashMap<>(); // uid -> chatid not yet told
  final Map<Integer, YoRequest> yoRequests = new LinkedHashMap<>();
  final Map<Integer, Topic> topics = new LinkedHashMap<>();
  final Map<Integer, Comment> comments = new LinkedHashMap<>();
  final List<News> news = new ArrayList<>();
  final List<JSONObject> reports = new ArrayList<>();
  final Map<String, StoredFile> files = new HashMap<>();
  int nextUid = 10001;
  int nextChat = 2001;
  int nextCcid = 1;
  int nextYrid = 1;
  int nextBtid = 1;
  int nextBcid = 1;
  int nextMid = 1;
  int nextFile = 1;
  int nextMatchTime = 1;
  int nextLogin = 1;
  String latestVersion = LATEST_VERSION;
  String latestFeature = "";
  final int started = now();

  /** The schools and campuses the app lists (res/values/arrays.xml school_* and campus_*), with their places. */
  public Actions() {
    addCampus(10001, "北京大学", 100011, "本部", 39.9925, 116.3055);
    addCampus(10001, "北京大学", 100012, "医学部", 39.9810, 116.3560);
    addCampus(10002, "中国人民大学", 100021, "本部", 39.9700, 116.3170);
    addCampus(10003, "清华大学", 100031, "本部", 40.0000, 116.3264);
    addCampus(10246, "复旦大学", 102461, "邯郸校区", 31.2990, 121.5010);
    addCampus(10246, "复旦大学", 102462, "江湾校区", 31.3350, 121.5050);
    addCampus(10248, "上海交通大学", 102481, "闵行校区", 31.0252, 121.4337);
    addCampus(10248, "上海交通大学", 102482, "徐汇校区", 31.2000, 121.4330);
    addCampus(10284, "南京大学", 102841, "仙林校区", 32.1150, 118.9570);
    addCampus(10284, "南京大学", 102842, "鼓楼校区", 32.0560, 118.7800);
    addCampus(10335, "浙江大学", 103351, "紫金港校区", 30.3070, 120.0860);
    addCampus(10335, "浙江大学", 103352, "玉泉校区", 30.2640, 120.1230);
    addCampus(10486, "武汉大学", 104861, "本部", 30.5400, 114.3600);
    addCampus(10558, "中山大学", 105581, "南校区", 23.0960, 113.2980);
    addCampus(10558, "中山大学", 105582, "东校区", 23.0630, 113.3900);
    addCampus(10610, "四川大学", 106101, "望江校区", 30.6300, 104.0830);
  }

  void addCampus(int schoolId, String school, int id, String name, double lat, double lng) {
    Campus c = new Campus();
    c.schoolId = schoolId;
    c.school = school;
    c.id = id;
    c.name = name;
    c.lat = lat;
    c.lng = lng;
    campuses.add(c);
  }

  /** Publishes a news item (what the app's news list then fetches). */
  public synchronized int addNews(String title, String abst, String url, String image, int type) {
    News n = new News();
    n.mid = nextMid++;
    n.title = title;
    n.abst = abst;
    n.url = url;
    n.image = image;
    n.type = type;
    n.updateTime = now();
    news.add(n);
    return n.mid;
  }

  /** Publishes a newer app version for the update check. */
  public synchronized void publishVersion(String version, String feature) {
    latestVersion = version;
    latestFeature = feature;
    files.put("/upload_img/" + version + ".apk", new StoredFile("application/vnd.android.package-archive",
        (version + " " + feature).getBytes(StandardCharsets.UTF_8)));
  }

  /** A stored file; an image's large form (name_large.ext, as the app asks for it) is the same file. */
  public synchronized StoredFile file(String path) {
    StoredFile f = files.get(path);
    return f != null ? f : files.get(path.replaceFirst("_large(\\.[^./]*)$", "$1"));
  }

  public synchronized int userCount() {
    return users.size();
  }

  static int now() {
    return (int) (System.currentTimeMillis() / 1000L);
  }

  static int today() {
    Calendar c = Calendar.getInstance();
    return c.get(Calendar.YEAR) * 1000 + c.get(Calendar.DAY_OF_YEAR);
  }

  public static JSONObject fail(String ecode, String error) {
    JSONObject o = new JSONObject();
    try {
      o.put("state", false);
      o.put("ecode", ecode);
      o.put("error", error);
    } catch (JSONException e) {
      throw new IllegalStateException(e);
    }
    return o;
  }

  static JSONObject ok() throws JSONException {
    return new JSONObject().put("state", true);
  }

  public synchronized JSONObject handle(JSONObject d, List<FakeServer.Upload> uploads) throws JSONException {
    String action = d.optString("action");
    User u = null;
    if (!OPEN.contains(action)) {
      u = users.get(d.optInt("uid"));
      if (u == null || u.token == null || !u.token.equals(d.optString("token"))) {
        return fail("0000001", "登录信息已失效，请重新登录");
      }
    }
    switch (action) {
      // account
      case "1W5JBki4eZSQLJSA": return deviceLogin(d);
      case "QJithH6mMTb21QYK": return login(d);
      case "bAPBJVmoy8n9zIr6": return register(d);
      case "KgB39lC2WKWP1wr6": return saveProfile(u, d);
      case "OYv5G4XbQOCO2uVy": return setPassword(u, d);
      case "PtR4Df1M3qC2MLEJ": return userDetail(u, d);
      case "mfbKeESBGEfrqR4T": return friendUser(d, "0810002");
      case "CAkfO1ODJVAbJHXd": return friendUser(d, "0810002");
      case "78o3JAYTtMVk19Bd": return userPage(u, d);
      case "q0ykcwAaHY9zo3gB": return matchConfig(u, d);
      case "nthFacL2rfYSsbTw": return uploadProfileImage(u, uploads, "bbs_avatar", "0202001");
      case "uRRTLEDoQOorinkH": return uploadProfileImage(u, uploads, "personal_bg", "0208001");
      case "tX6nqREslO3b6whg": return share(u, "app" + d.optString("type"));
      case "YrO1AILk73Yubvmr": return shareTopic(u, d);
      case "kDTiDfNwKGSnfw8b": return version(d);
      case "rkI6CiRgrcvHE6er": return record(u, d, "bi_list");
      // campus
      case "fvxi8t8yDVQRQGsc": return campusByLocation(u, d);
      case "UVEgEoA5eBq6Fm3z": return suggestion(u, d);
      case "8EKeuwzabouwUAky": return vocationApprove(u, d, uploads);
      // matching
      case "pFEvVWQ4mYwRVgHa": return firstMatch(u, d);
      case "hlseyolmCbnTcvni": return loopMatch(u, d);
      case "8SPpwSrEOlVfvLuZ": return exitMatch(u);
      case "VmlJOacm6dvvea4U": return likeOrKick(u, d);
      case "cq7Qwndi79bYDgkO": return bothLike(u, d);
      case "CuARE5nM32AnVBSu": return reportUser(u, d);
      // chats
      case "Qr6iXDq4kdH9Rb34": return chatList(u, d);
      case "ntpSCYHfEF4QApWg": return chatDetail(u, d);
      case "wW8St83OM8LHKe2i": return sendMessage(u, d, uploads, "chatcontent");
      case "DyLoxUnCFvXkvuro": return syncMessages(u, d, 1, "chatcontent");
      case "L6W3sxTcsZNROM4K": return history(u, d, "chatcontent");
      // yo friends
      case "lyEzOxPKVR97YBZe": return yoList(u, d);
      case "XZYtFngApsQH1pqK": return yoRequest(u, d);
      case "wAHxTQkhQDWu8OcW": return yoRespond(u, d);
      case "YdHyYecMYnHcoWif": return chatDetail(u, d);
      case "zh7L8DYFobWSTaK5": return deleteFriend(u, d);
      case "gpq7EDJBIpY8YohY": return syncMessages(u, d, 2, "yocontent");
      case "NYZV2MWhUOufA9gg": return history(u, d, "yocontent");
      case "1HG2ypr7YvXhWz9V": return sendMessage(u, d, uploads, "yocontent");
      case "L25mX3XDKuLt7xlw": return record(u, d, "content");
      // news
      case "bO8hZhc85Srmpfrt": return newsSince(d);
      case "KAMbBUlp0sMuCE0k": return newsBefore(d);
      // topics
      case "A4DHvrDEz31mGyGg": return topicPage(u, d);
      case "OWF7rPT91AJkMbyX": return topicsSince(u, d);
      case "aRgF1NTRa1AWDyPL": return myTopicsBefore(u, d);
      case "rdrGWUF25Dvkpt7I": return myTopicsSince(u, d);
      case "Pi0dWZfGnP63agz1": return bbsUpdate(u, d);
      case "m9cwq6JDh5nH7kt2": return topicDetail(u, d);
      case "8URZ8OwUINUa888J": return publish(u, d, uploads);
      case "UGnYoSiJ19XKCMuq": return deleteTopic(u, d);
      case "Gxl8uUbBQqI9CLk8": return addComment(u, d);
      case "fcaBMkBm9K4TUUZE": return deleteComment(u, d);
      case "otOZHMmyb9Pum6FS": return praiseComment(u, d);
      case "AYNEQV2qsYGgBLik": return record(u, d, "content");
      case "X56ghVLxZ9AZCXoi": return subjectTopicsBefore(u, d);
      case "6u6pCAWzhsF2w5D0": return subjectTopicsSince(u, d);
      case "z6micNRxZa2v6iL5": return subjects(d);
      case "Hn3sTq8VbLe5kR0w": return subjectPage(d);
      default:
        return fail("0000003", "未知的请求");
    }
  }

  // ---------------------------------------------------------------- users

  User newUser() throws JSONException {
    User u = new User();
    u.uid = nextUid++;
    u.points = 10;
    u.p.put("username", "");
    u.p.put("gender", 0);
    u.p.put("active_flag", 0);
    u.p.put("school", "");
    u.p.put("campus", "");
    u.p.put("avatar", "");
    u.p.put("bbs_avatar", "");
    u.p.put("personal_bg", "");
    u.p.put("sign", "");
    u.p.put("birthday", "0000-00-00");
    u.p.put("target_gender", 0);
    users.put(u.uid, u);
    return u;
  }

  static String newToken() {
    return UUID.randomUUID().toString().replace("-", "");
  }

  JSONObject self(User u) throws JSONException {
    JSONObject o = new JSONObject(u.p.toString());
    o.put("uid", u.uid);
    o.put("token", u.token);
    o.put("points", u.points);
    o.put("kick_count", u.kickCount);
    o.put("pw_flag", u.pw == null ? 0 : 1);
    o.put("start_match_flag", u.startMatchFlag);
    o.put("begin_time", beginTime());
    o.put("server_time", now());
    o.put("default_bbs_id", board(u, -1));
    o.put("right_bbs_id", board(u, -1));
    return o;
  }

  JSONObject pub(User u) throws JSONException {
    JSONObject o = new JSONObject(u.p.toString());
    o.put("uid", u.uid);
    o.put("place", u.lat == 0 && u.lng == 0 ? "" : placeName(u.lat, u.lng));
    o.put("lat", u.lat);
    o.put("lng", u.lng);
    return o;
  }

  JSONObject loginAnswer(User u, int delta) throws JSONException {
    JSONObject o = ok();
    o.put("user", self(u));
    o.put("points", u.points);
    o.put("delta_points", delta);
    return o;
  }

  JSONObject deviceLogin(JSONObject d) throws JSONException {
    String device = d.optString("device_id");
    if (device.isEmpty() || d.optString("key").isEmpty() || d.optString("pw").isEmpty()) {
      return fail("0103001", "设备信息不完整");
    }
    User u = null;
    for (User x : users.values()) {
      if (device.equals(x.deviceId)) {
        u = x;
      }
    }
    int delta = 0;
    if (u == null) {
      u = newUser();
      u.deviceId = device;
      delta = u.points;
    }
    u.token = newToken();
    u.loginSeq = nextLogin++;
    JSONObject o = loginAnswer(u, delta);
    o.put("update_time", now());
    o.put("chat", chatArray(u, 0));
    return o;
  }

  User byName(String name) {
    for (User x : users.values()) {
      if (name.equals(x.p.optString("username"))) {
        return x;
      }
    }
    return null;
  }

  JSONObject login(JSONObject d) throws JSONException {
    String name = d.optString("username");
    String pw = d.optString("pw");
    if (name.isEmpty()) {
      return fail("0102001", "用户名不能为空");
    }
    if (pw.isEmpty()) {
      return fail("0102002", "密码不能为空");
    }
    User u = byName(name);
    if (u == null) {
      return fail("0102003", "该账号不存在");
    }
    if (!pw.equals(u.pw)) {
      return fail("0102004", "密码错误");
    }
    u.token = newToken();
    u.loginSeq = nextLogin++;
    return loginAnswer(u, 0);
  }

  JSONObject register(JSONObject d) throws JSONException {
    String name = d.optString("username");
    String pw = d.optString("pw");
    if (name.isEmpty()) {
      return fail("0101001", "用户名不能为空");
    }
    if (pw.isEmpty()) {
      return fail("0101002", "密码不能为空");
    }
    if (byName(name) != null) {
      return fail("0101003", "该用户名已被注册");
    }
    User u = newUser();
    u.p.put("username", name);
    u.pw = pw;
    u.token = newToken();
    u.loginSeq = nextLogin++;
    return loginAnswer(u, u.points);
  }

  JSONObject saveProfile(User u, JSONObject d) throws JSONException {
    JSONObject info = d.optJSONObject("info_list");
    if (info == null) {
      info = new JSONObject();
    }
    String name = info.optString("username", null);
    if (name != null) {
      User other = byName(name);
      if (name.isEmpty() || (other != null && other != u)) {
        return fail("0201002", "该昵称已被使用");
      }
    }
    Iterator<String> keys = info.keys();
    while (keys.hasNext()) {
      String k = keys.next();
      if (k.equals("gender")) {
        u.p.put(k, info.optInt(k));
      } else {
        u.p.put(k, info.get(k));
      }
    }
    return loginAnswer(u, 0);
  }

  JSONObject setPassword(User u, JSONObject d) throws JSONException {
    if (u.pw != null) {
      return fail("0206002", "您已经设置过凭证");
    }
    if (d.optString("pw").isEmpty()) {
      return fail("0206001", "凭证不能为空");
    }
    u.pw = d.optString("pw");
    return loginAnswer(u, 0);
  }

  JSONObject userDetail(User u, JSONObject d) throws JSONException {
    for (String k : new String[] {"cid", "xc_id", "device", "system_version", "imei", "canal", "version"}) {
      if (d.has(k)) {
        u.device.put(k, d.get(k));
      }
    }
    int delta = 0;
    if (u.awardDay != today()) {
      u.awardDay = today();
      u.kickCount = 10;
      delta = 2;
      u.points += delta;
    }
    JSONObject o = loginAnswer(u, delta);
    JSONArray inform = new JSONArray();
    int matched = matchesToday();
    inform.put(new JSONObject().put("miid", 1).put("type", 1)
        .put("content", "今天已经有" + matched + "对同学配对成功"));
    inform.put(new JSONObject().put("miid", 2).put("type", 1)
        .put("content", "此刻有" + waiting.size() + "位同学和你一起等待"));
    inform.put(new JSONObject().put("miid", 3).put("type", 1)
        .put("content", "已有" + users.size() + "位同学来到这里"));
    for (int i = 0; i < MATCH_HINTS.length; i++) {
      inform.put(new JSONObject().put("miid", i + 4).put("type", 2).put("content", MATCH_HINTS[i]));
    }
    o.put("matchinform", inform);
    JSONArray game = new JSONArray();
    if (d.optInt("config_update_time") < started) { // the app keeps update_time: the questions come once
      for (int i = 0; i < TRUTHS.length; i++) {
        game.put(new JSONObject().put("game_id", i + 1).put("type", 1).put("content", TRUTHS[i]));
      }
    }
    o.put("game", game);
    o.put("update_time", now());
    return o;
  }

  JSONObject friendUser(JSONObject d, String missing) throws JSONException {
    User f = users.get(d.optInt("friend_uid"));
    if (f == null) {
      return fail(missing, "找不到好友信息");
    }
    return ok().put("user", pub(f));
  }

  JSONObject userPage(User u, JSONObject d) throws JSONException {
    User f = users.get(d.optInt("to_uid"));
    if (f == null) {
      return fail("0714001", "该用户不存在");
    }
    int start = d.optInt("start_time");
    List<Topic> list = new ArrayList<>();
    for (Topic t : topics.values()) {
      if (!t.deleted && t.fromUid == f.uid && t.realFlag == 1 && (start <= 0 || t.createTime < start)) {
        list.add(t);
      }
    }
    sortDesc(list, false);
    JSONObject o = ok();
    o.put("userdetail", pub(f));
    o.put("bbs_topic", topicArray(u, list, PAGE));
    return o;
  }

  JSONObject matchConfig(User u, JSONObject d) throws JSONException {
    JSONObject info = d.optJSONObject("info_list");
    JSONObject flagFrom = info != null && info.has("start_match_flag") ? info : d;
    u.startMatchFlag = flagFrom.optInt("start_match_flag", u.startMatchFlag);
    if (info != null) {
      Iterator<String> keys = info.keys();
      while (keys.hasNext()) {
        String k = keys.next();
        u.p.put(k, info.get(k));
      }
    }
    return loginAnswer(u, 0).put("start_match_flag", u.startMatchFlag);
  }

  String store(User u, FakeServer.Upload f) {
    String ext = "";
    int dot = f.fileName.lastIndexOf('.');
    if (dot >= 0) {
      ext = f.fileName.substring(dot).toLowerCase();
    }
    String type = f.contentType;
    if (type == null || type.isEmpty() || type.startsWith("application/octet")) {
      type = ext.equals(".png") ? "image/png" : ext.equals(".amr") ? "audio/amr"
          : ext.equals(".jpg") || ext.equals(".jpeg") ? "image/jpeg" : "application/octet-stream";
    }
    String name = u.uid + "_" + (nextFile++) + ext;
    files.put("/upload_img/" + name, new StoredFile(type, f.bytes));
    return UPLOAD_BASE + name;
  }

  JSONObject uploadProfileImage(User u, List<FakeServer.Upload> uploads, String field, String ecode) throws JSONException {
    if (uploads.isEmpty()) {
      return fail(ecode, "上传失败");
    }
    String url = store(u, uploads.get(0));
    u.p.put(field, url);
    if (field.equals("bbs_avatar")) {
      u.p.put("avatar", url); // the portrait shows in chats too
    }
    return ok().put(field, url).put("user", self(u));
  }

  JSONObject share(User u, String what) throws JSONException {
    Integer day = u.shareDays.get(what);
    if (day != null && day == today()) {
      return fail("0503002", "今天已经分享过了").put("points", u.points).put("delta_points", 0);
    }
    u.shareDays.put(what, today());
    u.points += 2;
    return ok().put("points", u.points).put("delta_points", 2);
  }

  JSONObject shareTopic(User u, JSONObject d) throws JSONException {
    JSONObject o = share(u, "topic");
    if (o.getBoolean("state")) {
      o.put("inform", "分享成功，获得2个糖豆");
    }
    return o;
  }

  JSONObject version(JSONObject d) throws JSONException {
    String v = d.optString("version");
    if (latestVersion.compareTo(v) <= 0) {
      return fail("0603001", "已经是最新版本了");
    }
    return ok().put("version", latestVersion).put("feature", latestFeature)
        .put("url", "http://media.example/upload_img/" + latestVersion + ".apk");
  }

  JSONObject record(User u, JSONObject d, String key) throws JSONException {
    JSONObject r = new JSONObject(d.toString());
    r.remove("token");
    r.put("time", now());
    reports.add(r);
    return ok();
  }

  // ---------------------------------------------------------------- campus

  static double km(double lat1, double lng1, double lat2, double lng2) {
    double r = 6371.0;
    double dLat = Math.toRadians(lat2 - lat1);
    double dLng = Math.toRadians(lng2 - lng1);
    double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
        * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
    return 2 * r * Math.asin(Math.sqrt(a));
  }

  List<Campus> near(double lat, double lng) {
    List<Campus> list = new ArrayList<>();
    for (Campus c : campuses) {
      if (km(lat, lng, c.lat, c.lng) <= CAMPUS_RADIUS_KM) {
        list.add(c);
      }
    }
    return list;
  }

  String placeName(double lat, double lng) {
    Campus best = null;
    for (Campus c : campuses) {
      if (best == null || km(lat, lng, c.lat, c.lng) < km(lat, lng, best.lat, best.lng)) {
        best = c;
      }
    }
    return best != null && km(lat, lng, best.lat, best.lng) <= 5 ? best.school + best.name : "";
  }

  /** The board a request names; -1, no board chosen, is the user's school board. */
  int board(User u, int bbsId) {
    Campus c = campusOf(u);
    return bbsId != -1 ? bbsId : c == null ? 1 : c.schoolId;
  }

  Campus campusOf(User u) {
    for (Campus c : campuses) {
      if (c.id == u.p.optInt("campus_id", -1)) {
        return c;
      }
    }
    return null;
  }

  JSONObject campusByLocation(User u, JSONObject d) throws JSONException {
    double lat = d.optDouble("lat", 0);
    double lng = d.optDouble("lng", 0);
    u.lat = lat;
    u.lng = lng;
    List<Campus> list = near(lat, lng);
    int pick = d.optInt("campus_id", 0);
    if (pick > 0) {
      List<Campus> chosen = new ArrayList<>();
      for (Campus c : list) {
        if (c.id == pick) {
          chosen.add(c);
        }
      }
      list = chosen;
    }
    JSONArray schools = new JSONArray();
    for (Campus c : list) {
      schools.put(new JSONObject().put("school_name", c.school).put("campus_name", c.name)
          .put("campus_id", c.id).put("begin_time", beginTime()));
    }
    if (list.size() == 1) {
      Campus c = list.get(0);
      u.p.put("school", c.school).put("campus", c.name).put("campus_id", c.id).put("active_flag", 1);
    }
    JSONObject o = ok().put("school_list", schools);
    o.put("user", self(u));
    return o;
  }

  JSONObject suggestion(User u, JSONObject d) throws JSONException {
    record(u, d, "suggestion");
    return ok().put("user", self(u));
  }

  JSONObject vocationApprove(User u, JSONObject d, List<FakeServer.Upload> uploads) throws JSONException {
    if (uploads.isEmpty()) {
      return fail("0105001", "请上传证明照片");
    }
    Campus campus = null;
    for (Campus c : campuses) {
      if (c.id == d.optInt("campus_id") && c.schoolId == d.optInt("school_id")) {
        campus = c;
      }
    }
    if (campus == null) {
      return fail("0105002", "学校或校区不存在");
    }
    JSONObject r = new JSONObject(d.toString());
    r.remove("token");
    r.put("photo", store(u, uploads.get(0)));
    r.put("time", now());
    reports.add(r);
    return ok();
  }

  // ---------------------------------------------------------------- matching

  int matchesToday() {
    int n = 0;
    int dayStart = now() - 24 * 3600;
    for (Chat c : chats.values()) {
      if (c.type == 1 && c.createTime > dayStart) {
        n++;
      }
    }
    return n;
  }

  Chat openMatch(User u) {
    for (Chat c : chats.values()) {
      if (c.type == 1 && !c.closed && c.members.contains(u.uid) && c.createTime + MATCH_CHAT_SECONDS > now()) {
        return c;
      }
    }
    return null;
  }

  boolean haveChat(User a, User b) {
    for (Chat c : chats.values()) {
      if (c.members.contains(a.uid) && c.members.contains(b.uid)) {
        return true;
      }
    }
    return false;
  }

  static boolean wants(User a, User b, boolean ignoreGender) {
    int target = a.p.optInt("target_gender", 0);
    int g = b.p.optInt("gender", 0);
    return ignoreGender || target == 0 || g == 0 || target == g;
  }

  User candidate(User u, boolean ignoreGender) {
    User found = null;
    for (User v : users.values()) {
      if (v == u || openMatch(v) != null || haveChat(u, v) || !wants(u, v, ignoreGender) || !wants(v, u, false)) {
        continue;
      }
      if (waiting.containsKey(v.uid)) {
        return v;
      }
      if (found == null || v.loginSeq > found.loginSeq) {
        found = v; // else the latest device to log in
      }
    }
    return found;
  }

  JSONArray chatTopics(User a, User b) throws JSONException {
    JSONArray arr = new JSONArray();
    int tid = 1;
    for (User x : new User[] {a, b}) {
      for (String s : x.p.optString("chat_topic").split(",")) {
        if (!s.trim().isEmpty()) {
          arr.put(new JSONObject().put("tid", tid++).put("content", s.trim()));
        }
      }
    }
    return arr;
  }

  Chat newChat(int type, User a, User b) throws JSONException {
    Chat c = new Chat();
    c.id = nextChat++;
    c.type = type;
    c.createUid = a.uid;
    c.createTime = now();
    c.updateTime = c.createTime;
    c.members.add(a.uid);
    c.members.add(b.uid);
    c.topic = chatTopics(a, b);
    chats.put(c.id, c);
    return c;
  }

  User other(Chat c, User u) {
    for (int m : c.members) {
      if (m != u.uid) {
        return users.get(m);
      }
    }
    return u;
  }

  JSONObject matchAnswer(JSONObject o, User u, Chat c) throws JSONException {
    matchedFor.remove(u.uid);
    waiting.remove(u.uid);
    o.put("chat", chatJson(c, u));
    o.put("chatuser", chatUsers(c));
    User v = other(c, u);
    JSONObject pv = pub(v);
    o.put("user", pv);
    o.put("topic", c.topic);
    o.put("chatid", c.id);
    o.put("uid", v.uid);
    o.put("username", pv.optString("username"));
    o.put("school", pv.optString("school"));
    o.put("campus", pv.optString("campus"));
    o.put("place", pv.optString("place"));
    return o;
  }

  JSONObject tryMatch(User u, JSONObject d, String flagKey) throws JSONException {
    if (d.has("lat")) {
      u.lat = d.optDouble("lat", u.lat);
      u.lng = d.optDouble("lng", u.lng);
    }
    Chat open = openMatch(u);
    if (open == null) {
      User v = candidate(u, d.optInt("ignore_gender", 0) == 1);
      if (v != null) {
        open = newChat(1, u, v);
        waiting.remove(v.uid);
        matchedFor.put(v.uid, open.id);
      }
    }
    if (open != null) {
      return matchAnswer(ok().put(flagKey, flagKey.equals("success_flag")), u, open);
    }
    Integer time = waiting.get(u.uid);
    if (time == null) {
      time = nextMatchTime++;
      waiting.put(u.uid, time);
    }
    return ok().put(flagKey, flagKey.equals("wait_flag")).put("match_time", time).put("count", matchesToday());
  }

  JSONObject firstMatch(User u, JSONObject d) throws JSONException {
    if (u.p.optInt("active_flag") != 1) {
      return fail("0401003", "你还没有通过校区认证");
    }
    return tryMatch(u, d, "wait_flag");
  }

  JSONObject loopMatch(User u, JSONObject d) throws JSONException {
    Integer time = waiting.get(u.uid);
    if (time == null && !matchedFor.containsKey(u.uid) && openMatch(u) == null) {
      return fail("0402002", "匹配请求已失效");
    }
    return tryMatch(u, d, "success_flag");
  }

  JSONObject exitMatch(User u) throws JSONException {
    waiting.remove(u.uid);
    Integer chatid = matchedFor.get(u.uid);
    if (chatid != null) {
      return matchAnswer(ok(), u, chats.get(chatid));
    }
    return ok();
  }

  Chat memberChat(User u, JSONObject d) {
    Chat c = chats.get(d.optInt("chatid"));
    return c != null && !c.closed && c.members.contains(u.uid) ? c : null;
  }

  JSONObject likeOrKick(User u, JSONObject d) throws JSONException {
    Chat c = memberChat(u, d);
    if (c == null) {
      return fail("0000004", "对方已经离开了").put("kick_count", u.kickCount);
    }
    User v = other(c, u);
    JSONObject o;
    if (d.optInt("like_flag") == 1) {
      if (u.points < 1) {
        return fail("0409001", "糖豆不够了");
      }
      u.points -= 1;
      c.likes.add(u.uid);
      c.updateTime = now();
      o = ok().put("points", u.points).put("delta_points", -1);
      if (c.likes.size() == c.members.size()) {
        friends(u, v);
      }
    } else {
      if (u.kickCount > 0) {
        u.kickCount--;
      }
      c.closed = true;
      c.updateTime = now();
      o = ok().put("points", u.points).put("delta_points", 0);
    }
    o.put("kick_count", u.kickCount);
    o.put("friend_name", v.p.optString("username"));
    return o;
  }

  /** Two users who both liked each other become "yo" friends with a lasting chat. */
  Chat friends(User a, User b) throws JSONException {
    for (Chat c : chats.values()) {
      if (c.type == 2 && !c.closed && c.members.contains(a.uid) && c.members.contains(b.uid)) {
        return c;
      }
    }
    return newChat(2, a, b);
  }

  JSONObject bothLike(User u, JSONObject d) throws JSONException {
    Chat c = chats.get(d.optInt("chatid"));
    if (c == null || !c.members.contains(u.uid)) {
      return fail("0000004", "会话不存在");
    }
    return ok().put("both_like_flag", c.likes.containsAll(c.members));
  }

  JSONObject reportUser(User u, JSONObject d) throws JSONException {
    record(u, d, "content");
    for (Chat c : chats.values()) {
      if (c.type == 1 && !c.closed && c.members.contains(u.uid) && c.members.contains(d.optInt("to_uid"))) {
        c.closed = true;
        c.updateTime = now();
      }
    }
    return ok().put("kick_count", u.kickCount);
  }

  // ---------------------------------------------------------------- chats

  int validPeriod(Chat c) {
    return c.type == 2 || c.likes.containsAll(c.members) ? -1 : Math.max(0, c.createTime + MATCH_CHAT_SECONDS - now());
  }

  JSONObject chatJson(Chat c, User viewer) throws JSONException {
    User v = other(c, viewer);
    return new JSONObject().put("chatid", c.id).put("create_uid", c.createUid)
        .put("chatname", v.p.optString("username")).put("avatar", v.p.optString("avatar"))
        .put("type", c.type).put("create_time", c.createTime).put("valid_period", validPeriod(c))
        .put("quit", c.closed ? 1 : 0);
  }

  JSONArray chatUsers(Chat c) throws JSONException {
    JSONArray arr = new JSONArray();
    for (int m : c.members) {
      User x = users.get(m);
      arr.put(new JSONObject().put("uid", m).put("chatid", c.id)
          .put("name", x.p.optString("username")).put("avatar", x.p.optString("avatar")));
    }
    return arr;
  }

  JSONArray chatArray(User u, int since) throws JSONException {
    JSONArray arr = new JSONArray();
    for (Chat c : chats.values()) {
      if (c.type == 1 && c.members.contains(u.uid) && c.updateTime >= since) {
        arr.put(chatJson(c, u));
      }
    }
    return arr;
  }

  JSONObject chatList(User u, JSONObject d) throws JSONException {
    int t = now();
    return ok().put("chat", chatArray(u, d.optInt("update_time"))).put("update_time", t);
  }

  JSONObject chatDetail(User u, JSONObject d) throws JSONException {
    int id = d.optInt("chatid");
    if (id == 0 || id == -u.uid) {
      JSONObject chat = new JSONObject().put("chatid", id).put("create_uid", u.uid).put("type", id == 0 ? 0 : 3)
          .put("chatname", id == 0 ? "robot" : "service").put("avatar", "").put("valid_period", -1);
      JSONArray cu = new JSONArray().put(new JSONObject().put("uid", u.uid).put("chatid", id)
          .put("name", u.p.optString("username")).put("avatar", u.p.optString("avatar")));
      return ok().put("chat", chat).put("chatuser", cu).put("update_time", now())
          .put("config", new JSONObject().put("no_push_flag", 0).put("black_flag", 0));
    }
    Chat c = memberChat(u, d);
    if (c == null) {
      return fail("0000004", "您已被对方删除");
    }
    JSONObject chat = chatJson(c, u);
    JSONObject o = ok().put("chat", chat).put("yo", chat).put("chatuser", chatUsers(c)).put("youser", chatUsers(c));
    o.put("config", new JSONObject().put("no_push_flag", 0).put("black_flag", 0));
    o.put("update_time", c.updateTime);
    return o;
  }

  boolean sees(User u, Msg m) {
    if (m.chatid <= 0) {
      return m.fromUid == u.uid || m.toUid == u.uid;
    }
    Chat c = chats.get(m.chatid);
    return c != null && c.members.contains(u.uid);
  }

  JSONObject msgJson(Msg m) throws JSONException {
    return new JSONObject().put("ccid", m.ccid).put("chatid", m.chatid).put("from_uid", m.fromUid)
        .put("to_uid", m.toUid).put("type", m.type).put("content", m.content)
        .put("attachment", m.attachment).put("at_uid", m.atUid).put("send_time", m.sendTime)
        .put("milli_time", m.milliTime);
  }

  JSONObject sendMessage(User u, JSONObject d, List<FakeServer.Upload> uploads, String key) throws JSONException {
    int id = d.optInt("chatid");
    Chat c = null;
    if (id > 0 || id < 0 && id != -u.uid) {
      c = memberChat(u, d);
      if (c == null) {
        return fail("0000004", "您已被对方删除");
      }
    }
    if (c != null && c.type == 1 && u.p.optInt("active_flag") != 1) {
      return fail("0000002", "请先认证校区");
    }
    Msg m = new Msg();
    m.ccid = nextCcid++;
    m.chatid = id;
    m.fromUid = u.uid;
    m.toUid = c == null ? 0 : other(c, u).uid;
    m.type = d.optInt("type", 1);
    m.content = d.optString("content");
    m.atUid = d.optString("at_uid");
    if (!uploads.isEmpty()) {
      m.attachment = store(u, uploads.get(0));
    }
    long ms = System.currentTimeMillis();
    m.sendTime = (int) (ms / 1000);
    m.milliTime = (ms % 1000) * 10000L;
    messages.add(m);
    if (c != null) {
      c.updateTime = m.sendTime;
    }
    return ok().put(key, msgJson(m)).put("send_time", m.sendTime).put("milli_time", m.milliTime);
  }

  JSONObject syncMessages(User u, JSONObject d, int chatType, String key) throws JSONException {
    int since = d.optInt("update_time");
    int t = now();
    JSONArray arr = new JSONArray();
    for (Msg m : messages) {
      Chat c = chats.get(m.chatid);
      int type = c == null ? 1 : c.type;
      if (type == chatType && m.sendTime >= since && sees(u, m)) {
        arr.put(msgJson(m));
      }
    }
    return ok().put(key, arr).put("update_time", t);
  }

  JSONObject history(User u, JSONObject d, String key) throws JSONException {
    int id = d.optInt("chatid");
    int start = d.optInt("start_time");
    List<Msg> list = new ArrayList<>();
    for (Msg m : messages) {
      if (m.chatid == id && sees(u, m) && (start <= 0 || m.sendTime < start)) {
        list.add(m);
      }
    }
    JSONArray arr = new JSONArray();
    for (int i = Math.max(0, list.size() - PAGE); i < list.size(); i++) {
      arr.put(msgJson(list.get(i)));
    }
    return list.isEmpty() ? ok() : ok().put(key, arr);
  }

  // ---------------------------------------------------------------- yo friends

  JSONObject requestJson(YoRequest r, User viewer) throws JSONException {
    User other = users.get(r.from == viewer.uid ? r.to : r.from);
    return new JSONObject().put("yrid", r.yrid).put("from_uid", r.from).put("to_uid", r.to)
        .put("state", r.state).put("create_time", r.createTime).put("update_time", r.updateTime)
        .put("avatar", other.p.optString("avatar")).put("name", other.p.optString("username"))
        .put("school_name", other.p.optString("school")).put("content", "").put("real_flag", r.realFlag)
        .put("btid", r.btid).put("bcid", r.bcid);
  }

  JSONObject yoJson(Chat c, User u, boolean existed) throws JSONException {
    JSONObject yo = new JSONObject().put("chatid", c.id).put("type", c.type)
        .put("avatar", other(c, u).p.optString("avatar")).put("chatname", other(c, u).p.optString("username"));
    return new JSONObject().put("yo", yo).put("config", new JSONObject().put("no_push_flag", 0).put("black_flag", 0))
        .put("update_time", c.updateTime).put("quit", c.closed ? 1 : 0).put("exist_flag", existed)
        .put("chatid", c.id).put("chatname", yo.get("chatname")).put("avatar", yo.get("avatar"));
  }

  JSONObject yoList(User u, JSONObject d) throws JSONException {
    int since = d.optInt("update_time", d.optInt("yo_list_update_time"));
    int contentSince = d.optInt("content_update_time", d.optInt("get_user_yo_list_content_update_time", since));
    int t = now();
    JSONArray yo = new JSONArray();
    JSONArray youser = new JSONArray();
    for (Chat c : chats.values()) {
      if (c.type == 2 && c.members.contains(u.uid) && c.updateTime >= since) {
        yo.put(yoJson(c, u, false));
        JSONArray cu = chatUsers(c);
        for (int i = 0; i < cu.length(); i++) {
          youser.put(cu.get(i));
        }
      }
    }
    JSONArray req = new JSONArray();
    for (YoRequest r : yoRequests.values()) {
      if ((r.from == u.uid || r.to == u.uid) && r.updateTime >= since) {
        req.put(requestJson(r, u));
      }
    }
    JSONObject o = ok().put("yo", yo).put("youser", youser).put("yorequest", req);
    o.put("yocontent", syncMessages(u, new JSONObject().put("update_time", contentSince), 2, "yocontent").get("yocontent"));
    o.put("update_time", t);
    return o;
  }

  JSONObject yoRequest(User u, JSONObject d) throws JSONException {
    User to = users.get(d.optInt("to_uid"));
    if (to == null) {
      return fail("0801009", "该用户不存在");
    }
    if (to == u) {
      return fail("0801006", "不能yo自己");
    }
    for (Chat c : chats.values()) {
      if (c.type == 2 && !c.closed && c.members.contains(u.uid) && c.members.contains(to.uid)) {
        return fail("0801007", "你们已经是好友了");
      }
    }
    int btid = d.optInt("btid");
    if (btid > 0 && (topics.get(btid) == null || topics.get(btid).deleted)) {
      return fail("0801005", "对方已删除该内容");
    }
    for (YoRequest r : yoRequests.values()) {
      if (r.from == u.uid && r.to == to.uid && r.state == 0) {
        return ok().put("points", u.points).put("delta_points", 0).put("yorequest", requestJson(r, u));
      }
    }
    if (u.points < 1) {
      return fail("0801008", "您的糖豆不足");
    }
    u.points -= 1;
    YoRequest r = new YoRequest();
    r.yrid = nextYrid++;
    r.from = u.uid;
    r.to = to.uid;
    r.btid = btid;
    r.bcid = d.optInt("bcid");
    Comment c = comments.get(r.bcid);
    r.realFlag = c == null ? 1 : c.realFlag; // a yo from a profile page knows the name
    r.createTime = now();
    r.updateTime = r.createTime;
    yoRequests.put(r.yrid, r);
    return ok().put("points", u.points).put("delta_points", -1).put("yorequest", requestJson(r, u));
  }

  JSONObject yoRespond(User u, JSONObject d) throws JSONException {
    List<String> ids = new ArrayList<>();
    Object list = d.opt("yrid_list");
    if (list instanceof JSONObject) {
      Iterator<String> keys = ((JSONObject) list).keys();
      while (keys.hasNext()) {
        ids.add(((JSONObject) list).optString(keys.next()));
      }
    } else if (list instanceof JSONArray) {
      for (int i = 0; i < ((JSONArray) list).length(); i++) {
        ids.add(((JSONArray) list).optString(i));
      }
    } else if (list != null) {
      Collections.addAll(ids, list.toString().split(","));
    }
    boolean accept = !"0".equals(d.optString("accept_flag"));
    JSONArray yo = new JSONArray();
    JSONArray youser = new JSONArray();
    for (String s : ids) {
      YoRequest r;
      try {
        r = yoRequests.get(Integer.parseInt(s.trim()));
      } catch (NumberFormatException e) {
        r = null;
      }
      if (r == null || r.to != u.uid) {
        continue;
      }
      r.updateTime = now();
      if (!accept) {
        r.state = 2;
        continue;
      }
      r.state = 1;
      User from = users.get(r.from);
      int before = chats.size();
      Chat c = friends(u, from);
      yo.put(yoJson(c, u, chats.size() == before));
      JSONArray cu = chatUsers(c);
      for (int i = 0; i < cu.length(); i++) {
        youser.put(cu.get(i));
      }
    }
    return ok().put("yo", yo).put("youser", youser);
  }

  JSONObject deleteFriend(User u, JSONObject d) throws JSONException {
    Chat c = memberChat(u, d);
    if (c == null) {
      return fail("0000004", "您已被对方删除");
    }
    c.closed = true;
    c.updateTime = now();
    return ok();
  }

  // ---------------------------------------------------------------- news

  JSONObject newsJson(News n) throws JSONException {
    return new JSONObject().put("mid", n.mid).put("title", n.title).put("abst", n.abst).put("url", n.url)
        .put("image", n.image).put("type", n.type).put("update_time", n.updateTime);
  }

  JSONObject newsSince(JSONObject d) throws JSONException {
    int since = d.optInt("update_time");
    int t = now();
    JSONArray arr = new JSONArray();
    for (News n : news) {
      if (n.updateTime >= since) {
        arr.put(newsJson(n));
      }
    }
    return ok().put("message", arr).put("update_time", t);
  }

  JSONObject newsBefore(JSONObject d) throws JSONException {
    int start = d.optInt("start_time");
    List<News> list = new ArrayList<>();
    for (News n : news) {
      if (start <= 0 || n.updateTime < start) {
        list.add(n);
      }
    }
    JSONObject o = ok();
    if (!list.isEmpty()) {
      JSONArray arr = new JSONArray();
      for (int i = list.size() - 1; i >= 0 && arr.length() < 10; i--) {
        arr.put(newsJson(list.get(i)));
      }
      o.put("message", arr);
    }
    return o;
  }

  // ---------------------------------------------------------------- topics

  JSONObject topicJson(Topic t, User viewer) throws JSONException {
    User f = users.get(t.fromUid);
    boolean hidden = t.realFlag == 0; // real_flag 1 posts under one's name, 0 anonymously
    int commentCount = 0;
    for (Comment c : comments.values()) {
      if (c.btid == t.btid && !c.deleted) {
        commentCount++;
      }
    }
    JSONObject o = new JSONObject().put("btid", t.btid).put("bbs_id", t.bbsId).put("type", t.type)
        .put("from_uid", t.fromUid)
        .put("from_name", hidden ? "匿名" : f.p.optString("username"))
        .put("from_gender", f.p.optInt("gender")).put("from_school_name", f.p.optString("school"))
        .put("from_campus_name", f.p.optString("campus")).put("avatar", hidden ? "" : f.p.optString("bbs_avatar"))
        .put("content", t.content).put("attachment", t.attachment).put("local_attachment", "")
        .put("vote_option", t.voteOption).put("praise", t.praisers.size()).put("hate", t.haters.size())
        .put("comment", commentCount).put("real_flag", t.realFlag).put("place", t.place)
        .put("create_time", t.createTime).put("update_time", t.updateTime)
        .put("good_flag", 0).put("top_flag", 0).put("ad_flag", 0)
        .put("hot_flag", t.praisers.size() + commentCount >= 10 ? 1 : 0);
    for (int i = 0; i < 5; i++) {
      o.put("vote_" + (i + 1), t.votes[i]);
    }
    return o;
  }

  JSONArray topicArray(User viewer, List<Topic> list, int max) throws JSONException {
    JSONArray arr = new JSONArray();
    for (int i = 0; i < list.size() && i < max; i++) {
      arr.put(topicJson(list.get(i), viewer));
    }
    return arr;
  }

  static void sortDesc(List<Topic> list, final boolean byUpdate) {
    Collections.sort(list, new Comparator<Topic>() {
      @Override
      public int compare(Topic a, Topic b) {
        int x = byUpdate ? a.updateTime : a.createTime;
        int y = byUpdate ? b.updateTime : b.createTime;
        return x != y ? Integer.compare(y, x) : Integer.compare(b.btid, a.btid);
      }
    });
  }

  boolean onBoard(Topic t, int bbsId, int order) {
    if (t.deleted || t.bbsId != bbsId) {
      return false;
    }
    if (order == 2) {
      int n = 0;
      for (Comment c : comments.values()) {
        if (c.btid == t.btid && !c.deleted) {
          n++;
        }
      }
      return t.praisers.size() + n >= 10;
    }
    return true;
  }

  /** The rows under the board as asked (-1 too): the app files a page by it and reads it back by it. */
  static JSONArray asAsked(JSONArray rows, int bbsId) throws JSONException {
    for (int i = 0; i < rows.length(); i++) {
      rows.getJSONObject(i).put("bbs_id", bbsId);
    }
    return rows;
  }

  JSONObject topicPage(User u, JSONObject d) throws JSONException {
    int bbs = board(u, d.optInt("bbs_id"));
    int order = d.optInt("order");
    int start = d.optInt("start_time");
    boolean byUpdate = order != 1;
    List<Topic> list = new ArrayList<>();
    for (Topic t : topics.values()) {
      int key = byUpdate ? t.updateTime : t.createTime;
      if (onBoard(t, bbs, order) && (start <= 0 || key < start)) {
        list.add(t);
      }
    }
    sortDesc(list, byUpdate);
    return ok().put("bbs_topic", asAsked(topicArray(u, list, PAGE), d.optInt("bbs_id")));
  }

  JSONObject topicsSince(User u, JSONObject d) throws JSONException {
    int bbs = board(u, d.optInt("bbs_id"));
    int order = d.optInt("order");
    int since = d.optInt("update_time");
    List<Topic> list = new ArrayList<>();
    for (Topic t : topics.values()) {
      if (onBoard(t, bbs, order) && t.updateTime > since) {
        list.add(t);
      }
    }
    sortDesc(list, order != 1);
    return ok().put("bbs_topic", asAsked(topicArray(u, list, 100), d.optInt("bbs_id")));
  }

  JSONObject myTopicsBefore(User u, JSONObject d) throws JSONException {
    int start = d.optInt("start_time");
    List<Topic> list = new ArrayList<>();
    for (Topic t : topics.values()) {
      if (!t.deleted && t.fromUid == u.uid && (start <= 0 || t.createTime < start)) {
        list.add(t);
      }
    }
    sortDesc(list, false);
    return ok().put("bbs_topic", topicArray(u, list, PAGE));
  }

  JSONObject myTopicsSince(User u, JSONObject d) throws JSONException {
    int since = d.optInt("update_time");
    List<Topic> list = new ArrayList<>();
    for (Topic t : topics.values()) {
      if (!t.deleted && t.fromUid == u.uid && t.updateTime > since) {
        list.add(t);
      }
    }
    sortDesc(list, true);
    return ok().put("bbs_topic", topicArray(u, list, 100)).put("update_time", now());
  }

  JSONArray boards(User u, int since) throws JSONException {
    JSONArray arr = new JSONArray();
    Map<Integer, String> names = new LinkedHashMap<>();
    names.put(1, "全国");
    names.put(2, "晒图");
    for (Campus c : campuses) {
      names.put(c.schoolId, c.school);
    }
    int order = 0;
    for (Map.Entry<Integer, String> e : names.entrySet()) {
      int fresh = 0;
      for (Topic t : topics.values()) {
        if (!t.deleted && t.bbsId == e.getKey() && t.fromUid != u.uid && t.updateTime >= since) {
          fresh = 1;
        }
      }
      arr.put(new JSONObject().put("bbs_id", e.getKey()).put("name", e.getValue())
          .put("bbs_type", e.getKey() == 2 ? 2 : 1).put("type", e.getKey() < 100 ? 1 : 2)
          .put("display_order", order++).put("create_time", 0).put("has_new", fresh)
          .put("good_flag", 0).put("hot_flag", 0).put("top_flag", 0).put("quit", 0));
    }
    return arr;
  }

  JSONObject commentJson(Comment c) throws JSONException {
    User f = users.get(c.fromUid);
    boolean hidden = c.realFlag == 0;
    Comment to = comments.get(c.toBcid);
    User tu = to == null ? null : users.get(to.fromUid);
    return new JSONObject().put("bcid", c.bcid).put("btid", c.btid).put("type", 1)
        .put("from_uid", c.fromUid).put("from_name", hidden ? "匿名" : f.p.optString("username"))
        .put("from_gender", f.p.optInt("gender")).put("from_school_name", f.p.optString("school"))
        .put("from_campus_name", f.p.optString("campus")).put("avatar", hidden ? "" : f.p.optString("bbs_avatar"))
        .put("content", c.content).put("real_flag", c.realFlag).put("create_time", c.createTime)
        .put("praise", c.praisers.size())
        .put("to_uid", tu == null ? 0 : tu.uid).put("to_name", tu == null ? "" : tu.p.optString("username"))
        .put("to_content", to == null ? "" : to.content);
  }

  JSONObject bbsUpdate(User u, JSONObject d) throws JSONException {
    int since = d.optInt("update_time");
    int t = now();
    List<Topic> mine = new ArrayList<>();
    for (Topic x : topics.values()) {
      if (!x.deleted && x.fromUid == u.uid && x.updateTime >= since) {
        mine.add(x);
      }
    }
    sortDesc(mine, true);
    JSONArray toMe = new JSONArray();
    for (Comment c : comments.values()) {
      Topic x = topics.get(c.btid);
      Comment to = comments.get(c.toBcid);
      boolean mineTopic = x != null && x.fromUid == u.uid;
      boolean replyToMe = to != null && to.fromUid == u.uid;
      if (!c.deleted && c.fromUid != u.uid && c.createTime >= since && (mineTopic || replyToMe)) {
        JSONObject o = commentJson(c);
        if (to == null && x != null) {
          o.put("to_content", x.content).put("to_uid", x.fromUid);
        }
        toMe.put(o);
      }
    }
    Campus campus = campusOf(u);
    int schoolNew = 0;
    for (Topic x : topics.values()) {
      if (campus != null && !x.deleted && x.bbsId == campus.schoolId && x.fromUid != u.uid && x.updateTime >= since) {
        schoolNew = 1;
      }
    }
    return ok().put("bbs", boards(u, since)).put("bbs_topic", topicArray(u, mine, 100))
        .put("bbs_comment", toMe).put("school_has_new", schoolNew).put("update_time", t);
  }

  JSONObject topicDetail(User u, JSONObject d) throws JSONException {
    Topic t = topics.get(d.optInt("btid"));
    if (t == null || t.deleted) {
      return fail("0710001", "该帖子已被删除");
    }
    int start = d.optInt("start_time");
    List<Comment> list = new ArrayList<>();
    List<Comment> hot = new ArrayList<>();
    for (Comment c : comments.values()) {
      if (c.btid == t.btid && !c.deleted) {
        if (c.createTime > start || start <= 0) {
          list.add(c);
        }
        if (c.praisers.size() > 0) {
          hot.add(c);
        }
      }
    }
    Collections.sort(hot, new Comparator<Comment>() {
      @Override
      public int compare(Comment a, Comment b) {
        return Integer.compare(b.praisers.size(), a.praisers.size());
      }
    });
    JSONArray arr = new JSONArray();
    for (int i = 0; i < list.size() && i < PAGE; i++) {
      arr.put(commentJson(list.get(i)));
    }
    JSONArray hotArr = new JSONArray();
    if (start <= 0) {
      for (int i = 0; i < hot.size() && i < 3; i++) {
        hotArr.put(commentJson(hot.get(i)));
      }
    }
    return ok().put("bbs_topic", topicJson(t, u)).put("hot_comment", hotArr).put("bbs_comment", arr);
  }

  JSONObject publish(User u, JSONObject d, List<FakeServer.Upload> uploads) throws JSONException {
    if (u.p.optInt("active_flag") != 1) {
      return fail("0000002", "请先认证校区");
    }
    String content = d.optString("content");
    if (content.trim().isEmpty() && uploads.isEmpty()) {
      return fail("0701001", "内容不能为空");
    }
    Topic t = new Topic();
    t.btid = nextBtid++;
    t.bbsId = board(u, d.optInt("bbs_id"));
    t.fromUid = u.uid;
    t.content = content;
    t.realFlag = d.optInt("real_flag");
    Object vote = d.opt("vote_option");
    t.voteOption = vote == null || vote == JSONObject.NULL ? "" : vote.toString();
    boolean isVote = vote instanceof JSONObject ? ((JSONObject) vote).length() > 1
        : t.voteOption.startsWith("{") && new JSONObject(t.voteOption).length() > 1;
    t.type = isVote ? 3 : 1;
    if (!isVote) {
      t.voteOption = "";
    }
    StringBuilder att = new StringBuilder();
    for (FakeServer.Upload f : uploads) {
      if (att.length() > 0) {
        att.append(',');
      }
      att.append(store(u, f));
    }
    t.attachment = att.toString();
    if (d.has("lat") && d.optDouble("lat", 0) != 0) {
      t.place = placeName(d.optDouble("lat", 0), d.optDouble("lng", 0));
    }
    t.createTime = now();
    t.updateTime = t.createTime;
    topics.put(t.btid, t);
    JSONObject o = topicJson(t, u);
    return ok().put("bbs_topic", o).put("btid", t.btid);
  }

  JSONObject deleteTopic(User u, JSONObject d) throws JSONException {
    Topic t = topics.get(d.optInt("btid"));
    if (t == null || t.deleted) {
      return fail("0710001", "该帖子已被删除");
    }
    if (t.fromUid != u.uid) {
      return fail("0702001", "只能删除自己的帖子");
    }
    t.deleted = true;
    t.updateTime = now();
    return ok();
  }

  JSONObject addComment(User u, JSONObject d) throws JSONException {
    Topic t = topics.get(d.optInt("btid"));
    if (t == null || t.deleted) {
      return fail("0703001", "该帖子已被删除");
    }
    int type = d.optInt("type", 1);
    JSONObject o = ok();
    if (type == 2) {
      t.praisers.add(u.uid);
    } else if (type == 4) {
      t.haters.add(u.uid);
    } else if (type == 3) {
      int option = d.optInt("content", -1);
      if (option < 0 || option > 4 || t.voters.containsKey(u.uid)) {
        return fail("0703002", "投票无效");
      }
      t.voters.put(u.uid, option);
      t.votes[option]++;
    } else {
      if (d.optString("content").trim().isEmpty()) {
        return fail("0703003", "评论不能为空");
      }
      Comment c = new Comment();
      c.bcid = nextBcid++;
      c.btid = t.btid;
      c.fromUid = u.uid;
      c.toBcid = d.optInt("to_bcid", -1);
      c.realFlag = d.optInt("real_flag");
      c.content = d.optString("content");
      c.createTime = now();
      comments.put(c.bcid, c);
      o.put("bbs_comment", commentJson(c));
    }
    t.updateTime = now();
    if (!o.has("bbs_comment")) {
      o.put("bbs_comment", new JSONObject().put("btid", t.btid).put("type", type).put("from_uid", u.uid)
          .put("praise", t.praisers.size()).put("hate", t.haters.size()).put("create_time", t.updateTime));
    }
    return o;
  }

  JSONObject deleteComment(User u, JSONObject d) throws JSONException {
    Topic t = topics.get(d.optInt("btid"));
    if (t == null) {
      return fail("0710001", "该帖子已被删除");
    }
    int type = d.optInt("type", 1);
    if (type == 2) {
      t.praisers.remove(u.uid);
    } else if (type == 4) {
      t.haters.remove(u.uid);
    } else {
      Comment c = comments.get(d.optInt("bcid"));
      if (c == null || c.deleted || c.fromUid != u.uid) {
        return fail("0704001", "评论不存在");
      }
      c.deleted = true;
    }
    t.updateTime = now();
    return ok();
  }

  JSONObject praiseComment(User u, JSONObject d) throws JSONException {
    Comment c = comments.get(d.optInt("bcid"));
    if (c == null || c.deleted) {
      return fail("0704001", "评论不存在");
    }
    if (d.optInt("delete_flag") == 1) {
      c.praisers.remove(u.uid);
    } else {
      c.praisers.add(u.uid);
    }
    return ok().put("praise", c.praisers.size());
  }

  static final Pattern SUBJECT = Pattern.compile("#([^#]+)#");

  static String subjectName(String name) {
    name = name.trim();
    while (name.startsWith("#")) {
      name = name.substring(1);
    }
    while (name.endsWith("#")) {
      name = name.substring(0, name.length() - 1);
    }
    return name;
  }

  boolean hasSubject(Topic t, String name) {
    Matcher m = SUBJECT.matcher(t.content);
    while (m.find()) {
      if (m.group(1).trim().equals(name)) {
        return true;
      }
    }
    return false;
  }

  JSONObject subjectTopicsBefore(User u, JSONObject d) throws JSONException {
    String name = subjectName(d.optString("name"));
    int start = d.optInt("start_time");
    List<Topic> list = new ArrayList<>();
    for (Topic t : topics.values()) {
      if (!t.deleted && hasSubject(t, name) && (start <= 0 || t.updateTime < start)) {
        list.add(t);
      }
    }
    sortDesc(list, true);
    return ok().put("bbs_topic", topicArray(u, list, PAGE));
  }

  JSONObject subjectTopicsSince(User u, JSONObject d) throws JSONException {
    String name = subjectName(d.optString("name"));
    int since = d.optInt("update_time");
    List<Topic> list = new ArrayList<>();
    for (Topic t : topics.values()) {
      if (!t.deleted && hasSubject(t, name) && t.updateTime > since) {
        list.add(t);
      }
    }
    sortDesc(list, true);
    return ok().put("bbs_topic", topicArray(u, list, 100)).put("update_time", now());
  }

  /** Subject names used in live topics' #name# tags containing query, most used first: name -> {count, last update}. */
  List<Map.Entry<String, int[]>> subjectCounts(String query) {
    Map<String, int[]> found = new LinkedHashMap<>();
    for (Topic t : topics.values()) {
      if (t.deleted) {
        continue;
      }
      Matcher m = SUBJECT.matcher(t.content);
      while (m.find()) {
        String s = m.group(1).trim();
        if (!s.isEmpty() && s.contains(query)) {
          int[] v = found.get(s);
          if (v == null) {
            found.put(s, v = new int[2]);
          }
          v[0]++;
          v[1] = Math.max(v[1], t.updateTime);
        }
      }
    }
    List<Map.Entry<String, int[]>> list = new ArrayList<>(found.entrySet());
    Collections.sort(list, new Comparator<Map.Entry<String, int[]>>() {
      @Override
      public int compare(Map.Entry<String, int[]> a, Map.Entry<String, int[]> b) {
        return Integer.compare(b.getValue()[0], a.getValue()[0]);
      }
    });
    return list;
  }

  static JSONObject subjectJson(Map.Entry<String, int[]> e, int order) throws JSONException {
    return new JSONObject().put("name", e.getKey()).put("subject_name", e.getKey())
        .put("subject_order", order).put("subject_type", e.getValue()[0] >= 10 ? 1 : 0)
        .put("subject_update_time", e.getValue()[1]).put("topic_count", e.getValue()[0]);
  }

  JSONObject subjects(JSONObject d) throws JSONException {
    JSONArray arr = new JSONArray();
    List<Map.Entry<String, int[]>> list = subjectCounts(subjectName(d.optString("name")));
    for (int i = 0; i < list.size(); i++) {
      arr.put(subjectJson(list.get(i), i));
    }
    return ok().put("bbs_subject", arr);
  }

  /** The subject list page (action chosen by the topic part): start_time is an offset into it. */
  JSONObject subjectPage(JSONObject d) throws JSONException {
    int start = Math.max(0, d.optInt("start_time"));
    List<Map.Entry<String, int[]>> list = subjectCounts("");
    JSONObject o = ok();
    if (start == 0) {
      JSONArray hot = new JSONArray();
      for (int i = 0; i < list.size() && i < 10; i++) {
        hot.put(subjectJson(list.get(i), i));
      }
      o.put("bbs_subject_hot", hot);
    }
    JSONArray more = new JSONArray();
    for (int i = start; i < list.size() && more.length() < PAGE; i++) {
      more.put(subjectJson(list.get(i), i));
    }
    o.put("bbs_subject_more", more);
    o.put("start_time", start + Math.max(1, more.length()));
    return o;
  }
}
