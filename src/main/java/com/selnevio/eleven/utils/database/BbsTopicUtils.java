/*
 * Caches forum topics from server JSON in the local SQLite table bbs_topic, with every row scoped
 * to the logged-in user by login_uid, and reads them back as UserProfile objects. saveTopics and
 * saveTopic build column values with fillValues, then call topicExists on login_uid, bbs_id and
 * btid to choose between update and insert. parseTopics turns JSON into UserProfile objects
 * through parseTopic without touching the database. The list and lookup queries run raw SQL and
 * map each row with readTopic. The topic_order column tags rows with the list ordering they were
 * saved under: order 1 sorts on create_time and any other value on update_time. The only shared
 * state is the SQLiteDatabase passed to the constructor.
 */
package com.selnevio.eleven.utils.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selnevio.eleven.model.UserProfile;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every query method closes its cursor in a finally block, so no cursor stays open between calls.
 */
public class BbsTopicUtils implements BbsDao2 {
	/**
	 * Log tag used by listTopics, deleteTopic and insertTopic.
	 */
	private final String TAG = "DBBBSTopicUtils";
	/**
	 * Handle supplied by the caller; this class never opens or closes it.
	 */
	private SQLiteDatabase db;

	public BbsTopicUtils(SQLiteDatabase db) {
		this.db = db;
	}

	/**
	 * Builds a bbs_topic row from one server topic object. login_uid is always set from loginId,
	 * and every other column is put only when its key is present, so an update leaves stored
	 * columns for absent keys unchanged. type, from_gender, hate and real_flag are read with
	 * getInt, and the rest are read as strings; local_attachment, local_time and topic_order are
	 * never set here.
	 */
	private void fillValues(int loginId, JSONObject jsonObject,
			ContentValues values) throws JSONException {
		// type
		if (jsonObject.has("type")) {
			values.put("type", jsonObject.getInt("type"));
		}
		// loginId
		values.put("login_uid", loginId);
		// fromGender
		if (jsonObject.has("from_gender")) {
			values.put("from_gender", jsonObject.getInt("from_gender"));
		}
		// from_school_name
		if (jsonObject.has("from_school_name")) {
			values.put("from_school_name", jsonObject.getString("from_school_name"));
		}
		// bbs_id
		if (jsonObject.has("bbs_id")) {
			values.put("bbs_id", jsonObject.getString("bbs_id"));
		}
		// good_flag
		if (jsonObject.has("good_flag")) {
			values.put("good_flag", jsonObject.getString("good_flag"));
		}
		// attachment
		if (jsonObject.has("attachment")) {
			values.put("attachment", jsonObject.getString("attachment"));
		}

		// avatar /头像
		if (jsonObject.has("avatar")) {
			values.put("avatar", jsonObject.getString("avatar"));
		}
		// hot_flag /热门话题标识
		if (jsonObject.has("hot_flag")) {
			values.put("hot_flag", jsonObject.getString("hot_flag"));
		}
		// ad_flag /广告标识
		if (jsonObject.has("ad_flag")) {
			values.put("ad_flag", jsonObject.getString("ad_flag"));
		}
		// content /内容
		if (jsonObject.has("content")) {
			values.put("content", jsonObject.getString("content"));
		}
		// update_time , 活跃时间排序
		if (jsonObject.has("update_time")) {
			values.put("update_time", jsonObject.getString("update_time"));
		}
		// from_name /昵称
		if (jsonObject.has("from_name")) {
			values.put("from_name", jsonObject.getString("from_name"));
		}
		// top_flag , 置顶话题
		if (jsonObject.has("top_flag")) {
			values.put("top_flag", jsonObject.getString("top_flag"));
		}
		// from_uid
		if (jsonObject.has("from_uid")) {
			values.put("from_uid", jsonObject.getString("from_uid"));
		}
		// btid
		if (jsonObject.has("btid")) {
			values.put("btid", jsonObject.getString("btid"));
		}
		// create_time /创建时间排序
		if (jsonObject.has("create_time")) {
			values.put("create_time", jsonObject.getString("create_time"));
		}
		// praise /赞数
		if (jsonObject.has("praise")) {
			values.put("praise", jsonObject.getString("praise"));
		}
		// comment /评论数
		if (jsonObject.has("comment")) {
			values.put("comment", jsonObject.getString("comment"));
		}
		// from_campus_name
		if (jsonObject.has("from_campus_name")) {
			values.put("from_campus_name",
					jsonObject.getString("from_campus_name"));
		}
		// vote_option
		if (jsonObject.has("vote_option")) {
			values.put("vote_option", jsonObject.getString("vote_option"));
		}
		// vote_1
		if (jsonObject.has("vote_1")) {
			values.put("vote_1", jsonObject.getString("vote_1"));
		}
		// vote_2
		if (jsonObject.has("vote_2")) {
			values.put("vote_2", jsonObject.getString("vote_2"));
		}
		// vote_3
		if (jsonObject.has("vote_3")) {
			values.put("vote_3", jsonObject.getString("vote_3"));
		}
		// vote_4
		if (jsonObject.has("vote_4")) {
			values.put("vote_4", jsonObject.getString("vote_4"));
		}
		// vote_5
		if (jsonObject.has("vote_5")) {
			values.put("vote_5", jsonObject.getString("vote_5"));
		}
		// hate
		if (jsonObject.has("hate")) {
			values.put("hate", jsonObject.getInt("hate"));
		}
		// real_flag
		if (jsonObject.has("real_flag")) {
			values.put("real_flag", jsonObject.getInt("real_flag"));
		}

		// place // 地点
		if (jsonObject.has("place")) {
			values.put("place", jsonObject.getString("place"));
		}
	}

