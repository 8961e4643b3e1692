/*
 * Caches forum topics in SQLite under a logged-in user id and reads them back as model objects.
 * saveTopicList upserts server JSON rows into bbs_topic_self_publish, keyed by login_uid and btid.
 * The list queries read that table back newest first, keep only rows whose from_uid equals the
 * same user, and map each row into a ChannelInfo through fillBbsTopic. saveTopic instead upserts a
 * single object, plus an optional local attachment path, into the separate bbs_topic table, keyed
 * by login_uid, bbs_id and btid. Every method works through the one SQLiteDatabase given to the
 * constructor, and each cursor opened here is closed before its method returns.
 */
package com.selnevio.eleven.utils.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selnevio.eleven.model.ChannelInfo;
import com.selnevio.eleven.model.UserProfile;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Local store of the topics published by the logged-in user.
 */
public class BbsCommentSelfDao implements BbsDao2 {
	/**
	 * Log tag for the insert-or-update messages in saveTopicList and the per-row timestamp log in
	 * queryTopicsAfter.
	 */
	private final String tag = "DBBBSCommentSelfUtils";
	/**
	 * Shared by every query and write; this class never opens or closes it.
	 */
	private SQLiteDatabase db;

	public BbsCommentSelfDao(SQLiteDatabase sqLiteDatabase) {
		super();
		this.db = sqLiteDatabase;
	}

