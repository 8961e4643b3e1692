package com.selnevio.eleven.utils.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selnevio.eleven.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rows are keyed by login_uid and mid; read_flag 0 means unread.
 */
public class MessageDao implements Dao {
	/**
	 * message数据访问层
	 */
	private final String tag = "DBMessageUtils";
	private SQLiteDatabase database;

	public MessageDao(SQLiteDatabase database) {
		this.database = database;
	}

	/**
	 * 根据登陆用户查询全部消息
	 * 
	 * @param loginUid
	 * @return
	 */
	public Cursor queryMessages(int loginUid) {
		// Newest mid first; the caller must close the cursor.
		Cursor cursor = database.query("message", new String[] { "*" },
				"login_uid=?", new String[] { loginUid + "" }, null, null,
				"mid desc");
		return cursor;
	}

	/**
	 * 根据loginuid和消息id查询消息
	 * 
	 * @param loginUid
	 * @param mid
	 * @return
	 */
	public Cursor queryMessage(int loginUid, int mid) {
		// The caller must close the cursor.
		Cursor cursor = database.query("message", new String[] { "*" },
				"login_uid=? and mid=?",
				new String[] { loginUid + "", mid + "" }, null, null, null);
		return cursor;
	}

	/**
	 * 保存消息
	 * 
	 * @param flag
	 * @param json
	 * @throws JSONException
	 */
	public void saveMessages(int loginUid, Boolean flag, JSONArray json)
			throws JSONException {
		for (int i = 0; i < json.length(); i++) {
			JSONObject messageJson = json.getJSONObject(i);
			// Only quit equal to 1 deletes; mid is required for it.
			if (messageJson.has("quit") && messageJson.getInt("quit") == 1) {
				// 处理退出事件
				this.deleteMessage(loginUid, messageJson.getInt("mid"));
				continue;
			}
			ContentValues cv = new ContentValues();
			cv.put("login_uid", loginUid);
			if (messageJson.has("mid"))
				cv.put("mid", messageJson.getInt("mid"));
			if (messageJson.has("title"))
				cv.put("title", messageJson.getString("title"));
			if (messageJson.has("abst"))
				cv.put("abst", messageJson.getString("abst"));
			if (messageJson.has("url"))
				cv.put("url", messageJson.getString("url"));
			if (messageJson.has("image"))
				cv.put("image", messageJson.getString("image"));
			if (messageJson.has("type"))
				cv.put("type", messageJson.getInt("type"));
			if (messageJson.has("update_time"))
				cv.put("update_time", messageJson.getInt("update_time"));

			// mid is read unconditionally, so a message without it throws JSONException.
			if (existsMessage(loginUid, messageJson.getInt("mid"))) {
				// 存在就更新
				LogUtils.logInfo(tag, "message表更新-----------------------111111");
				database.update("message", cv, "login_uid=? and mid=?",
						new String[] { loginUid + "",
								messageJson.getInt("mid") + "" });
			} else {
				// 不存在就插入
				cv.put("read_flag", flag);
				LogUtils.logInfo(tag, "message表插入-----------------------00000");
				database.insert("message", null, cv);
			}
		}
	}

	/**
	 * 获取最新消息摘要
	 * 
	 * @param loginUid
	 * @return
	 */
	public String getLatestAbstract(int loginUid) {
		// 未读优先已读，相同情况下时间靠后优先
		String sql = "select abst from message where login_uid=" + loginUid
				+ " and abst!='' order by read_flag asc, update_time desc limit 1";
		Cursor cursor = database.rawQuery(sql, null);
		String abstrac = "暂无新闻";
		try {
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					abstrac = cursor.getString(cursor.getColumnIndex("abst"));
					// Abstracts over 10 characters become the first 9 plus "...", for example 12
					// characters become 9 + 3 = 12 characters. An abstract of exactly 10
					// characters is kept whole.
					if (abstrac.length() > 10) {
						abstrac = abstrac.substring(0, 9);
						abstrac = abstrac + "...";
					}
				}
			} else {
				abstrac = "暂无新闻";
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return abstrac;
	}

	/**
	 * 删除消息
	 * 
	 * @param loginUid
	 * @param mid
	 */
	public void deleteMessage(int loginUid, int mid) {
		database.delete("message", "login_uid=? and mid=?", new String[] {
				loginUid + "", mid + "" });
	}

	/**
	 * 获取未读消息数量
	 * 
	 * @param loginUid
	 * @return
	 */
	public int countUnread(int loginUid) {
		// count(*) returns one row even when there are no messages, and the value is then 0.
		String sql = "select count(*) AS num_unread from message where login_uid="
				+ loginUid + " and read_flag=0";
		Cursor cursor = database.rawQuery(sql, null);
		int numUnread = 0;
		try {
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					numUnread = cursor.getInt(cursor
							.getColumnIndex("num_unread"));
				}
			} else {
				numUnread = 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return numUnread;
	}

	/**
	 * 判断消息是否存在
	 * 
	 * @param loginUid
	 * @param mid
	 * @return
	 */
	public boolean existsMessage(int loginUid, int mid) {
		Cursor cursor = database.query("message", new String[] { "mid" },
				"login_uid=? and mid=?",
				new String[] { loginUid + "", mid + "" }, null, null, null);
		// True when at least one row matches the user and mid.
		boolean exists = cursor.getCount() > 0;
		cursor.close();
		return exists;
	}

	/**
	 * 设置消息为全部已读
	 * 
	 * @param loginUid
	 */
	public void markAllRead(int loginUid) {
		// Marks every message of this user as read, with no filter on mid.
		ContentValues cv = new ContentValues();
		cv.put("read_flag", 1);
		database.update("message", cv, "login_uid=?",
				new String[] { loginUid + "" });
	}
}