	/**
	 * Copies the cursor's current row into topic, looking columns up by name, so the cursor must
	 * carry all these columns, as the select * queries here do. Each column goes to a fixed
	 * setter, e.g. bbs_id to setUserId, btid to setHeight, praise to setPosts, comment to
	 * setViews; parseTopic uses the same pairing for the keys it shares, so profiles read alike
	 * from either source.
	 */
	private void readTopic(UserProfile topic, Cursor cursor) {
		topic.setNickname(cursor.getString(cursor
				.getColumnIndex("from_school_name")));// 学校名字
		topic.setUserId(cursor.getInt(cursor.getColumnIndex("bbs_id")));// bbs_id
		topic.setLikes(cursor.getInt(cursor.getColumnIndex("good_flag")));// good_flag
		topic.setCoverUrl(cursor.getString(cursor.getColumnIndex("attachment")));// attachment
		// local_attachment is written only by saveTopic and insertTopic, never by fillValues.
		topic.setBannerUrl(cursor.getString(cursor
				.getColumnIndex("local_attachment")));// local_attachment
		topic.setAddress(cursor.getString(cursor.getColumnIndex("avatar")));// 头像
		topic.setLevel(cursor.getInt(cursor.getColumnIndex("type")));// type,话题类型
		topic.setFans(cursor.getInt(cursor.getColumnIndex("hot_flag")));// 热门话题标识
		topic.setComments(cursor.getInt(cursor.getColumnIndex("ad_flag")));// 广告标识
		topic.setSignature(cursor.getString(cursor.getColumnIndex("content")));// 内容
		topic.setScore(cursor.getInt(cursor.getColumnIndex("update_time")));// 活跃时间排序

		topic.setEmail(cursor.getString(cursor.getColumnIndex("from_name")));// 名字
		topic.setGender(cursor.getInt(cursor.getColumnIndex("from_gender")));// 性别
		topic.setFollows(cursor.getInt(cursor.getColumnIndex("top_flag")));// 置顶标识
		topic.setAge(cursor.getInt(cursor.getColumnIndex("from_uid")));// from_uid
		topic.setHeight(cursor.getInt(cursor.getColumnIndex("btid")));// btid
		topic.setWeight(cursor.getInt(cursor.getColumnIndex("create_time")));// 创建时间
		topic.setPosts(cursor.getInt(cursor.getColumnIndex("praise")));// 赞数
		topic.setViews(cursor.getInt(cursor.getColumnIndex("comment")));// 评论数
		topic.setProvince(cursor.getString(cursor
				.getColumnIndex("from_campus_name")));// from_campus_name
		topic.setCity(cursor.getString(cursor.getColumnIndex("vote_option")));// vote_option
		topic.setStageOne(cursor.getInt(cursor.getColumnIndex("vote_1")));// vote_1
		topic.setStageTwo(cursor.getInt(cursor.getColumnIndex("vote_2")));// vote_2
		topic.setStageThree(cursor.getInt(cursor.getColumnIndex("vote_3")));// vote_3
		topic.setStageFour(cursor.getInt(cursor.getColumnIndex("vote_4")));// vote_4
		topic.setStageFive(cursor.getInt(cursor.getColumnIndex("vote_5")));// vote_5

		topic.setCurrentStage(cursor.getInt(cursor.getColumnIndex("real_flag")));// real_flag
		topic.setLastPlayed(cursor.getString(cursor.getColumnIndex("place")));// 地点

		topic.setCurrentSelection(cursor.getInt(cursor.getColumnIndex("hate")));// hate

		// topic_order holds the order value saveTopics stamped, so the profile records which list
		// ordering it was cached under.
		topic.setSelectedIndex(cursor.getInt(cursor.getColumnIndex("topic_order")));// 排序
	}

