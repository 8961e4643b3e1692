/*
 * Caches match-wait messages per user in match_wait_info, keyed by login_uid and miid.
 * saveMatchWaits checks existsMatchWait, then updates or inserts each JSON entry, and deletes
 * entries marked quit. Both readers take the user from the global ElevenApplication.userId, not a
 * parameter. One reads type 1 and the other types 2 and 3. They collect only the content column
 * into a raw ArrayList.
 */
package com.selnevio.eleven.utils.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selnevio.eleven.application.ElevenApplication;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchWaitDao implements Dao {
	/**
	 * 匹配表的数据访问层 key：login_uid，miid(匹配信息id)
	 */
	private SQLiteDatabase database;

	public MatchWaitDao(SQLiteDatabase database) {
		this.database = database;
	}

	/**
	 * 查询当前用户type=1的匹配等待信息内容
	 * 
	 * @return
	 */
	public ArrayList getWaitingMatchContents() {
		ArrayList arrayList = new ArrayList();
		String sql = "select content from match_wait_info where login_uid="
				+ ElevenApplication.userId + " and type=1";
		Cursor cursor = database.rawQuery(sql, null);
		try {
			while (cursor.moveToNext()) {
				arrayList
						.add(cursor.getString(cursor.getColumnIndex("content")));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		// 首项为固定提示文案
		arrayList.add(0, "当前已有X人配对成功\n让缘分再飞一会儿");

		// The fixed text was put at index 0 after the rows were read, so the list is never empty:
		// with two stored rows the result has three entries, the fixed text first.
		return arrayList;
	}

	/**
	 * 删除匹配等待信息
	 * 
	 * @param loginUid
	 * @param miid
	 */
	public void deleteMatchWait(int loginUid, int miid) {
		database.delete("match_wait_info", "login_uid=? and miid=?",
				new String[] { loginUid + "", miid + "" });
	}

	/**
	 * 离线缓存匹配等待信息
	 * 
	 * @param loginUid
	 * @param matchs
	 * @throws JSONException
	 */
	public void saveMatchWaits(int loginUid, JSONArray matchs)
			throws JSONException {
		for (int i = 0; i < matchs.length(); i++) {
			JSONObject obj = matchs.getJSONObject(i);
			if (obj.has("quit")) {
				// 处理退出事件
				int user_id = ElevenApplication.userId;
				// The delete uses ElevenApplication.userId, not the loginUid argument, so when the
				// two differ a quit entry removes the other user's row.
				this.deleteMatchWait(user_id, obj.getInt("miid"));
			} else {
				ContentValues cv = new ContentValues();
				cv.put("login_uid", loginUid);
				// miid, type and content are read without has checks, so an entry missing any of
				// them throws JSONException and stops the loop, with earlier entries already
				// written.
				cv.put("miid", obj.getInt("miid"));
				cv.put("type", obj.getInt("type"));
				cv.put("content", obj.getString("content"));
				// Updates when a row for login_uid and miid exists and inserts otherwise, so each
				// pair keeps a single row.
				if (existsMatchWait(loginUid, obj.getInt("miid"))) {
					database.update("match_wait_info", cv,
							"login_uid=? and miid=?",
							new String[] { loginUid + "",
									obj.getInt("miid") + "" });
				} else {
					database.insert("match_wait_info", null, cv);
				}
			}
		}
	}

	/**
	 * 查询当前用户type为2或3的匹配等待信息内容
	 * 
	 * @return
	 */
	public ArrayList getMatchContents() {
		ArrayList arrayList = new ArrayList();
		String sql = "select content from match_wait_info where login_uid="
				+ ElevenApplication.userId + " and (type=2 or type=3)";
		Cursor cursor = database.rawQuery(sql, null);
		try {
			while (cursor.moveToNext()) {
				arrayList
						.add(cursor.getString(cursor.getColumnIndex("content")));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// Unlike getWaitingMatchContents, this adds no fixed entry, so the list is empty when
		// nothing matches or the read fails.
		return arrayList;
	}

	/**
	 * 判断匹配等待信息是否存在
	 * 
	 * @param loginUid
	 * @param miid
	 * @return
	 */
	public boolean existsMatchWait(int loginUid, int miid) {
		String sql = "select miid from match_wait_info where login_uid="
				+ loginUid + " and miid=" + miid;
		Cursor cursor = database.rawQuery(sql, null);
		try {
			// A failing query returns false, which makes saveMatchWaits insert instead of update.
			if (cursor.getCount() > 0) {
				return true;
			}
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
}
