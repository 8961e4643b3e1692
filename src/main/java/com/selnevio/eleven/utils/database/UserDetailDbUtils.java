/*
 * Caches friend profiles in an SQLite table named user_detail, keyed by the pair of a logged-in
 * user id and a friend uid, so that one device can hold separate copies for each account. saveUser
 * turns a JSON reply into a row and uses hasUser to choose between update and insert. The other
 * methods read one column, a whole profile or the location, change the location, or delete a row
 * for the same pair. Every method works on the database handle passed to the constructor, and some
 * take the login id from ElevenApplication.userId instead of from a parameter.
 */
package com.selnevio.eleven.utils.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.model.UserProfile2;
import com.selnevio.eleven.utils.LogUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：用户信息库
 */
public class UserDetailDbUtils implements BbsDao2{
 
    /**
     * Handle that the caller opens and passes in; every query and write in this class goes through
     * it.
     */
    private SQLiteDatabase db;
    /**
     * Label passed to LogUtils for the insert and update messages in saveUser.
     */
    private final String tag="DBUserDetailUtils";


    public UserDetailDbUtils(SQLiteDatabase db) {
          this.db = db;
    }
	@Override
	public String queryColumn(int userId, String columnName) {
		 // Starts empty, so a pair with no row returns "" rather than null.
		 String place = "";
	       // The column name is joined into the SQL text, while the two ids are bound as
	       // parameters.
	       String sql = "select "+columnName+" from user_detail where login_uid=? and uid=?";
	       Cursor c = db.rawQuery(sql, new String[] { ElevenApplication.userId+"", userId+"" });
	       try {
	            // With more than one matching row, the last row read gives the result.
	            while (c.moveToNext()) {
	            	place = c.getString(c.getColumnIndex(columnName));
	           }
	       } catch (Exception e) {
	           e.printStackTrace();
	       } finally {
	           if (c != null)
	               c.close();
	      }
	       return place;
	}
	@Override
	public void updateLatLng(int loginUid, int friendUid, String lat,
			String lng) {
		 ContentValues values = new ContentValues();
        	values.put("lat", lat);
        	values.put("lng", lng);
        	// Changes only the two location columns, and does nothing when no row matches the
        	// pair.
        	db.update("user_detail", values, "login_uid=? and uid=?", new String[] { loginUid+"", friendUid+"" });
		
	}
	@Override
	public void saveUser(JSONObject jsonObject) throws JSONException {
		// Input without a "user" object is ignored and nothing is written.
		if(jsonObject.has("user")){
			ContentValues values= new ContentValues();
			JSONObject obj = jsonObject.getJSONObject("user");
			// Stays 0 when "uid" is missing, so the existence check and the update then look for
			// friend uid 0.
			int friendUid = 0;
            // The login id always comes from ElevenApplication.userId, never from the JSON.
            values.put("login_uid", ElevenApplication.userId);
            // Only keys present in the JSON are put, so an update keeps stored columns whose keys
            // are absent. Most values are stored as strings, but "uid" and "grade" go through
            // getInt and throw JSONException if they are not numeric.
            if (obj.has("uid"))
            	values.put("uid", friendUid=obj.getInt("uid"));
            if (obj.has("username"))
            	values.put("username", obj.getString("username"));
            if (obj.has("gender"))
            	values.put("gender", obj.getString("gender"));
            if (obj.has("school"))
            	values.put("school", obj.getString("school"));
            if (obj.has("campus"))
                values.put("campus", obj.getString("campus"));
            if (obj.has("major"))
                values.put("major", obj.getString("major"));
            if (obj.has("birthday"))
                values.put("birthday", obj.getString("birthday"));
            if (obj.has("place"))
                values.put("place", obj.getString("place"));
            if (obj.has("city"))
                values.put("city", obj.getString("city"));
            if (obj.has("province"))
                values.put("province", obj.getString("province"));
            if (obj.has("province_n"))
                values.put("province_n", obj.getString("province_n"));
            if (obj.has("city_n"))
                values.put("city_n", obj.getString("city_n"));
            if (obj.has("tag"))
                values.put("tag", obj.getString("tag"));
            if (obj.has("love"))
                values.put("love", obj.getString("love"));
            if (obj.has("hate"))
                values.put("hate", obj.getString("hate"));
            if (obj.has("sign"))
                values.put("sign", obj.getString("sign"));
            if (obj.has("avatar"))
                values.put("avatar", obj.getString("avatar"));
            if (obj.has("bbs_avatar"))
                values.put("bbs_avatar", obj.getString("bbs_avatar"));
            if (obj.has("token"))
                values.put("token", obj.getString("token"));
            if (obj.has("lat"))
                values.put("lat", obj.getString("lat"));
            if (obj.has("lng"))
                values.put("lng", obj.getString("lng"));
            if (obj.has("chat_topic"))
            	values.put("chat_topic", obj.getString("chat_topic"));
            if (obj.has("personal_bg"))
                values.put("personal_bg", obj.getString("personal_bg"));
            if (obj.has("sub_major"))
                values.put("sub_major", obj.getString("sub_major"));
            if (obj.has("grade"))
                values.put("grade", obj.getInt("grade"));
            // Acts as an upsert: for example, with userId 7 and uid 42, an existing (7, 42) row is
            // overwritten and otherwise a new row is inserted.
            if (hasUser(ElevenApplication.userId,friendUid)) {
            	LogUtils.logInfo(tag,"更新1111111111111111111111111111111111");
                db.update("user_detail", values, "login_uid=? and uid=?", new String[] { ElevenApplication.userId+"", friendUid+"" });
            }else{
            	LogUtils.logInfo(tag,"插入22222222222222222222222222222222222");
            	db.insert("user_detail", null, values);
            }
		}
	}
	public boolean hasUser(int userId, int friendUid){
		// The selection puts uid first and login_uid second, so the bound values are friendUid
		// followed by userId.
		Cursor cursor = db.query("user_detail", new String[] { "uid" }, "uid=? and login_uid=?", new String[] { friendUid+"", userId+"" }, null, null, null);
		try {
			if (cursor.getCount() > 0) {
				return true;
			}else
				return false;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// Reached only when reading the count throws.
		return false;
	}
	@Override
	public UserProfile2 getUserDetail(int loginUid,int uid) {
		 UserProfile2 bbsUser = null;
		 UserProfile2 row = new UserProfile2();
		 // Only the first matching row is read. When nothing matches, the method returns null
		 // instead of an empty profile.
		 Cursor c = db.query("user_detail", new String[] { "*" }, "login_uid=? and uid=?", new String[] {loginUid+"", uid+"" }, null, null, null);
   		 if (c.moveToNext()) {
   			// Each column is read with its SQLite getter and passed to the setter on the same
   			// line. For example, the uid value goes to setUnreadCount and the school value goes to
   			// setAvatarUrl.
   			row.setUnreadCount(c.getInt(c.getColumnIndex("uid")));
   			row.setNickname(c.getString(c.getColumnIndex("username")));
   			row.setGender(c.getInt(c.getColumnIndex("gender")));
   			row.setAvatarUrl(c.getString(c.getColumnIndex("school")));
   			row.setSignature(c.getString(c.getColumnIndex("campus")));
   			row.setAddress(c.getString(c.getColumnIndex("major")));
   			row.setCityName(c.getString(c.getColumnIndex("birthday")));
   			row.setSchoolId(c.getInt(c.getColumnIndex("province")));
   			row.setClassId(c.getInt(c.getColumnIndex("city")));
   			row.setFansCount(c.getInt(c.getColumnIndex("province_n")));
   			row.setFollowCount(c.getInt(c.getColumnIndex("city_n")));
   			row.setBio(c.getString(c.getColumnIndex("tag")));
   			row.setHobby(c.getString(c.getColumnIndex("love")));
   			row.setLocation(c.getString(c.getColumnIndex("hate")));
   			row.setPhotoUrl(c.getString(c.getColumnIndex("sign")));
   			row.setBirthday(c.getString(c.getColumnIndex("avatar")));
   			row.setGroupName(c.getString(c.getColumnIndex("chat_topic")));
   			row.setHometown(c.getString(c.getColumnIndex("bbs_avatar")));
   			row.setSkinName(c.getString(c.getColumnIndex("personal_bg")));
   			row.setFontName(c.getString(c.getColumnIndex("sub_major")));
   			row.setFontSize(c.getInt(c.getColumnIndex("grade")));
   			bbsUser = row;
   		}
   		 c.close();
       return bbsUser;
	}
	@Override
	public HashMap getLocation(int userId, int uid) {
		 // Stays null when no row matches, so callers must check it before reading "lng" or "lat".
		 HashMap map=null;
	       Cursor c = db.query(
	                "user_detail", new String[] { "lng","lat" },
	                "login_uid=? and uid=?",
	                new String[] { userId+"", uid+"" }, null, null, null);
	       try {
	            while (c.moveToNext()) {
	            	// A new map is made for each row, so the last matching row wins.
	            	map=new HashMap();
	            	map.put("lng", c.getString(c.getColumnIndex("lng")));
           	        map.put("lat", c.getString(c.getColumnIndex("lat")));
	           }
	       } catch (Exception e) {
	           e.printStackTrace();
	       } finally {
	           if (c != null)
	               c.close();
	      }
	       return map;
	}
	@Override
	public void deleteUser(int userId, int friendUid) {
		// Removes every row for the pair, and does nothing when there are none.
		db.delete("user_detail", "login_uid=? and uid=?", new String[] { userId+"", friendUid+"" });
	}

}
