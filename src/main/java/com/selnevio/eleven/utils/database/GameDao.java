/*
 * Caches game entries per user in the "game" table. saveGames inserts each JSON entry, or deletes
 * by game_id when the entry carries quit. queryGamesByType returns rows whose available is still
 * 0. markGameAvailable sets available to 1, so that row drops out of later type queries.
 */
package com.selnevio.eleven.utils.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameDao implements Dao {
	/**
	 * 游戏表的数据访问层
	 * key：login_uid，type
	 */
	private SQLiteDatabase database;

	public GameDao(SQLiteDatabase database) {
		this.database = database;
	}

	/**
	 * 删除比赛
	 * 
	 * @param loginUid
	 * @param gameId
	 */
	public void deleteGame(int loginUid, int gameId) {
		database.delete("game", "login_uid=" + loginUid + " and game_id="
				+ gameId, null);
	}

	/**
	 * 离线缓存比赛信息
	 * 
	 * @param loginUid
	 * @param game
	 * @throws JSONException
	 */
	public void saveGames(int loginUid, JSONArray game) throws JSONException {
		if (game.length() == 0) {
			return;
		}
		for (int i = 0; i < game.length(); i++) {
			// The entry is cast directly, so an element that is not a JSON object throws
			// ClassCastException.
			JSONObject obj = (JSONObject) game.get(i);
			ContentValues cv = new ContentValues();
			cv.put("login_uid", loginUid);
			if (obj.has("type"))
				cv.put("type", obj.getInt("type"));
			if (obj.has("content"))
				cv.put("game_content", obj.getString("content"));
			if (obj.has("game_id")) {
				cv.put("game_id", obj.getInt("game_id"));
			}
			// Any quit field triggers the delete, whatever its value; getInt on game_id then
			// throws JSONException if the entry lacks it.
			if (obj.has("quit")) {
				// 处理退出事件
				this.deleteGame(loginUid, obj.getInt("game_id"));
			} else {
				// No existence check is made before inserting, unlike the bbs and match-wait
				// saves, so each call adds rows.
				database.insert("game", null, cv);
			}
		}
	}

	/**
	 * 根据登陆用户和比赛类型查询比赛
	 * 
	 * @param loginUid
	 * @param type
	 * @return
	 */
	public Cursor queryGamesByType(int loginUid, int type) {
		String sql = "select * from game where login_uid=" + loginUid
				+ " and type=" + type + " and available=0";
		Cursor cursor = database.rawQuery(sql, null);
		// Returned open; the caller must close it.
		return cursor;
	}

	/**
	 * 将比赛的available置为1，之后不再出现在按类型查询的结果中
	 * 
	 * @param loginUid
	 * @param gameId
	 */
	public void markGameAvailable(int loginUid, int gameId) {
		ContentValues cv = new ContentValues();
		cv.put("available", 1);
		database.update("game", cv, "login_uid=? and game_id=?",
				new String[] { loginUid + "", gameId + "" });
	}
}
