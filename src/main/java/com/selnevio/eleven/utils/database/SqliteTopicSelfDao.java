/*
 * Caches the logged-in user's own forum topics and their unsent drafts in the SQLite table
 * bbs_topic_self, where each row is keyed by login_uid together with btid. saveTopicList and
 * saveTempTopic both upsert: they check for a row with a has* query, then update it or insert a
 * new one. Drafts are rows with temp_flag 1, using btid 0 for a plain draft and btid -1 for a vote
 * draft. The read methods copy the first matching row onto UserProfile or ChannelInfo setters in a
 * fixed column-to-setter pairing. Every method uses the one database handle given to the
 * constructor, and no check-then-write pair runs inside a transaction.
 */
package com.selnevio.eleven.utils.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selnevio.eleven.model.ChannelInfo;
import com.selnevio.eleven.model.UserProfile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SqliteTopicSelfDao implements BbsDao2 {

	/**
	 * Shared by every query and write here; this class never opens or closes it, so the caller
	 * must keep it open while the DAO is in use.
	 */
	private SQLiteDatabase database;

	public SqliteTopicSelfDao(SQLiteDatabase database) {
		super();
		this.database = database;
	}

	/**
	 * Writes each element of arr as one row for uid. A column is copied only when its key is
	 * present, so an update leaves absent columns at their stored values. An exception thrown
	 * partway leaves the earlier elements already written.
	 */
	@Override
	public void saveTopicList(int uid, JSONArray arr) throws JSONException {
		for (int i = 0; i < arr.length(); i++) {
			JSONObject json = arr.getJSONObject(i);

			ContentValues contentValues = new ContentValues();
			// Set on every row so that each account's topics stay apart, and so the where clauses
			// below can match on it.
			contentValues.put("login_uid", uid);

			if (json.has("btid"))
				contentValues.put("btid", json.getInt("btid"));
			if (json.has("bbs_id"))
				contentValues.put("bbs_id", json.getInt("bbs_id"));
			if (json.has("type"))
				contentValues.put("type", json.getInt("type"));
			if (json.has("from_uid"))
				contentValues.put("from_uid", json.getInt("from_uid"));
			if (json.has("from_name"))
				contentValues.put("from_name", json.getString("from_name"));
			if (json.has("from_gender"))
				contentValues.put("from_gender", json.getInt("from_gender"));
			if (json.has("from_school_name"))
				contentValues.put("from_school_name",
						json.getString("from_school_name"));
			if (json.has("from_campus_name"))
				contentValues.put("from_campus_name",
						json.getString("from_campus_name"));
			if (json.has("avatar"))
				contentValues.put("avatar", json.getString("avatar"));
			if (json.has("content"))
				contentValues.put("content", json.getString("content"));
			if (json.has("attachment"))
				contentValues.put("attachment", json.getString("attachment"));
			if (json.has("comment"))
				contentValues.put("comment", json.getInt("comment"));
			if (json.has("praise"))
				contentValues.put("praise", json.getInt("praise"));
			if (json.has("top_flag"))
				contentValues.put("top_flag", json.getInt("top_flag"));
			if (json.has("good_flag"))
				contentValues.put("good_flag", json.getInt("good_flag"));
			if (json.has("hot_flag"))
				contentValues.put("hot_flag", json.getInt("hot_flag"));
			if (json.has("ad_flag"))
				contentValues.put("ad_flag", json.getInt("ad_flag"));
			if (json.has("create_time"))
				contentValues.put("create_time", json.getInt("create_time"));
			if (json.has("local_time"))
				contentValues.put("local_time", json.getInt("local_time"));
			if (json.has("update_time"))
				contentValues.put("update_time", json.getInt("update_time"));
			if (json.has("vote_option"))
				contentValues.put("vote_option", json.getString("vote_option"));
			if (json.has("vote_1"))
				contentValues.put("vote_1", json.getString("vote_1"));
			if (json.has("vote_2"))
				contentValues.put("vote_2", json.getString("vote_2"));
			if (json.has("vote_3"))
				contentValues.put("vote_3", json.getString("vote_3"));
			if (json.has("vote_4"))
				contentValues.put("vote_4", json.getString("vote_4"));
			if (json.has("vote_5"))
				contentValues.put("vote_5", json.getString("vote_5"));
			if (json.has("temp_flag"))
				contentValues.put("temp_flag", json.getString("temp_flag"));
			if (json.has("hate"))
				contentValues.put("hate", json.getInt("hate"));
			if (json.has("real_flag"))
				contentValues.put("real_flag", json.getInt("real_flag"));
			if (json.has("place"))
				contentValues.put("place", json.getString("place"));

			// btid is required at this point even though the copy above is conditional: without
			// the key, getInt throws JSONException and the loop stops. For example, uid 7 and btid
			// 42 with an existing row runs an update where login_uid='7' and btid='42'; otherwise
			// a new row is inserted.
			if (hasTopic(uid, json.getInt("btid"))) {
				database.update("bbs_topic_self", contentValues,
						"login_uid=? and btid=?", new String[] { uid + "",
								json.getInt("btid") + "" });
			} else {
				database.insert("bbs_topic_self", null, contentValues);
			}
		}
	}

	/**
	 * Removes only the plain draft (btid 0); the vote draft under btid -1 is cleared by
	 * deleteTempVoteTopic.
	 */
	@Override
	public void deleteTempTopic(int uid) {
		database.delete("bbs_topic_self",
				"login_uid=? and  temp_flag=? and btid=? ", new String[] {
						uid + "", "1", "0" });
	}

	/**
	 * Stores a draft with temp_flag forced to 1. Its text and attachment go into topic_content and
	 * local_attachment, not the content and attachment columns that saveTopicList fills.
	 */
	@Override
	public void saveTempTopic(int uid, JSONObject json) throws JSONException {
		ContentValues contentValues = new ContentValues();
		contentValues.put("temp_flag", 1);
		contentValues.put("login_uid", uid);
		if (json.has("type"))
			contentValues.put("type", json.getInt("type"));
		if (json.has("topic_content"))
			contentValues.put("topic_content", json.getString("topic_content"));
		if (json.has("local_attachment"))
			contentValues.put("local_attachment",
					json.getString("local_attachment"));
		if (json.has("vote_option"))
			contentValues.put("vote_option", json.getString("vote_option"));
		if (json.has("btid"))
			contentValues.put("btid", json.getInt("btid"));
		// Temporary topics are kept under btid 0 or btid -1
		if (json.getInt("btid") == 0) {
			// Reusing the row keeps at most one plain draft per uid, provided nothing else inserts
			// rows with temp_flag 1 and btid 0.
			if (hasTempTopic(uid)) {
				database.update("bbs_topic_self", contentValues,
						"login_uid=? and temp_flag=? and btid=? ", new String[] { uid + "", "1", "0" });
			} else {
				database.insert("bbs_topic_self", null, contentValues);
			}
		} else if (json.getInt("btid") == -1) {
			// Same upsert as the plain draft, but keyed on btid -1, so a vote draft and a plain
			// draft can exist side by side.
			if (hasTempVoteTopic(uid)) {
				database.update("bbs_topic_self", contentValues,
						"login_uid=? and temp_flag=? and btid=?", new String[] { uid + "", "1", "-1" });
			} else {
				database.insert("bbs_topic_self", null, contentValues);
			}
		}
	}

	/**
	 * Returns true when at least one row matches, and is used by saveTopicList to choose between
	 * update and insert. The uid and btid are passed as string arguments, and the finally block
	 * closes the cursor even if getCount throws.
	 */
	public boolean hasTopic(int uid, int btid) {
		Cursor cursor = database.query("bbs_topic_self", new String[] { "btid" },
				"login_uid=? and btid=?", new String[] { uid + "", btid + "" },
				null, null, null);
		try {
			return cursor.getCount() > 0 ? true : false;
		} finally {
			cursor.close();
		}
	}

	/**
	 * 读取指定 btid 的话题
	 */
	public UserProfile getTopic(int uid, int btid) {
		// Stays null unless a row matches. Because it is assigned before the setters run, an
		// exception midway returns a partly filled object.
		UserProfile userInfo = null;
		StringBuilder sql = new StringBuilder("");
		// The ints are concatenated straight into the SQL text instead of being bound. For
		// example, uid 7 and btid 42 gives where login_uid=7 and btid=42.
		sql.append("select * from bbs_topic_self where login_uid=").append(
				uid).append(" and btid=").append(btid);

		Cursor cursor = database.rawQuery(sql.toString(), null);
		try {
			// Only the first matching row is read, and an empty result leaves userInfo null.
			if (cursor.getCount() > 0 && cursor.moveToNext()) {
				userInfo = new UserProfile();
				// The pairing is fixed by this code and does not follow the names: for example,
				// from_school_name goes to setNickname and from_uid goes to setAge.
				userInfo.setNickname(cursor.getString(cursor
						.getColumnIndex("from_school_name")));
				userInfo.setAge(cursor.getInt(cursor
						.getColumnIndex("from_uid")));
				userInfo.setUserId(cursor.getInt(cursor
						.getColumnIndex("bbs_id")));
				userInfo.setCoverUrl(cursor.getString(cursor
						.getColumnIndex("attachment")));
				userInfo.setAddress(cursor.getString(cursor
						.getColumnIndex("avatar")));
				userInfo.setSignature(cursor.getString(cursor
						.getColumnIndex("content")));
				userInfo.setScore(cursor.getInt(cursor
						.getColumnIndex("update_time")));
				userInfo.setEmail(cursor.getString(cursor
						.getColumnIndex("from_name")));
				userInfo.setGender(cursor.getInt(cursor
						.getColumnIndex("from_gender")));
				userInfo.setHeight(cursor
						.getInt(cursor.getColumnIndex("btid")));
				userInfo.setWeight(cursor.getInt(cursor
						.getColumnIndex("create_time")));
				userInfo.setPosts(cursor.getInt(cursor
						.getColumnIndex("praise")));
				userInfo.setViews(cursor.getInt(cursor
						.getColumnIndex("comment")));
				userInfo.setProvince(cursor.getString(cursor
						.getColumnIndex("from_campus_name")));
				userInfo.setLevel(cursor.getInt(cursor
						.getColumnIndex("type")));
				userInfo.setCity(cursor.getString(cursor
						.getColumnIndex("vote_option")));
				// vote_1 through vote_5 are written with getString in saveTopicList but read back
				// here with getInt, with vote_1 feeding setStageOne and so on up to vote_5 feeding
				// setStageFive.
				userInfo.setStageOne(cursor.getInt(cursor
						.getColumnIndex("vote_1")));
				userInfo.setStageTwo(cursor.getInt(cursor
						.getColumnIndex("vote_2")));
				userInfo.setStageThree(cursor.getInt(cursor
						.getColumnIndex("vote_3")));
				userInfo.setStageFour(cursor.getInt(cursor
						.getColumnIndex("vote_4")));
				userInfo.setStageFive(cursor.getInt(cursor
						.getColumnIndex("vote_5")));
				userInfo.setCurrentStage(cursor.getInt(cursor
						.getColumnIndex("real_flag")));
				userInfo.setLastPlayed(cursor.getString(cursor
						.getColumnIndex("place")));
				userInfo.setCurrentSelection(cursor.getInt(cursor
						.getColumnIndex("hate")));
			}
		} catch (Exception e) {
			// The exception is only printed, so callers cannot tell a failure from a missing row
			// unless the result is null.
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return userInfo;
	}

	/**
	 * Counterpart of deleteTempTopic for the vote draft, matching temp_flag 1 and btid -1.
	 */
	public void deleteTempVoteTopic(int uid) {
		database.delete("bbs_topic_self",
				"login_uid=? and  temp_flag=? and btid=? ", new String[] {
						uid + "", "1", "-1" });
	}

	/**
	 * Used by saveTempTopic to decide whether the plain draft (btid 0) already exists. It only
	 * reports presence, so duplicate rows would still return true.
	 */
	public boolean hasTempTopic(int uid) {
		Cursor cursor = database.query("bbs_topic_self",
				new String[] { "temp_flag" },
				"login_uid=? and  temp_flag=? and btid=? ", new String[] {
						uid + "", "1", "0" }, null, null, null);
		try {
			return cursor.getCount() > 0 ? true : false;
		} finally {
			cursor.close();
		}
	}

	/**
	 * Same test as hasTempTopic but for btid -1, the vote-draft slot.
	 */
	public boolean hasTempVoteTopic(int uid) {
		Cursor cursor = database.query("bbs_topic_self",
				new String[] { "temp_flag" },
				"login_uid=? and  temp_flag=? and btid=? ", new String[] {
						uid + "", "1", "-1" }, null, null, null);
		try {
			return cursor.getCount() > 0 ? true : false;
		} finally {
			cursor.close();
		}
	}

	/**
	 * 得到临时话题信息
	 */
	public ChannelInfo getTempTopic(int uid) {
		// Reads the plain draft for uid (temp_flag 1, btid 0) and stays null if none exists.
		ChannelInfo tempChannel = null;
		StringBuilder sql = new StringBuilder("");
		sql.append("select * from bbs_topic_self where login_uid=")
				.append(uid).append(" and temp_flag=1 and btid=0");

		Cursor cursor = database.rawQuery(sql.toString(), null);
		try {
			if (cursor.getCount() > 0 && cursor.moveToNext()) {
				tempChannel = new ChannelInfo();
				// A matched row always has temp_flag 1, so setChannelStars receives 1, and
				// setPlayCount below receives the btid value 0.
				tempChannel.setChannelStars(cursor.getInt(cursor
						.getColumnIndex("temp_flag")));
				tempChannel.setChannelRank(cursor.getInt(cursor
						.getColumnIndex("type")));
				tempChannel.setChannelLink(cursor.getString(cursor
						.getColumnIndex("topic_content")));
				tempChannel.setChannelImage(cursor.getString(cursor
						.getColumnIndex("local_attachment")));
				tempChannel.setChannelNote(cursor.getString(cursor
						.getColumnIndex("vote_option")));
				tempChannel.setPlayCount(cursor.getInt(cursor
						.getColumnIndex("btid")));
			}
		} catch (Exception e) {
			// As in getTopic, a failure midway can return a partly filled ChannelInfo.
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return tempChannel;
	}

	/**
	 * 得到投票临时话题
	 */
	public ChannelInfo getTempVoteTopic(int uid) {
		// Reads the vote draft for uid with the same column mapping as getTempTopic; here
		// setPlayCount receives -1 because the query matches btid -1.
		ChannelInfo tempChannel = null;
		StringBuilder sql = new StringBuilder("");
		sql.append("select * from bbs_topic_self where login_uid=")
				.append(uid).append(" and temp_flag=1 and btid=-1");

		Cursor cursor = database.rawQuery(sql.toString(), null);
		try {
			if (cursor.getCount() > 0 && cursor.moveToNext()) {
				tempChannel = new ChannelInfo();
				tempChannel.setChannelStars(cursor.getInt(cursor
						.getColumnIndex("temp_flag")));
				tempChannel.setChannelRank(cursor.getInt(cursor
						.getColumnIndex("type")));
				tempChannel.setChannelLink(cursor.getString(cursor
						.getColumnIndex("topic_content")));
				tempChannel.setChannelImage(cursor.getString(cursor
						.getColumnIndex("local_attachment")));
				tempChannel.setChannelNote(cursor.getString(cursor
						.getColumnIndex("vote_option")));
				tempChannel.setPlayCount(cursor.getInt(cursor
						.getColumnIndex("btid")));
			}
		} catch (Exception e) {
			// A failure is only printed, and the object returned may be null or only partly
			// filled.
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return tempChannel;
	}

}