	/**
	 * Fills profile straight from JSON, with no database access. Most numeric fields arrive as
	 * strings and go through Integer.parseInt, so a value that is not a decimal integer throws
	 * NumberFormatException rather than JSONException; only from_gender, hate and real_flag use
	 * getInt.
	 */
	private void parseTopic(JSONObject jsonObject,UserProfile profile) throws JSONException {
		if (jsonObject.has("from_gender")) {
			profile.setGender(jsonObject.getInt("from_gender"));
		}
		if (jsonObject.has("from_school_name")) {
			profile.setNickname(jsonObject.getString("from_school_name"));
		}
		if (jsonObject.has("bbs_id")) {
			// e.g. "bbs_id":"12" gives setUserId(12).
			profile.setUserId(Integer.parseInt(jsonObject.getString("bbs_id")));
		}
		if (jsonObject.has("good_flag")) {
			profile.setLikes(Integer.parseInt(jsonObject.getString("good_flag")));
		}
		if (jsonObject.has("attachment")) {
			profile.setCoverUrl(jsonObject.getString("attachment"));
		}
		if (jsonObject.has("avatar")) {
			profile.setAddress(jsonObject.getString("avatar"));
		}
		if (jsonObject.has("type")) {
			profile.setLevel(Integer.parseInt(jsonObject.getString("type")));
		}
		if (jsonObject.has("hot_flag")) {
			profile.setFans(Integer.parseInt(jsonObject.getString("hot_flag")));
		}
		if (jsonObject.has("ad_flag")) {
			profile.setComments(Integer.parseInt(jsonObject
					.getString("ad_flag")));
		}
		if (jsonObject.has("content")) {
			profile.setSignature(jsonObject.getString("content"));
		}
		if (jsonObject.has("update_time")) {
			profile.setScore(Integer
					.parseInt(jsonObject.getString("update_time")));
		}
		if (jsonObject.has("from_name")) {
			profile.setEmail(jsonObject.getString("from_name"));
		}
		if (jsonObject.has("top_flag")) {
			profile.setFollows(Integer.parseInt(jsonObject.getString("top_flag")));
		}
		if (jsonObject.has("from_uid")) {
			profile.setAge(Integer.parseInt(jsonObject.getString("from_uid")));
		}
		if (jsonObject.has("btid")) {
			profile.setHeight(Integer.parseInt(jsonObject.getString("btid")));
		}
		if (jsonObject.has("create_time")) {
			profile.setWeight(Integer.parseInt(jsonObject.getString("create_time")));
		}
		if (jsonObject.has("praise")) {
			profile.setPosts(Integer.parseInt(jsonObject.getString("praise")));
		}
		if (jsonObject.has("comment")) {
			profile.setViews(Integer.parseInt(jsonObject.getString("comment")));
		}
		if (jsonObject.has("from_campus_name")) {
			profile.setProvince(jsonObject.getString("from_campus_name"));
		}
		if (jsonObject.has("vote_option")) {
			profile.setCity(jsonObject.getString("vote_option"));
		}
		if (jsonObject.has("vote_1")) {
			profile.setStageOne(Integer.parseInt(jsonObject.getString("vote_1")));
		}
		if (jsonObject.has("vote_2")) {
			profile.setStageTwo(Integer.parseInt(jsonObject.getString("vote_2")));
		}
		if (jsonObject.has("vote_3")) {
			profile.setStageThree(Integer.parseInt(jsonObject.getString("vote_3")));
		}
		if (jsonObject.has("vote_4")) {
			profile.setStageFour(Integer.parseInt(jsonObject.getString("vote_4")));
		}
		if (jsonObject.has("vote_5")) {
			profile.setStageFive(Integer.parseInt(jsonObject.getString("vote_5")));
		}
		 
		if (jsonObject.has("hate")) {
			profile.setCurrentSelection(jsonObject.getInt("hate"));
		}
		if (jsonObject.has("real_flag")) {
			profile.setCurrentStage(jsonObject.getInt("real_flag"));
		}
		if (jsonObject.has("place")) {
			profile.setLastPlayed(jsonObject.getString("place"));
		}
	}

