/*
 * Stores group chats and their members in the SQLite tables "yo" and "yo_user", with every row
 * scoped by the logged-in user's login_uid. saveChatData takes one server JSON object and passes
 * it first to saveChat, which upserts the chat row from its "config", "update_time" and "yo"
 * sections, and then to saveChatUsers, which upserts one member row per "youser" entry. Each
 * upsert checks for an existing row with chatExists or existsChatUser, then updates that row or
 * inserts a new one. The caller supplies the database handle, and this class never closes it.
 */
package com.selnevio.eleven.utils.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selnevio.eleven.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YoUserDb implements BbsDao2 {

	private SQLiteDatabase db;
	private final String tag = "DBYOUserUtils";
	
	public YoUserDb(SQLiteDatabase db){
		this.db = db;
	}
	
	/**
	 * 删除群聊
	 * 
	 * @param login_uid
	 * @param chatid
	 */
	public void deleteChat(int login_uid, int chatid) {
		// Removes only the chat row from "yo"; member rows in "yo_user" for the same chat are left
		// untouched.
		db.delete("yo", "login_uid=? and chatid=?", new String[] {
				login_uid + "", chatid + "" });

	};
	
	/**
	 * 存入群组聊天的数据
	 * @param login_uid
	 * @param jsonOnObject
	 */
	public void saveChatData(int login_uid,JSONObject jsonOnObject) throws JSONException{
			// The chat row is written before the members. If saveChat throws, no members are
			// saved, and if saveChatUsers fails, the chat row stays stored because no transaction
			// wraps the two calls.
			saveChat(login_uid, jsonOnObject);
			saveChatUsers(login_uid, jsonOnObject);
	}
	
	/**
	 * 判断此chat中有没有此用户
	 * @param login_uid
	 * @param uid
	 * @param chatid
	 * @return
	 */
	public boolean existsChatUser(int login_uid, int uid, int chatid) {
		Cursor c = db.query("yo_user", new String[] { uid + "" },
				"login_uid=? and uid=? and chatid=?", new String[] {
						login_uid + "", uid + "", chatid + "" }, null, null,
				null);
		try {
			// Only the row count matters: the method returns true when at least one row matches
			// all three keys.
			if (c.getCount() > 0) {
				return true;
			}

		} catch (Exception e) {
			// A failure while counting is logged, and the method then falls through to false.
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}

		return false;
	}
	
	/**
	 * 存入群组聊天
	 * @param jsonObject
	 * @throws JSONException 
	 */
	
	public void saveChat(int login_uid,JSONObject jsonObject) throws JSONException{
		
		ContentValues values = new ContentValues();
		values.put("login_uid", login_uid);
			//      	"config": {"no_push_flag": 0, "black_flag": 0}, 
			//			"update_time": 1442479201, 
			//			"yo": {"chatid": 4327, 
			//				   "type": 2, 
			//				   "avatar": "", 
			//				   "chatname": "和谐"},
		if(jsonObject.has("config")){
			// Each flag is stored only when present, so an update leaves a missing column at its
			// previous value.
			JSONObject jConfig = jsonObject.getJSONObject("config");
			if(jConfig.has("no_push_flag")){
				values.put("no_push_flag", jConfig.getInt("no_push_flag"));
			}
			if(jConfig.has("black_flag")){
				values.put("black_flag", jConfig.getInt("black_flag"));
			}
					
		}
		
		if(jsonObject.has("update_time")){
			values.put("update_time", jsonObject.getInt("update_time"));
		}
		
		// Nothing is written unless the "yo" section exists, even when config or update_time were
		// read.
		if(jsonObject.has("yo")){
			JSONObject jYo = jsonObject.getJSONObject("yo");
			if(jYo.has("chatid")){
				values.put("chatid", jYo.getInt("chatid"));
			}
			if(jYo.has("type")){
				values.put("type", jYo.getInt("type"));
			}
			if(jYo.has("avatar")){
				values.put("avatar", jYo.getString("avatar"));
			}
			if(jYo.has("chatname")){
				values.put("chatname", jYo.getString("chatname"));
			}
			
			// Stored in seconds to match the server's update_time, for example 1442479201000 ms
			// becomes 1442479201.
			values.put("local_update_time", System.currentTimeMillis()/1000);
			// Requires "chatid" inside "yo"; if it is absent, getInt throws JSONException before
			// any row is written.
			if(chatExists(login_uid, jYo.getInt("chatid"))){
				LogUtils.logInfo(tag, "yo_chat表更新-----------------------111111");
				db.update("yo", values, "login_uid=? and chatid=?", new String[] {login_uid+"",jYo.getInt("chatid")+""});
			}else{
				db.insert("yo", null, values);
			}
		}
		
	}
	
	/**
	 * 该聊天是否存在
	 * @param login_uid
	 * @param chatid
	 * @return
	 */
	public boolean chatExists(int login_uid,int chatid){
		String sql = "select chatid from yo where login_uid="+login_uid+" and chatid= "+chatid;
		Cursor cursor = db.rawQuery(sql, null);
		boolean exists = cursor.getCount() > 0;
		cursor.close();
		return exists;
		
	}
	
	/**
	 * Returns the local_update_time written by saveChat, or 0 when the chat has no row; if several
	 * rows match, the last one read wins.
	 */
	public int getLocalUpdateTime(int login_uid,int chatid){
		Cursor c = db.query("yo", new String[] {"local_update_time"}, "login_uid=? and chatid=?", new String[] {
						login_uid + "",chatid+""}, null, null, null);
		int update_time = 0;
		while (c.moveToNext()) {
			 update_time = c.getInt(c.getColumnIndex("local_update_time"));
		}
		c.close();
		return update_time;
	}
	
	
	/**save yo_users表中
	 * @param login_uid
	 * @param jsonObject
	 * @throws JSONException
	 */
	public void saveChatUsers(int login_uid, JSONObject jsonObject) throws JSONException{
		
		// One ContentValues object is reused, and clearing it for each entry keeps one member's
		// avatar or name from carrying into the next.
		ContentValues values = new ContentValues();
		
		if(jsonObject.has("youser")){
			JSONArray jsonArray = jsonObject.getJSONArray("youser");
			for(int i=0;i<jsonArray.length();i++){
				JSONObject jMySubscribe = (JSONObject) jsonArray.get(i);
				values.clear();
				values.put("login_uid", login_uid);
				if(jMySubscribe.has("avatar")){
					values.put("avatar",jMySubscribe.getString("avatar"));
				}
				if(jMySubscribe.has("uid")){
					values.put("uid", jMySubscribe.getString("uid"));
				}
				if(jMySubscribe.has("chatid")){
					values.put("chatid",jMySubscribe.getString("chatid"));
				}
				if(jMySubscribe.has("name")){
					values.put("name",jMySubscribe.getString("name"));
				}
				
				// Every entry must contain both "uid" and "chatid"; otherwise getInt throws and
				// the remaining entries are not saved.
				if(existsChatUser(login_uid, jMySubscribe.getInt("uid"), jMySubscribe.getInt("chatid"))){
					 LogUtils.logInfo(tag, "更新chatUser-----0000000000-----------");
					 db.update("yo_user", values, "login_uid=? and uid=? and chatid=?", new String[]{login_uid+"",jMySubscribe.getInt("uid")+"",jMySubscribe.getInt("chatid")+""});
				 }
				 else{
					 db.insert("yo_user", null, values);
				 }
			
			}
		}
		
		
				
	}
	

}
