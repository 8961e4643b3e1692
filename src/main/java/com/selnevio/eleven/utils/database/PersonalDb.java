/*
 * Stores and reads per-user rows of the SQLite table "personal", keyed by uid, through a database
 * handle passed in by the caller. saveUser maps a server JSON response onto columns. It clears
 * login_flag on every row, then writes the saved row with the flag set, updating when hasUser
 * finds the uid and inserting otherwise. getLoginCursor later selects that flagged row. loadUser
 * and parseUser fill a UserProfile2 from the columns or from JSON keys, and the other helpers read
 * or write single columns, a completeness score and two update times.
 */
package com.selnevio.eleven.utils.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selnevio.eleven.model.UserProfile2;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The only state is the handle and two string constants, and no method here opens or closes the
 * database itself.
 */
public class PersonalDb implements BbsDao2 {

    
    /**
     * Every query and write in the class runs against this handle, set once by the constructor.
     */
    private SQLiteDatabase db;

    public PersonalDb(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * Used only as the log tag in queryIntColumn.
     */
    private final String TAG = "DBPersonalUtils";
    
    /**
     * saveUser runs this before writing, so after a save the flag is set only on the row it has
     * just written.
     */
    String resetLoginSql = "update personal set login_flag=0";
    
    /**
     * The column name is placed into both the SQL text and the getColumnIndex lookup, so it must
     * be a real column of "personal". Returns 0 when no row matches the uid; if several rows
     * match, the loop keeps the last row's value.
     */
    public int queryIntColumn(int uid,String column){
        int value = 0;
        String sql = "select " + column + " from personal where uid=" + uid;
        // The cursor is created outside the try, so an exception from rawQuery itself reaches the
        // caller instead of being printed here.
        Cursor cursor = db.rawQuery(sql, null);
        LogUtils.logInfo(TAG,"cursor.getCount-----" +cursor.getCount());
        try {
            while (cursor.moveToNext()) {
                // An exception while reading is printed, and value keeps whatever was read before
                // it.
                value = cursor.getInt(cursor.getColumnIndex(column));
            }
            } catch (Exception e) {
                e.printStackTrace();
           } finally {
               if (cursor != null) {
                   cursor.close();
       }
        }
        return value;
    };
    
    
    /**
     * Returns an open cursor over the row or rows flagged by saveUser, and the caller must close
     * it.
     */
    public Cursor getLoginCursor() {
        String sql = "select uid,token,begin_time,delta_time from personal where login_flag=1";
        return db.rawQuery(sql, null);
    }
    
    /**
     * Only keys present in the JSON are copied, so absent keys leave UserProfile2's own defaults.
     * The key-to-setter pairs match those loadUser uses for the same columns (for example "uid"
     * into setUnreadCount, "school" into setAvatarUrl), so both methods produce the same shape.
     * getInt throws JSONException when a value cannot be read as an int. No database access
     * happens here.
     */
    public UserProfile2 parseUser(JSONObject jObject)
            throws JSONException {
        UserProfile2 user = new UserProfile2();
        if (jObject.has("uid")) {
            user.setUnreadCount(jObject.getInt("uid"));
        }
        if (jObject.has("username")) {
            user.setNickname(jObject.getString("username"));
        }
        if (jObject.has("gender")) {
            user.setGender(jObject.getInt("gender"));
        }
        if (jObject.has("school")) {
            user.setAvatarUrl(jObject.getString("school"));
        }
        
        if (jObject.has("campus")) {
            user.setSignature(jObject.getString("campus"));
        }
        
        if (jObject.has("major")) {
            user.setAddress(jObject.getString("major"));
        }
        if (jObject.has("birthday")) {
            user.setCityName(jObject.getString("birthday"));
        }
        if (jObject.has("province")) {
            user.setSchoolId(jObject.getInt("province"));
        }
        if (jObject.has("city")) {
            user.setClassId(jObject.getInt("city"));
        }
        
        if (jObject.has("province_n")) {
            user.setFansCount(jObject.getInt("province_n"));
        }
        if (jObject.has("city_n")) {
            user.setFollowCount(jObject.getInt("city_n"));
        }
        
        if (jObject.has("tag")) {
            user.setBio(jObject.getString("tag"));
        }
        if (jObject.has("love")) {
            user.setHobby(jObject.getString("love"));
        }
        if (jObject.has("hate")) {
            user.setLocation(jObject.getString("hate"));
        }
        if (jObject.has("sign")) {
            user.setPhotoUrl(jObject.getString("sign"));
        }
        if (jObject.has("avatar")) {
            user.setBirthday(jObject.getString("avatar"));
        }
        if (jObject.has("bbs_avatar")) {
            user.setHometown(jObject.getString("bbs_avatar"));
        }
        
        if (jObject.has("chat_topic")) {
            user.setGroupName(jObject.getString("chat_topic"));
        }
        
        if (jObject.has("personal_bg")) {
            user.setSkinName(jObject.getString("personal_bg"));
        }
        if (jObject.has("sub_major")) {
            user.setFontName(jObject.getString("sub_major"));
        }
        if (jObject.has("grade")) {
            user.setFontSize(jObject.getInt("grade"));
        }
        
        

        return user;
    }
    
    /**
     * Changes only rows whose uid matches, passed as a bound argument. When no row matches,
     * nothing is written and nothing is inserted.
     */
    @Override
    public void updatePersonal(int uid, ContentValues cv) {
        db.update("personal", cv, "uid=?", new String[] {uid + ""});
    }

    /**
     * The column name becomes the ContentValues key, so a name that is not a column of "personal"
     * makes the update fail. As in updatePersonal, a missing uid row means no change.
     */
    public void updateIntField(int uid, String column,int value) {
        ContentValues cv = new ContentValues();
        cv.put(column, value);
        db.update("personal", cv, "uid=?", new String[] {uid + ""});
    }
    
    /**
     * Same as updateIntField but stores a string value.
     */
    public void updateStringField(int uid, String column,String value) {
        ContentValues cv = new ContentValues();
        cv.put(column, value);
        db.update("personal", cv, "uid=?", new String[] {uid + ""});
    }
    
    /**
     * 存储用户资料
     * @param jObject response holding the "user" object
     * @param save4config whether "update_time" is stored as config_update_time
     * @throws JSONException
     */
    public void saveUser(JSONObject jObject, boolean save4config) throws JSONException {

        // Without a top-level "user" object nothing happens, not even the login flag reset.
        if (jObject.has("user")) {
            // The reset runs as its own statement before the row is built; the flag comes back
            // only through the login_flag value put at the end.
            db.execSQL(resetLoginSql);

            ContentValues cv = new ContentValues();
            JSONObject userObj = jObject.getJSONObject("user");
            // update_time is read from the outer response, not from userObj, and only when
            // save4config is true.
            if (jObject.has("update_time") && save4config) {
                cv.put("config_update_time", jObject.getInt("update_time"));
            }
            // start_match_flag comes from the nested "user_config" object and is skipped when
            // either level lacks its key.
            if(jObject.has("user_config") && jObject.getJSONObject("user_config").has("start_match_flag")){
                cv.put("start_match_flag", jObject.getJSONObject("user_config").getInt("start_match_flag"));
            }
            // Without a "uid" key, uid stays 0 and no uid column is put, so the final hasUser and
            // update target rows whose uid is 0.
            int uid = 0;
            if (userObj.has("uid")) {
                uid = userObj.getInt("uid");
                cv.put("uid", uid);
            }
            if (userObj.has("username")) {
                cv.put("username", userObj.getString("username"));
            }
            if (userObj.has("token")) {
                cv.put("token", userObj.getString("token"));
            }
            if (userObj.has("active_flag")) {
                cv.put("active_flag", userObj.getInt("active_flag"));
            }
            if (userObj.has("gender")) {
                cv.put("gender", userObj.getInt("gender"));
            }
            if (userObj.has("school")) {
                cv.put("school", userObj.getString("school"));
            }

            if (userObj.has("campus")) {
                cv.put("campus", userObj.getString("campus"));
            }
            if (userObj.has("major")) {
                cv.put("major", userObj.getString("major"));
            }
            if (userObj.has("birthday")) {
                cv.put("birthday", userObj.getString("birthday"));
            }
            if (userObj.has("province")) {
                cv.put("province", userObj.getInt("province"));
            }
            if (userObj.has("city")) {
                cv.put("city", userObj.getInt("city"));
            }
            if (userObj.has("province_n")) {
                cv.put("province_n", userObj.getInt("province_n"));
            }
            if (userObj.has("city_n")) {
                cv.put("city_n", userObj.getInt("city_n"));
            }
            if (userObj.has("tag")) {
                cv.put("tag", userObj.getString("tag"));
            }
            if (userObj.has("love")) {
                cv.put("love", userObj.getString("love"));
            }
            if (userObj.has("hate")) {
                cv.put("hate", userObj.getString("hate"));
            }
            if (userObj.has("sign")) {
                cv.put("sign", userObj.getString("sign"));
            }
            if (userObj.has("avatar")) {
                cv.put("avatar", userObj.getString("avatar"));
            }
            if (userObj.has("bbs_avatar")) {
                cv.put("bbs_avatar", userObj.getString("bbs_avatar"));
            }
            if (userObj.has("target_gender")) {
                cv.put("target_gender", userObj.getString("target_gender"));
            }
            if (userObj.has("points")) {
                cv.put("points", userObj.getInt("points"));
            }
            if (userObj.has("begin_time")) {
                cv.put("begin_time", userObj.getString("begin_time"));
            }

            // delta_time is the device clock minus the server clock, in seconds. For example, a
            // local 1000000100 and a server_time of 1000000000 store 100, which is positive when
            // the device runs ahead.
            if (userObj.has("server_time")) {
                long currTime = System.currentTimeMillis() / 1000;
                cv.put("delta_time", (int) currTime - userObj.getInt("server_time"));
            }
            if (userObj.has("target_age_min")) {
                cv.put("target_age_min", userObj.getString("target_age_min"));
            }
            if (userObj.has("target_age_max")) {
                cv.put("target_age_max", userObj.getString("target_age_max"));
            }
            if (userObj.has("target_school")) {
                cv.put("target_school", userObj.getString("target_school"));
            }
            if (userObj.has("target_constellation")) {
                cv.put("target_constellation", userObj.getString("target_constellation"));
            }
            if (userObj.has("target_distance")) {
                cv.put("target_distance", userObj.getInt("target_distance"));
            }
            // Unlike most count-like fields, kick_count is stored through getString.
            if (userObj.has("kick_count")) {
                cv.put("kick_count", userObj.getString("kick_count"));
            }
            if (userObj.has("chat_topic")) {
                cv.put("chat_topic", userObj.getString("chat_topic"));
            }
            // The JSON key pw_flag is stored in the pass_set column, which loadUser later turns
            // into setSoundOn when it equals 1.
            if (userObj.has("pw_flag")) {
                cv.put("pass_set", userObj.getString("pw_flag"));
            }
            if (userObj.has("personal_bg")) {
                cv.put("personal_bg", userObj.getString("personal_bg"));
            }
            if (userObj.has("sub_major")) {
                cv.put("sub_major", userObj.getString("sub_major"));
            }
            if (userObj.has("grade")) {
                cv.put("grade", userObj.getInt("grade"));
            }

            if (userObj.has("default_bbs_id")) {
                cv.put("default_bbs_id", userObj.getInt("default_bbs_id"));
            }
            if (userObj.has("right_bbs_id")) {
                cv.put("right_bbs_id", userObj.getInt("right_bbs_id"));
            }

            // This marks the row so that getLoginCursor selects it.
            cv.put("login_flag", "1");
            // On update, columns missing from the JSON keep their stored values. On insert, they
            // take the table defaults. The results of update and insert are not checked.
            if (hasUser(uid)) {
                db.update("personal", cv, "uid=?", new String[] {uid + ""});
            } else {
                db.insert("personal", null, cv);
            }
        }
    }
    /**
     * Returns true when at least one row has this uid. Any exception is printed and gives false,
     * and the finally block closes the cursor on every path, including the early returns.
     */
    public boolean hasUser(int uid) {
        Cursor cursor = db.query("personal", new String[] {"uid"}, "uid=? ", new String[] {uid + ""},
                null, null, null);
        try {
            int count = cursor.getCount();
            if (count > 0) {
                return true;
            }else{
                return false;
            }            
        } catch (Exception e) {
            e.printStackTrace();
       } finally {
           if (cursor != null) {
               cursor.close();
           }
        }
        return false;
    }

    /**
     * Returns null when no row has this uid; otherwise only the first matching row is read. Every
     * column is looked up by name, so each one read here must exist in the table. Flag columns
     * become booleans that are true only when the stored value is exactly 1.
     */
    public UserProfile2 loadUser(int uid) {
        UserProfile2 pUser = new UserProfile2();

        Cursor cursor = db.query("personal", new String[] {"*"}, "uid=?", new String[] {uid + ""}, null,
                null, null);
        if (cursor.moveToNext()) {
            
            pUser.setUnreadCount(cursor.getInt(cursor.getColumnIndex("uid")));
            
            pUser.setNickname(cursor.getString(cursor.getColumnIndex("username")));
            pUser.setGender(cursor.getInt(cursor.getColumnIndex("gender")));
            pUser.setAvatarUrl(cursor.getString(cursor.getColumnIndex("school")));
            // Any value other than 1, including 0, gives false.
            pUser.setNotifyEnabled(cursor.getInt(cursor.getColumnIndex("school_has_new")) == 1);
            pUser.setSignature(cursor.getString(cursor.getColumnIndex("campus")));
            pUser.setQuietTime(cursor.getString(cursor.getColumnIndex("begin_time")));
            pUser.setVersion(cursor.getInt(cursor.getColumnIndex("delta_time")));
            pUser.setAddress(cursor.getString(cursor.getColumnIndex("major")));
            pUser.setCityName(cursor.getString(cursor.getColumnIndex("birthday")));
            pUser.setSchoolId(cursor.getInt(cursor.getColumnIndex("province")));
            pUser.setClassId(cursor.getInt(cursor.getColumnIndex("city")));
            pUser.setFansCount(cursor.getInt(cursor.getColumnIndex("province_n")));
            pUser.setFollowCount(cursor.getInt(cursor.getColumnIndex("city_n")));
            pUser.setBio(cursor.getString(cursor.getColumnIndex("tag")));
            pUser.setHobby(cursor.getString(cursor.getColumnIndex("love")));
            pUser.setLocation(cursor.getString(cursor.getColumnIndex("hate")));
            pUser.setPhotoUrl(cursor.getString(cursor.getColumnIndex("sign")));
            pUser.setBirthday(cursor.getString(cursor.getColumnIndex("avatar")));
            pUser.setHometown(cursor.getString(cursor.getColumnIndex("bbs_avatar")));
            pUser.setBbsId(cursor.getInt(cursor.getColumnIndex("bbs_id_last")));
            pUser.setChatId(cursor.getInt(cursor.getColumnIndex("default_bbs_id")));
            pUser.setTopicId(cursor.getInt(cursor.getColumnIndex("right_bbs_id")));
            // saveUser stores target_gender, target_school, target_age_min and target_age_max with
            // getString, while they are read back here as ints.
            pUser.setPageOffset(cursor.getInt(cursor.getColumnIndex("target_gender")));
            pUser.setTargetSchool(cursor.getInt(cursor.getColumnIndex("target_school")));
            pUser.setGradeStage(cursor.getInt(cursor.getColumnIndex("target_distance")));
            pUser.setStudentNo(cursor.getString(cursor.getColumnIndex("target_constellation")));
            pUser.setLevel(cursor.getInt(cursor.getColumnIndex("target_age_min")));
            pUser.setMaxCount(cursor.getInt(cursor.getColumnIndex("target_age_max")));
            pUser.setSexType(cursor.getInt(cursor.getColumnIndex("points")));
            pUser.setSignedIn(cursor.getInt(cursor.getColumnIndex("active_flag")) == 1);
            pUser.setUnreadMessage(cursor.getInt(cursor.getColumnIndex("kick_count")));
            pUser.setGroupName(cursor.getString(cursor.getColumnIndex("chat_topic")));
            
            // Among these update-time columns, saveUser writes only config_update_time. The others
            // come through the single-field update helpers or keep their table defaults.
            pUser.setFriendCount(cursor.getInt(cursor.getColumnIndex("config_update_time")));
            pUser.setCommentCount(cursor.getInt(cursor.getColumnIndex("chatcontent_update_time")));
            pUser.setLikeCount(cursor.getInt(cursor.getColumnIndex("chat_list_update_time")));
            pUser.setShareCount(cursor.getInt(cursor.getColumnIndex("app_update_time")));
            pUser.setReplyCount(cursor.getInt(cursor.getColumnIndex("message_update_time")));
            pUser.setNoticeCount(cursor.getInt(cursor.getColumnIndex("bbs_update_time")));
            pUser.setPushCount(cursor.getInt(cursor.getColumnIndex("yo_list_update_time")));
            
            
            
            // new_guide is never written by saveUser, so its value depends on the table default or
            // on updateIntField.
            pUser.setVibrateOn(cursor.getInt(cursor.getColumnIndex("new_guide")) == 1);
            pUser.setSoundOn(cursor.getInt(cursor.getColumnIndex("pass_set")) == 1);
            pUser.setTheme(cursor.getInt(cursor.getColumnIndex("start_match_flag")));
            pUser.setSkinName(cursor.getString(cursor.getColumnIndex("personal_bg")));
            pUser.setFontName(cursor.getString(cursor.getColumnIndex("sub_major")));
            pUser.setFontSize(cursor.getInt(cursor.getColumnIndex("grade")));
            // The cursor is closed before returning on the found path; the empty path closes it
            // below.
            cursor.close();
            return pUser;
        }

        // no stored row for this uid
        cursor.close();
        return null;

    }

    /**
     * Runs the same query as loadUser but hands back the open cursor, which the caller must close.
     */
    public Cursor queryUser(int uid) {
      return db.query("personal", new String[] {"*"}, "uid=?", new String[] {uid + ""}, null,
                null, null);
    }

    //获得个人资料完善度
    public int getProfileCompleteness(int uid) {
        // Each of the five fields adds 20, giving 0 to 100 for a single row. For example, a filled
        // major and sign, province 3, an empty birthday and province_n 0 give 20+20+20 = 60. With
        // no matching row the result is 0; the loop adds again for each further matching row.
        int ratio = 0;
        // Splitting on commas gives the five column names that are passed as the query's
        // projection.
        String SQL = "major,birthday,sign,province_n,province";
        String[] SQLList;
        SQLList = SQL.split(",");

        Cursor cursor = db.query("personal", SQLList, "uid=?", new String[] {uid + ""}, null, null, null);

        try {
            while (cursor.moveToNext()) {
                // Text columns count when StringUtils.isNotEmpty accepts them, and the two integer
                // columns count when they are nonzero.
                if(StringUtils.isNotEmpty(cursor.getString(cursor.getColumnIndex("major")))) {           ratio += 20; }
                if(StringUtils.isNotEmpty(cursor.getString(cursor.getColumnIndex("birthday"))))  {  ratio += 20; }
                if(StringUtils.isNotEmpty(cursor.getString(cursor.getColumnIndex("sign")))) { ratio += 20; }
                if (cursor.getInt(cursor.getColumnIndex("province_n")) != 0) {                                        ratio += 20; }
                if (cursor.getInt(cursor.getColumnIndex("province")) != 0) {                                          ratio += 20; }
            }
        } catch (Exception e) {
            e.printStackTrace();
       } finally {
           if (cursor != null) {
               cursor.close();
           }
        }
        return ratio;
    }




    /**
     * Returns "yo_list_update_time,get_user_yo_list_content_update_time", the reverse of the
     * SELECT order. For example, stored values 7 (content) and 5 (list) give "5,7". The result is
     * the empty string when no row matches, and the last row wins when several do.
     */
    public String getYoListUpdateTimes(int uid) {
        String rst = "";
        String sql = "select get_user_yo_list_content_update_time,yo_list_update_time"
                + " from personal where uid=" + uid;
        // uid is an int, so only its digits are concatenated into the SQL.
        Cursor cursor = db.rawQuery(sql, null);
        try {
            while (cursor.moveToNext()) {
                int ppUpdateSign = cursor.getInt(cursor.getColumnIndex("get_user_yo_list_content_update_time"));
                int pulUpdateSign = cursor.getInt(cursor.getColumnIndex("yo_list_update_time"));
                rst = pulUpdateSign + "," + ppUpdateSign;
            }
        } catch (Exception e) {
            e.printStackTrace();
       } finally {
           if (cursor != null) {
               // Closed in finally, so the cursor is released even when reading a column throws.
               cursor.close();
           }
        }
        return rst;
    }

}