	/**
	 * Returns the newest topic the user wrote locally: rows owned and authored by loginId, with
	 * btid 0, type 1 to 3 and local_time above 0, ordered by local_time descending. Returns null
	 * when nothing matches or reading fails.
	 */
	@Override
	public UserProfile getLatestTopic(int loginId) {
		String sql = "select * from bbs_topic where login_uid=" + loginId +" and from_uid=" + loginId+ " and btid=0"
		+ " and type in (1,2,3)"
		+" and local_time>0"
		+" order by local_time desc limit 1";
		Cursor cursor = db.rawQuery(sql, null);
		try {
			// The early return still runs the finally block, so the cursor is closed.
			if (cursor.getCount() <= 0) {
				return null;
			}
			if (cursor.moveToNext()) {
				UserProfile topic = new UserProfile();
				readTopic(topic, cursor);
				return topic;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	@Override
	public ArrayList listTopics(int loginId, int bbsId, int after, int order) {
		ArrayList topics = new ArrayList();
		// The spaces around the column name keep the concatenated SQL valid in both places where
		// it is spliced in.
		String time = " update_time ";
		if (order == 1) {
			time = " create_time ";
		}
		String sql;
		// limit 0,30 means offset 0 and at most 30 rows.
		if (after == 0) {
			// 第一次查询 
			sql = "select * from bbs_topic where login_uid=" + loginId
					+ " and bbs_id=" + bbsId + " and topic_order =" + order
					+ " order by top_flag desc, " + time + " desc limit 0,30";
		} else {
			// 刷新 
			sql = "select * from bbs_topic where login_uid=" + loginId
					+ " and bbs_id=" + bbsId + " and topic_order =" + order
					+ " and " + time + ">" + after
					+ " order by top_flag desc, " + time + " desc";
		}
		Cursor cursor = db.rawQuery(sql, null);
		LogUtils.logInfo(TAG, "cursor.getCount---"+cursor.getCount()+"--------" + "aboveTime=====" + after);
		try {
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					UserProfile topic = new UserProfile();
					readTopic(topic, cursor);
					topics.add(topic);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return topics;
	}

	/**
	 * Converts a JSON array of topics to UserProfile objects without storing them; a null or empty
	 * array yields an empty list. Each element must be a JSONObject, or the cast throws
	 * ClassCastException.
	 */
	@Override
	public ArrayList parseTopics(JSONArray array, boolean checkId)
			throws JSONException {
		ArrayList topics = new ArrayList();
		if (array != null && array.length() > 0) {
			for (int index = 0; index < array.length(); index++) {
				JSONObject object = (JSONObject) array.get(index);
				// e.g. with checkId false, {"bbs_id":"0"} is skipped, while an entry without
				// bbs_id is kept; with checkId true every entry is kept.
				if (!checkId && object.has("bbs_id")
						&& Integer.parseInt(object.getString("bbs_id")) == 0) {
					continue;
				}
				UserProfile topic = new UserProfile();
				parseTopic(object, topic);
				topics.add(topic);
			}
		}
		return topics;
	}

	@Override
	public void deleteTopic(int loginId, int localTime) {
		LogUtils.logInfo(TAG, "删除相应的帖子");
		db.delete("bbs_topic", "login_uid=? and local_time=?", new String[] {
				loginId + "", localTime + "" });

	}

	/**
	 * 删除帖子信息及其相关的数据
	 * 
	 * @param loginId
	 *            登录id
	 * @param btid
	 *            话题id
	 * @param bbs_id
	 *            帖子id
	 */
	public void deleteTopicData(int loginId, int btid, int bbs_id) {
		// Deletes the topic row, then the same user's rows for this btid in bbs_comment_self and
		// bbs_topic_self, and in bbs_praise only the rows whose bcid is 0.
		db.delete("bbs_topic", "login_uid=? and btid=? and bbs_id=?",
				new String[] { loginId + "", btid + "", bbs_id + "" });

		db.delete("bbs_comment_self", "login_uid=? and btid=?", new String[] {
				loginId + "", btid + "" });

		db.delete("bbs_topic_self", "login_uid=? and btid=?", new String[] {
				loginId + "", btid + "" });

		db.delete("bbs_praise", "login_uid=? and btid=? and bcid=0",
				new String[] { loginId + "", btid + "" });

	}

	/**
	 * Upserts each element of the "bbs_topic" array and stamps it with topic_order, which lets the
	 * list queries separate orderings. A missing "bbs_topic" key, or a missing bbs_id or btid on
	 * an element, throws JSONException, and rows already written stay in place.
	 */
	@Override
	public void saveTopics(int loginId, JSONObject jsonObject,
			int order) throws JSONException {
		// getJSONArray is looked up again on every pass; each call returns the same array.
		for (int index = 0; index < jsonObject.getJSONArray("bbs_topic").length(); index++) {
			JSONObject object = (JSONObject) jsonObject.getJSONArray(
					"bbs_topic").get(index);
			ContentValues values = new ContentValues();
			fillValues(loginId, object, values);
			// Because topic_order goes into the values, an update also moves an existing row into
			// this ordering's list.
			values.put("topic_order", order);
			if (topicExists(loginId, object.getString("bbs_id"),
					object.getString("btid"))) {
				// 更新相应的数据
				db.update(
						"bbs_topic",
						values,
						"login_uid=? and bbs_id=? and btid=?",
						new String[] { loginId + "",
								object.getString("bbs_id"),
								object.getString("btid") });
			} else {
				db.insert("bbs_topic", null, values);
			}
		}
	}

	/**
	 * Performs the same upsert as saveTopics for a single topic, but puts no topic_order, so an
	 * existing row keeps its ordering.
	 */
	@Override
	public void saveTopic(int loginId, JSONObject object, String coverUrl)
			throws JSONException {
		ContentValues values = new ContentValues();
		// When StringUtils.isNotEmpty accepts coverUrl, it is stored as local_attachment, which
		// readTopic passes to setBannerUrl.
		if (StringUtils.isNotEmpty(coverUrl)) {
			values.put("local_attachment", coverUrl);
		}
		fillValues(loginId, object, values);
		if (topicExists(loginId, object.getString("bbs_id"),
				object.getString("btid"))) {
			// 更新数据库中的话题
			db.update(
					"bbs_topic",
					values,
					"login_uid=? and bbs_id=? and btid=?",
					new String[] { loginId + "", object.getString("bbs_id"),
							object.getString("btid") });
		} else {
			db.insert("bbs_topic", null, values);
		}
	}

	@Override
	public void insertTopic(HashMap hashmap) {
		ContentValues values = new ContentValues();
		values.put("login_uid", hashmap.get("login_uid").toString());
		values.put("avatar", hashmap.get("avatar").toString());
		values.put("from_name", hashmap.get("from_name").toString());
		values.put("from_uid", hashmap.get("from_uid").toString());
		values.put("from_campus_name", hashmap.get("from_campus_name")
				.toString());
		values.put("content", hashmap.get("bbs_comment").toString());
		values.put("local_attachment", hashmap.get("local_attachment")
				.toString());
		values.put("type", hashmap.get("type").toString());
		values.put("local_time", hashmap.get("local_time").toString());
		values.put("real_flag", hashmap.get("real_flag").toString());
		values.put("place", hashmap.get("place").toString());
		db.insert("bbs_topic", null, values);
		LogUtils.logInfo(TAG, "将刚刚的数据插入数据库中");

	}

	@Override
	public boolean topicExists(int loginId, String bbsId, String topicId) {
		boolean ret = false;
		// a null id can never match a stored row
		if (bbsId == null || topicId == null) {
			return ret;
		}
		String sql = "select btid from bbs_topic where login_uid=" + loginId
				+ " and bbs_id=? and btid=?";
		Cursor cursor = db.rawQuery(sql, new String[] { bbsId, topicId });
		try {
			// 查询到记录即表示该话题已存在
			if (cursor.getCount() > 0) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return ret;
	}

	@Override
	public UserProfile getTopic(int loginId, int topicId) {
		String sql = "select * from bbs_topic where login_uid=" + loginId
				+" and from_uid=" + loginId
				+ " and btid= " + topicId;

		Cursor cursor = db.rawQuery(sql, null);
		try {
			if (cursor.getCount() <= 0) {
				return null;
			}
			if (cursor.moveToNext()) {
				UserProfile topic = new UserProfile();
				readTopic(topic, cursor);
				return topic;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	@Override
	public ArrayList listOlderTopics(int loginId, int bbsId, int after, int order) {
		ArrayList topics = new ArrayList();
		String time = " update_time ";
		if (order == 1) {
			time = " create_time ";
		}
		String sql = "select * from bbs_topic where login_uid=" + loginId
				+ " and bbs_id=" + bbsId + " and " + time + "<" + after
				+ " and top_flag ==" + 0 + " and topic_order =" + order
				+ " order by top_flag desc, " +  time + " desc";
		Cursor cursor = db.rawQuery(sql, null);
		try {
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					UserProfile topic = new UserProfile();
					readTopic(topic, cursor);
					topics.add(topic);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return topics;
	}

	@Override
	public void deleteTopicsByOrder(int loginId, int bbsId, int order) {
		db.delete("bbs_topic", "login_uid=? and bbs_id=? and topic_order=?",
				new String[] { loginId + "", bbsId + "", order + "" });

	}

	@Override
	public ArrayList listTopicsByOrder(int loginId, int bbsId, int order) {
		ArrayList topics = new ArrayList();
		String time = " update_time ";
		if (order == 1) {
			time = " create_time ";
		}
		String sql = "select * from bbs_topic where login_uid=" + loginId
				+ " and bbs_id=" + bbsId + " and topic_order =" + order
				+" and type in (1,2,3)"
				+ " order by top_flag desc," + time
				+ " desc limit 30";

		Cursor cursor = db.rawQuery(sql, null);
		try {
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					UserProfile topic = new UserProfile();
					readTopic(topic, cursor);
					topics.add(topic);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return topics;
	}
}