	/**
	 * Builds the SQL by string concatenation: bysort picks the column (0 create_time, 1
	 * update_time) used for both the cutoff and the descending order, and direction picks the
	 * comparison (0 strictly less, 1 strictly greater). Example: uid 7, reference 1500, direction
	 * 0, bysort 1 and num 20 select rows where login_uid=7 and from_uid=7 and update_time < 1500,
	 * ordered by update_time desc, limit 20.
	 */
	@Override
	public ArrayList queryPublished(int uid, int reference, int direction,
			int bysort, int num) {
		String selection = "";
		String sortComment = "";
		// A reference of zero or below adds no cutoff, so the result starts from the newest rows.
		if (reference > 0) {
			if (bysort == 0) {
				selection += " and " + "create_time"
						+ " ";
			} else if (bysort == 1) {
				selection += " and " + "update_time"
						+ " ";
			}
			if (direction == 0) { // lt
				selection += " < " + reference + " ";
			} else if (direction == 1) {// gt
				selection += " > " + reference + " ";
			}
		}
		if (bysort == 0) {
			sortComment = " order by " + "create_time"
					+ " desc ";
		} else if (bysort == 1) {
			sortComment = " order by " + "update_time"
					+ " desc ";
		}
		// A num of zero or below drops the limit clause and returns every matching row.
		String selectSql = "select * from "
				+ "bbs_topic_self_publish"
				+ " where "
				+ "login_uid"
				+ "="
				+ uid
				+ " and "
				+ "from_uid"
				+ "="
				+ uid
				+ selection
				+ sortComment
				+ (num <= 0 ? "" : " limit " + num + " ");
		ArrayList array = new ArrayList();
		Cursor cursor = db.rawQuery(selectSql, null);
		// An exception while reading rows is printed and swallowed, so the caller gets the rows
		// added before it, possibly an empty list, and never null.
		try {
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					ChannelInfo channel = new ChannelInfo();
					fillBbsTopic(channel, cursor);
					array.add(channel);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return array;
	}

	/**
	 * Upserts each element of data into bbs_topic_self_publish under login_uid uid. Only keys
	 * present in the element are put, so an update keeps stored values for absent keys and an
	 * insert leaves them to the table defaults. Each element must carry btid, because the
	 * existence check calls getInt on it and a missing key throws JSONException, leaving the
	 * earlier elements already written.
	 */
	public void saveTopicList(int uid, JSONArray data) throws JSONException {
		for (int i = 0; i < data.length(); i++) {
			JSONObject json = data.getJSONObject(i);
			ContentValues values = new ContentValues();
			// login_uid is always put, so every row is scoped to the user and the upsert key is
			// complete.
			values.put("login_uid", uid);
			if (json.has("btid")) {
				values.put("btid", json.getInt("btid"));
			}
			if (json.has("bbs_id")) {
				values.put("bbs_id", json.getInt("bbs_id"));
			}
			if (json.has("type")) {
				values.put("type", json.getInt("type"));
			}
			if (json.has("from_uid")) {
				values.put("from_uid", json.getInt("from_uid"));
			}
			if (json.has("from_name")) {
				values.put("from_name", json.getString("from_name"));
			}
			if (json.has("from_gender")) {
				values.put("from_gender", json.getInt("from_gender"));
			}
			if (json.has("from_school_name")) {
				values.put("from_school_name",
						json.getString("from_school_name"));
			}
			if (json.has("from_campus_name")) {
				values.put("from_campus_name",
						json.getString("from_campus_name"));
			}
			if (json.has("avatar")) {
				values.put("avatar", json.getString("avatar"));
			}
			if (json.has("content")) {
				values.put("content", json.getString("content"));
			}
			if (json.has("attachment")) {
				values.put("attachment", json.getString("attachment"));
			}
			if (json.has("comment")) {
				values.put("comment", json.getInt("comment"));
			}
			if (json.has("praise")) {
				values.put("praise", json.getInt("praise"));
			}
			if (json.has("top_flag")) {
				values.put("top_flag", json.getInt("top_flag"));
			}
			if (json.has("good_flag")) {
				values.put("good_flag", json.getInt("good_flag"));
			}
			if (json.has("hot_flag")) {
				values.put("hot_flag", json.getInt("hot_flag"));
			}
			if (json.has("ad_flag")) {
				values.put("ad_flag", json.getInt("ad_flag"));
			}
			if (json.has("create_time")) {
				values.put("create_time", json.getInt("create_time"));
			}
			if (json.has("local_time")) {
				values.put("local_time", json.getInt("local_time"));
			}
			if (json.has("update_time")) {
				values.put("update_time", json.getInt("update_time"));
			}
			if (json.has("vote_option")) {
				values.put("vote_option", json.getString("vote_option"));
			}
			if (json.has("vote_1")) {
				values.put("vote_1", json.getString("vote_1"));
			}
			if (json.has("vote_2")) {
				values.put("vote_2", json.getString("vote_2"));
			}
			if (json.has("vote_3")) {
				values.put("vote_3", json.getString("vote_3"));
			}
			if (json.has("vote_4")) {
				values.put("vote_4", json.getString("vote_4"));
			}
			if (json.has("vote_5")) {
				values.put("vote_5", json.getString("vote_5"));
			}
			if (json.has("temp_flag")) {
				values.put("temp_flag", json.getString("temp_flag"));
			}
			if (json.has("real_flag")) {
				values.put("real_flag", json.getInt("real_flag"));
			}
			if (json.has("place")) {
				values.put("place", json.getString("place"));
			}
			// Existence is checked per element through isTopicSaved, so a btid repeated within one
			// array is inserted once and then updated by its later copy.
			if (isTopicSaved(uid, json.getInt("btid"))) {
				LogUtils.logInfo(tag, "BBS表更新-----------------------111111");
				db.update("bbs_topic_self_publish", values,
						"login_uid=? and btid=?",
						new String[] {
								uid + "",
								json.getInt("btid") + "" });
			} else {
				LogUtils.logInfo(tag, "BBS表插入-----------------------00000");
				db.insert("bbs_topic_self_publish", null, values);
			}
		}
	}

	/**
	 * Copies each column of the current row into a ChannelInfo by column name; every caller
	 * selects all columns, which supplies each one read here. Callers read the values back through
	 * the matching getters, for example create_time lands in channelViews and btid in playCount.
	 */
	private void fillBbsTopic(ChannelInfo channel, Cursor cursor) {
		channel.setChannelDesc(cursor.getString(cursor
				.getColumnIndex("from_school_name")));
		channel.setLikeCount(cursor.getInt((cursor
				.getColumnIndex("bbs_id"))));
		channel.setChannelStageOne(cursor.getInt(cursor
				.getColumnIndex("good_flag")));
		channel.setChannelExtra(cursor.getString(cursor
				.getColumnIndex("attachment")));
		channel.setChannelImage(cursor.getString(cursor
				.getColumnIndex("local_attachment")));
		channel.setChannelName(cursor.getString(cursor
				.getColumnIndex("avatar")));
		channel.setChannelRank(cursor.getInt(cursor
				.getColumnIndex("type")));
		channel.setChannelPinned(cursor.getInt(cursor
				.getColumnIndex("hot_flag")));
		channel.setChannelScore(cursor.getInt(cursor
				.getColumnIndex("ad_flag")));
		channel.setChannelAuthor(cursor.getString(cursor
				.getColumnIndex("content")));
		channel.setChannelWeight(cursor.getInt(cursor
				.getColumnIndex("update_time")));
		channel.setChannelCover(cursor.getString(cursor
				.getColumnIndex("from_name")));
		channel.setChannelOrder(cursor.getInt(cursor
				.getColumnIndex("from_gender")));
		channel.setChannelState(cursor.getInt(cursor
				.getColumnIndex("top_flag")));
		channel.setCommentCount(cursor.getInt(cursor
				.getColumnIndex("from_uid")));
		channel.setPlayCount(cursor.getInt(cursor
				.getColumnIndex("btid")));
		channel.setChannelViews(cursor.getInt(cursor
				.getColumnIndex("create_time")));
		channel.setChannelLevel(cursor.getInt(cursor
				.getColumnIndex("praise")));
		channel.setChannelType(cursor.getInt(cursor
				.getColumnIndex("comment")));
		channel.setChannelTag(cursor.getString(cursor
				.getColumnIndex("from_campus_name")));
		channel.setChannelNote(cursor.getString(cursor
				.getColumnIndex("vote_option")));
		channel.setChannelStageTwo(cursor.getInt(cursor
				.getColumnIndex("vote_1")));
		channel.setChannelStageThree(cursor.getInt(cursor
				.getColumnIndex("vote_2")));
		channel.setChannelStageFour(cursor.getInt(cursor
				.getColumnIndex("vote_3")));
		channel.setChannelStageFive(cursor.getInt(cursor
				.getColumnIndex("vote_4")));
		channel.setChannelSize(cursor.getInt(cursor
				.getColumnIndex("vote_5")));
		channel.setChannelIndex(cursor.getInt(cursor
				.getColumnIndex("real_flag")));
		channel.setChannelTitle(cursor.getString(cursor
				.getColumnIndex("place")));
	}

	/**
	 * Upserts one topic into the bbs_topic table, keyed by login_uid, bbs_id and btid, rather than
	 * into the table the queries here read. Unlike saveTopicList, most values are put through
	 * getString, and it also writes hate. Both bbs_id and btid must be present, since the
	 * existence check reads them with getString and a missing key throws JSONException before
	 * anything is written.
	 */
	@Override
	public void saveTopic(int uid, JSONObject data, String path)
			throws JSONException {
		ContentValues values = new ContentValues();
		values.put("login_uid", uid);
		if (data.has("from_gender")) {
			values.put("from_gender",
					data.getInt("from_gender"));
		}
		if (data.has("from_school_name")) {
			values.put("from_school_name",
					data.getString("from_school_name"));
		}
		if (data.has("bbs_id")) {
			values.put("bbs_id",
					data.getString("bbs_id"));
		}
		if (data.has("good_flag")) {
			values.put("good_flag",
					data.getString("good_flag"));
		}
		if (data.has("attachment")) {
			values.put("attachment",
					data.getString("attachment"));
		}
		// When StringUtils.isNotEmpty rejects path, local_attachment is not put, so an update
		// keeps the stored path.
		if (StringUtils.isNotEmpty(path)) {
			values.put("local_attachment", path);
		}
		if (data.has("avatar")) {
			values.put("avatar",
					data.getString("avatar"));
		}
		if (data.has("type")) {
			values.put("type",
					data.getString("type"));
		}
		if (data.has("hot_flag")) {
			values.put("hot_flag",
					data.getString("hot_flag"));
		}
		if (data.has("ad_flag")) {
			values.put("ad_flag",
					data.getString("ad_flag"));
		}
		if (data.has("content")) {
			values.put("content",
					data.getString("content"));
		}
		if (data.has("update_time")) {
			values.put("update_time",
					data.getString("update_time"));
		}
		if (data.has("from_name")) {
			values.put("from_name",
					data.getString("from_name"));
		}
		if (data.has("top_flag")) {
			values.put("top_flag",
					data.getString("top_flag"));
		}
		if (data.has("from_uid")) {
			values.put("from_uid",
					data.getString("from_uid"));
		}
		if (data.has("btid")) {
			values.put("btid",
					data.getString("btid"));
		}
		if (data.has("create_time")) {
			values.put("create_time",
					data.getString("create_time"));
		}
		if (data.has("praise")) {
			values.put("praise",
					data.getString("praise"));
		}
		if (data.has("comment")) {
			values.put("comment",
					data.getString("comment"));
		}
		if (data.has("from_campus_name")) {
			values.put("from_campus_name",
					data.getString("from_campus_name"));
		}
		if (data.has("vote_option")) {
			values.put("vote_option",
					data.getString("vote_option"));
		}
		if (data.has("vote_1")) {
			values.put("vote_1",
					data.getString("vote_1"));
		}
		if (data.has("vote_2")) {
			values.put("vote_2",
					data.getString("vote_2"));
		}
		if (data.has("vote_3")) {
			values.put("vote_3",
					data.getString("vote_3"));
		}
		if (data.has("vote_4")) {
			values.put("vote_4",
					data.getString("vote_4"));
		}
		if (data.has("vote_5")) {
			values.put("vote_5",
					data.getString("vote_5"));
		}
		if (data.has("hate")) {
			values.put("hate",
					data.getInt("hate"));
		}
		if (data.has("real_flag")) {
			values.put("real_flag",
					data.getInt("real_flag"));
		}
		if (data.has("place")) {
			values.put("place",
					data.getString("place"));
		}
		// The same bbs_id and btid strings serve the existence check and the update's where
		// arguments, so the row found is the row updated.
		if (hasBbsTopic(uid, data.getString("bbs_id"),
				data.getString("btid"))) {
			db.update("bbs_topic", values,
					"login_uid" + "=? and "
							+ "bbs_id" + "=? and "
							+ "btid" + "=?",
					new String[] { uid + "",
							data.getString("bbs_id"),
							data.getString("btid") });
		} else {
			db.insert("bbs_topic", null, values);
		}

	}

	/**
	 * Selects only the btid column, with both values bound as arguments. Returns true when at
	 * least one row exists for this user and topic, which saveTopicList uses to choose update over
	 * insert.
	 */
	@Override
	public boolean isTopicSaved(int uid, int topicId) {
		Cursor cursor = db.query("bbs_topic_self_publish",
				new String[] { "btid" },
				"login_uid" + "=? and "
						+ "btid" + "=?", new String[] {
						uid + "", topicId + "" },
				null, null, null);
		try {
			return cursor.getCount() > 0;
		} finally {
			cursor.close();
		}
	}

	/**
	 * Used by saveTopic to choose update over insert; only existence matters, so just btid is
	 * selected.
	 */
	@Override
	public boolean hasBbsTopic(int uid, String bbsId, String btId) {
		// bbs_id and btid come from server data, so they are bound rather than concatenated
		String selectSql = "select " + "btid"
				+ " from " + "bbs_topic"
				+ " where " + "login_uid" + "=" + uid
				+ " and " + "bbs_id" + "=?"
				+ " and " + "btid" + "=?";
		Cursor cursor = db.rawQuery(selectSql, new String[] { bbsId, btId });
		try {
			return cursor.getCount() > 0;
		} finally {
			cursor.close();
		}
	}

	/**
	 * Returns the user's newest num topics by create_time, or all of them when num is zero or
	 * below. It builds the same filter and mapping as queryPublished with no cutoff and bysort 0.
	 */
	@Override
	public ArrayList queryRecentTopics(int uid, int num) {
		String selectSql = "";
		if (num <= 0) {
			selectSql = "select * from "
					+ "bbs_topic_self_publish" + " where "
					+ "login_uid" + "=" + uid + " and "
					+ "from_uid" + "=" + uid
					+ " order by " + "create_time"
					+ " desc";
		} else {
			selectSql = "select * from "
					+ "bbs_topic_self_publish" + " where "
					+ "login_uid" + "=" + uid + " and "
					+ "from_uid" + "=" + uid
					+ " order by " + "create_time"
					+ " desc limit " + num;
		}
		ArrayList array = new ArrayList();
		Cursor cursor = db.rawQuery(selectSql, null);
		try {
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					ChannelInfo channel = new ChannelInfo();
					fillBbsTopic(channel, cursor);
					array.add(channel);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return array;
	}

	/**
	 * Returns every topic created strictly before createTime, newest first, with no limit. A topic
	 * whose create_time equals createTime is left out here and also by queryTopicsAfter.
	 */
	@Override
	public ArrayList queryTopicsBefore(int uid, int createTime) {
		String selectSql = "select * from "
				+ "bbs_topic_self_publish" + " where "
				+ "login_uid" + "=" + uid + " and "
				+ "from_uid" + "=" + uid + " and "
				+ "create_time" + " < " + createTime
				+ " order by " + "create_time"
				+ " desc";
		ArrayList array = new ArrayList();
		Cursor cursor = db.rawQuery(selectSql, null);
		try {
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					ChannelInfo channel = new ChannelInfo();
					fillBbsTopic(channel, cursor);
					array.add(channel);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return array;
	}

	/**
	 * Returns topics created strictly after createTime, still newest first, so the row closest to
	 * createTime comes last.
	 */
	@Override
	public ArrayList queryTopicsAfter(int uid, int createTime) {
		String selectSql = "select * from "
				+ "bbs_topic_self_publish" + " where "
				+ "login_uid" + "=" + uid + " and "
				+ "from_uid" + "=" + uid + " and "
				+ "create_time" + " > " + createTime
				+ " order by " + "create_time"
				+ " desc";
		ArrayList array = new ArrayList();
		Cursor cursor = db.rawQuery(selectSql, null);
		try {
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					ChannelInfo channel = new ChannelInfo();
					fillBbsTopic(channel, cursor);
					// Logs each row's create_time, which fillBbsTopic stores in channelViews.
					LogUtils.logInfo(tag, "create----Time-----"
							+ channel.getChannelViews());
					array.add(channel);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return array;
	}

	/**
	 * Fetches one topic by login_uid and btid, without the from_uid filter the list queries apply,
	 * and maps its columns into a UserProfile by column name, for example btid into height and
	 * create_time into weight. Returns null when no row matches.
	 */
	@Override
	public UserProfile getTopic(int uid, int btId) {
		String selectSql = "select * from "
				+ "bbs_topic_self_publish" + " where "
				+ "login_uid" + "=" + uid + " and "
				+ "btid" + "=" + btId;
		Cursor cursor = db.rawQuery(selectSql, null);
		UserProfile arroundProfile = null;
		try {
			// Only the first matching row is used.
			if (cursor.getCount() > 0 && cursor.moveToNext()) {
				// The profile is assigned before its fields are read, so an exception partway
				// through is printed and a partly filled profile is returned instead of null.
				arroundProfile = new UserProfile();
				arroundProfile
						.setNickname(cursor.getString(cursor
								.getColumnIndex("from_school_name")));
				arroundProfile
						.setAge(cursor.getInt(cursor
								.getColumnIndex("from_uid")));
				arroundProfile
						.setUserId(cursor.getInt(cursor
								.getColumnIndex("bbs_id")));
				arroundProfile
						.setCoverUrl(cursor.getString(cursor
								.getColumnIndex("attachment")));
				arroundProfile
						.setAddress(cursor.getString(cursor
								.getColumnIndex("avatar")));
				arroundProfile
						.setSignature(cursor.getString(cursor
								.getColumnIndex("content")));
				arroundProfile
						.setScore(cursor.getInt(cursor
								.getColumnIndex("update_time")));
				arroundProfile
						.setEmail(cursor.getString(cursor
								.getColumnIndex("from_name")));
				arroundProfile
						.setGender(cursor.getInt(cursor
								.getColumnIndex("from_gender")));
				arroundProfile
						.setHeight(cursor.getInt(cursor
								.getColumnIndex("btid")));
				arroundProfile
						.setWeight(cursor.getInt(cursor
								.getColumnIndex("create_time")));
				arroundProfile
						.setPosts(cursor.getInt(cursor
								.getColumnIndex("praise")));
				arroundProfile
						.setViews(cursor.getInt(cursor
								.getColumnIndex("comment")));
				arroundProfile
						.setProvince(cursor.getString(cursor
								.getColumnIndex("from_campus_name")));
				arroundProfile
						.setLevel(cursor.getInt(cursor
								.getColumnIndex("type")));
				arroundProfile
						.setCity(cursor.getString(cursor
								.getColumnIndex("vote_option")));
				arroundProfile
						.setStageOne(cursor.getInt(cursor
								.getColumnIndex("vote_1")));
				arroundProfile
						.setStageTwo(cursor.getInt(cursor
								.getColumnIndex("vote_2")));
				arroundProfile
						.setStageThree(cursor.getInt(cursor
								.getColumnIndex("vote_3")));
				arroundProfile
						.setStageFour(cursor.getInt(cursor
								.getColumnIndex("vote_4")));
				arroundProfile
						.setStageFive(cursor.getInt(cursor
								.getColumnIndex("vote_5")));
				arroundProfile
						.setCurrentStage(cursor.getInt(cursor
								.getColumnIndex("real_flag")));
				arroundProfile
						.setLastPlayed(cursor.getString(cursor
								.getColumnIndex("place")));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return arroundProfile;
	}

	/**
	 * Removes this user's topic from bbs_topic_self_publish only; rows that saveTopic wrote to
	 * bbs_topic are not touched. A btid that is not stored leaves the table unchanged.
	 */
	@Override
	public void deleteTopic(int uid, int btId) {
		db.delete("bbs_topic_self_publish",
				"login_uid" + "=? and "
						+ "btid" + "=?",
				new String[] { uid + "", btId + "" });
	}
}
