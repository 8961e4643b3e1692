/*
 * Keeps chat membership in the yo_user table, one row per account, chat and member uid, holding
 * the member's name and avatar. saveUsers upserts JSON members keyed by those three values, and
 * the has and exists checks test whether rows exist. listUsers, getChatId and queryChatMembers
 * read the rows back as UserBrief objects, a single chat id or an open cursor.
 */
package com.selnevio.eleven.utils.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selnevio.eleven.model.UserBrief;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserDao implements BbsDao2 {
    private final String tag = "DBYOUserUtils";
    private SQLiteDatabase db;

    public UserDao(SQLiteDatabase db){
        this.db = db;
    }

    /**
     * Empty name or avatar strings are skipped so that updates keep the stored value; chatid and
     * uid are written only when present.
     */
    private void fillUserValues(ContentValues values, JSONObject jsonObject, int login_uid) throws JSONException {
        values.put("login_uid",login_uid);
        if(jsonObject.has("chatid")){
            values.put("chatid",jsonObject.getInt("chatid"));
        }
        if(jsonObject.has("uid")) {
            values.put("uid",jsonObject.getInt("uid"));
        }
        if(jsonObject.has("name")) {
            if(!jsonObject.getString("name").equals("")){
                values.put("name",jsonObject.getString("name"));
            }
        }
        if(jsonObject.has("avatar")) {
            if(!jsonObject.getString("avatar").equals("")){
                values.put("avatar",jsonObject.getString("avatar"));
            }

        }
    }
    /**
     * Maps the row onto generic UserBrief setters, chatid to type and uid to status, while userId
     * takes the login_uid argument rather than the row's uid.
     */
    private void bindUser(UserBrief userBrief, Cursor c, int login_uid){
        userBrief.setUserId(login_uid);
        userBrief.setType(c.getInt(c.getColumnIndex("chatid")));
        userBrief.setStatus(c.getInt(c.getColumnIndex("uid")));
        userBrief.setName(c.getString(c.getColumnIndex("name")));
        userBrief.setAvatar(c.getString(c.getColumnIndex("avatar")));
    }

    /**
     * True when the account has a row for this uid in any chat.
     */
    public Boolean hasUser(int login_uid, int uid) {
        String sql = "select uid from yo_user where login_uid= " + login_uid+" and uid= "+uid;
        Cursor c = db.rawQuery(sql, null);
        boolean has = c.getCount() > 0;
        c.close();
        if(has){
            return true;
        }
        return false;
    }

    public Boolean hasUserInChat(int login_uid, int chatid, int uid) {
        String sql = "select chatid from yo_user where login_uid= " + login_uid+" and chatid="+chatid+" and uid="+uid;
        Cursor c = db.rawQuery(sql, null);
        boolean has = c.getCount() > 0;
        c.close();
        if(has){
            return true;
        }
        return false;
    }

    /**
     * Returns the members of all the account's chats, latest join_time first; the list is empty
     * when there are no rows or reading fails.
     */
    public ArrayList listUsers(int login_uid) {
        ArrayList users = new ArrayList();
        String sql = "select "
                + "* from yo_user where login_uid= " + login_uid+" order by join_time desc";
        Cursor c = db.rawQuery(sql, null);
        try {
            if (c.getCount() > 0) {
                while (c.moveToNext()) {
                    UserBrief user = new UserBrief();
                    bindUser(user,c,login_uid);
                    users.add(user);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }
        return users;
    }
    /**
     * Updates only rows where uid equals login_uid, meaning the account's own member entries in
     * every chat.
     */
    public void updateAvatar(int login_uid,String avatar){
        ContentValues values = new ContentValues();
        values.put("avatar", avatar);
        db.update("yo_user", values, "login_uid=? and uid=?",
                new String[]{login_uid + "", login_uid+""});
    }

    /**
     * Each item needs chatid and uid because the lookup calls getInt on both; the same uid in two
     * chats gives two rows.
     */
    public void saveUsers(int login_uid,JSONArray users) throws JSONException {

        for (int i = 0; i < users.length(); i++) {
            JSONObject user = (JSONObject) users.get(i);
            ContentValues values = new ContentValues();
            fillUserValues(values,user,login_uid);
            Boolean hasU = hasUserInChat(login_uid,user.getInt("chatid"),user.getInt("uid"));
            if (hasU) {
                db.update("yo_user", values, "login_uid=? and uid=? and chatid=?",
                        new String[]{login_uid+"",user.getInt("uid")+"",user.getInt("chatid")+""});
            }else {
                db.insert("yo_user", null, values);
            }
        }
    }
    public void deleteUsersInChat(int login_uid, int chatid) {
        db.delete("yo_user", "login_uid=? and chatid=? ",
                new String[]{login_uid + "", chatid+""});

    }
    /**
     * Returns -1 when the uid has no row; with several rows the loop keeps the last one read, and
     * because the query has no order, which chat that is is not fixed.
     */
    public int getChatId(int login_uid, int uid) {
        int chatId = -1;
        String sql = "select chatid from yo_user where login_uid =" + login_uid+" and uid="+uid;
        Cursor c = db.rawQuery(sql, null);
        try {
            if(c==null){
                return chatId;
            }
            while (c.moveToNext()) {
                chatId = c.getInt(c.getColumnIndex("chatid"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }
        return chatId;
    }

    /**
     * Returns an open cursor of uid, avatar and name that the caller must close, or null when the
     * chat has no members.
     */
    public Cursor queryChatMembers(int login_uid, int chatid) {
        String[] selectRows = new String[]{"uid","avatar", "name"};
        Cursor cursor = db.query("yo_user", selectRows, "login_uid=? and chatid=?",
                new String[]{login_uid+"", chatid +""}, null, null, null);
        if (cursor.getCount() > 0) {
            return cursor;
        }
        cursor.close();
        return null;
    }

    /**
     * True when the chat has at least one member row for the account.
     */
    public boolean existsInChat(int login_uid, int chatid){
        String[] selectRows = new String[]{"chatid"};
        Cursor cursor = db.query("yo_user", selectRows, "login_uid=? and chatid=?",
                new String[]{login_uid+"", chatid +""}, null, null, null);
        boolean exists = cursor.getCount() > 0;
        cursor.close();
        return exists;
    }
}
