/*
 * Caches each user's board (bbs) rows in the local SQLite "bbs" table, keyed by login_uid and
 * bbs_id, and reads single fields back with fallbacks. saveBbsList walks a server JSON array. It
 * updates or inserts each entry after checking existsBbs, and sends entries marked quit to
 * deleteBbs. deleteBbs also clears that board's rows in bbs_topic, bbs_topic_self and
 * bbs_comment_self. The getters run limit-1 queries and return a fixed default when no row matches
 * or the read throws. Every method shares the injected database, and none of them closes it.
 */
package com.selnevio.eleven.utils.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selnevio.eleven.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BbsDao implements Dao {
	/**
	 * bbs数据访问层
	 */
	private final String tag = "DBBBSUtils";
	/**
	 * Supplied by the caller and used by every method, so the caller decides when it is opened and
	 * closed.
	 */
	private SQLiteDatabase database;

	public BbsDao(SQLiteDatabase database) {
		this.database = database;
	}

	/**
	 * 根据登陆用户查询
	 * 
	 * @param loginUid
	 * @return
	 */
	public Cursor queryByLoginUid(int loginUid) {
		// 查询bbs数据表全部信息
		Cursor cursor = database.query("bbs", new String[] { "*" },
				"login_uid=?", new String[] { loginUid + "" }, null, null,
				"display_order asc");
		// The cursor is returned open and unread; the caller owns it and must close it. Rows come
		// sorted by display_order ascending.
		return cursor;
	}

	/**
	 * 清除bbs新帖标志
	 * 
	 * @param loginUid
	 * @param bbsId
	 */
	public void clearNewFlag(int loginUid, int bbsId) {
		// Only has_new is written, so the row's other columns stay as they are; if no row matches
		// the pair, nothing changes.
		ContentValues cv = new ContentValues();
		cv.put("has_new", 0);
		database.update("bbs", cv, "login_uid=? and bbs_id=?",
				new String[] { loginUid + "", bbsId + "" });
	}

	/**
	 * 保存bbs列表
	 * 
	 * @throws JSONException
	 */
	public void saveBbsList(int loginUid, JSONArray json) throws JSONException {
		for (int i = 0; i < json.length(); i++) {
			JSONObject userObject = json.getJSONObject(i);
			// Only quit equal to 1 removes the board and its topics; a quit field with any other
			// value falls through to the save below.
			if (userObject.has("quit") && userObject.getInt("quit") == 1) {
				// 处理退出事件
				deleteBbs(loginUid, userObject.getInt("bbs_id"));
				continue;
			}
			ContentValues cv = new ContentValues();
			cv.put("login_uid", loginUid);
			if (userObject.has("bbs_id"))
				cv.put("bbs_id", userObject.getInt("bbs_id"));
			if (userObject.has("type"))
				cv.put("bbs_type", userObject.getInt("type"));
			if (userObject.has("name"))
				cv.put("name", userObject.getString("name"));
			if (userObject.has("display_order"))
				cv.put("display_order", userObject.getInt("display_order"));
			if (userObject.has("top_flag"))
				cv.put("top_flag", userObject.getInt("top_flag"));
			// has_new is written only when it equals 1, so an update never resets a stored flag to
			// 0; clearing is done through clearNewFlag.
			if (userObject.has("has_new")
					&& userObject.getInt("has_new") == 1)
				cv.put("has_new", userObject.getInt("has_new"));
			if (userObject.has("good_flag"))
				cv.put("good_flag", userObject.getInt("good_flag"));
			if (userObject.has("hot_flag"))
				cv.put("hot_flag", userObject.getInt("hot_flag"));
			if (userObject.has("create_time"))
				cv.put("create_time", userObject.getInt("create_time"));

			// bbs_id is read with getInt here even though it was optional above, so an entry
			// without it throws JSONException and stops the loop, with earlier entries already
			// saved.
			if (existsBbs(loginUid, userObject.getInt("bbs_id"))) {
				LogUtils.logInfo(tag, "BBS表更新-----------------------111111");
				database.update("bbs", cv, "login_uid=? and bbs_id=?",
						new String[] { loginUid + "",
								userObject.getInt("bbs_id") + "" });
			} else {
				LogUtils.logInfo(tag, "BBS表插入-----------------------00000");
				database.insert("bbs", null, cv);
			}
		}
	}

	/**
	 * 获取good_flag最高的bbs的bbs_id
	 * 
	 * @param loginUid
	 * @return
	 */
	public int getTopBbsId(int loginUid) {
		// Stays 0 when the user has no boards or the read fails.
		int bbsId = 0;
		// Picks the row with the largest good_flag; when several rows tie, the result is whichever
		// one SQLite returns first.
		String sql = "select bbs_id from bbs where login_uid=" + loginUid
				+ " order by good_flag DESC limit 1";
		Cursor cursor = database.rawQuery(sql, null);
		try {
			if (cursor.getCount() > 0) {
				// The break means the body runs at most once, so only the first row is read.
				while (cursor.moveToNext()) {
					bbsId = cursor.getInt(cursor.getColumnIndex("bbs_id"));
					break;
				}
			}
			return bbsId;
		} catch (Exception e) {
			e.printStackTrace();
			return bbsId;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * 删除BBS，包括该bbs全部主贴，以及该登陆用户在该bbs下发表的主贴及其评论
	 * 
	 * @param loginUid
	 * @param bbsId
	 */
	public void deleteBbs(int loginUid, int bbsId) {
		// 删除bbs表中数据
		database.delete("bbs", "login_uid=? and bbs_id=?", new String[] {
				loginUid + "", bbsId + "" });
		// 删除全部主贴
		database.delete("bbs_topic", "login_uid=? and bbs_id=?", new String[] {
				loginUid + "", bbsId + "" });
		// 删除该用户在该bbs下所发主贴的评论
		String sql = "delete from bbs_comment_self where login_uid=" + loginUid
				+ " and btid in (select btid from bbs_topic_self where "
				+ "login_uid=" + loginUid + " and bbs_id=" + bbsId + ")";
		// Must run before the bbs_topic_self delete below, because the subquery finds the comment
		// btids through those topic rows; in reverse order no comments would match.
		database.execSQL(sql);
		// 删除该用户在该bbs下的全部主贴
		database.delete("bbs_topic_self", "login_uid=? and bbs_id=?",
				new String[] { loginUid + "", bbsId + "" });
	}

	/**
	 * 判断bbs信息是否存在
	 * 
	 * @param loginUid
	 * @param bbsId
	 * @return
	 */
	public boolean existsBbs(int loginUid, int bbsId) {
		Cursor cursor = database.query("bbs",
				new String[] { "bbs_id" }, "login_uid=? and bbs_id=?",
				new String[] { loginUid + "", bbsId + "" }, null, null, null);
		try {
			// Any count above zero means present, so several rows for one pair still give true.
			if (cursor.getCount() > 0)
				return true;
			return false;
		} finally {
			cursor.close();
		}
	}

	/**
	 * 获取bbs名称
	 * 
	 * @param loginUid
	 * @param bbsId
	 * @return
	 */
	public String getBbsName(int loginUid, int bbsId) {
		// Returned when no row exists for the pair or reading the name throws.
		String bbsName = "本校动态";
		String sql = "select name from bbs where login_uid=" + loginUid
				+ " and bbs_id=" + bbsId + " limit 1";
		Cursor cursor = database.rawQuery(sql, null);
		try {
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					bbsName = cursor.getString(cursor.getColumnIndex("name"));
					break;
				}
			}
			return bbsName;
		} catch (Exception e) {
			e.printStackTrace();
			return bbsName;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * 获取bbs类型
	 * 
	 * @param loginUid
	 * @param bbsId
	 * @return
	 */
	public int getBbsType(int loginUid, int bbsId) {
		// Returned when no row matches or the read fails, so callers get type 1 for unknown
		// boards.
		int bbsType = 1;
		String sql = "select bbs_type from bbs where login_uid=" + loginUid
				+ " and bbs_id=" + bbsId + " limit 1";
		Cursor cursor = database.rawQuery(sql, null);
		try {
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					bbsType = cursor.getInt(cursor.getColumnIndex("bbs_type"));
					break;
				}
			}
			return bbsType;
		} catch (Exception e) {
			e.printStackTrace();
			return bbsType;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
}
