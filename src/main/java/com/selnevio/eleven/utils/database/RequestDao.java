/*
 * Stores requests from the server in the yo_request table and answers the queries the request
 * screens need. saveRequests maps each JSON item through fillRequestValues and upserts it by yrid.
 * The read methods return a flag, a summary string or an open cursor, while the update methods
 * change read_flag, state and delete_state in place instead of deleting rows. A request counts as
 * received or sent by comparing from_uid with the current user id.
 */
package com.selnevio.eleven.utils.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestDao implements BbsDao2 {
    private final String tag = "DBYORequestUtils";
    private SQLiteDatabase db;

    public RequestDao(SQLiteDatabase db){
        this.db = db;
    }

    /**
     * Blank avatar, school_name, name and content strings are skipped, so an update never
     * overwrites a stored value with an empty one.
     */
    private void fillRequestValues(ContentValues values, JSONObject jsonObject, int login_uid) throws JSONException {
        values.put("login_uid",login_uid);
        if(jsonObject.has("yrid")){
            values.put("yrid",jsonObject.getInt("yrid"));
        }
        if(jsonObject.has("from_uid")) {
            values.put("from_uid",jsonObject.getInt("from_uid"));
        }
        if(jsonObject.has("to_uid")) {
            values.put("to_uid",jsonObject.getInt("to_uid"));
        }
        if(jsonObject.has("state")) {
            values.put("state",jsonObject.getInt("state"));
        }
        if(jsonObject.has("create_time")) {
            values.put("create_time",jsonObject.getInt("create_time"));
        }
        if(jsonObject.has("avatar")) {
            if(!jsonObject.getString("avatar").equals("")){
                values.put("avatar",jsonObject.getString("avatar"));
            }
        }
        if(jsonObject.has("school_name")) {
            if(!jsonObject.getString("school_name").equals("")){
                values.put("school_name",jsonObject.getString("school_name"));
            }
        }
        if(jsonObject.has("name")) {
            if(!jsonObject.getString("name").equals("")){
                values.put("name",jsonObject.getString("name"));
            }
        }
        if(jsonObject.has("content")) {
            if(!jsonObject.getString("content").equals("")){
                values.put("content",jsonObject.getString("content"));
            }
        }
        if(jsonObject.has("real_flag")) {
            values.put("real_flag",jsonObject.getInt("real_flag"));
        }
        // A missing or zero update_time is replaced by the stored yo_list_update_time setting of
        // ElevenApplication.userId, so every saved row has a time that queryRequests can filter
        // on.
        if(jsonObject.has("update_time")&&jsonObject.getInt("update_time")!=0) {
            values.put("update_time",jsonObject.getInt("update_time"));
        }else{
            values.put("update_time", ElevenApplication.database.getUserLong(ElevenApplication.userId,"yo_list_update_time"));
        }
    }

    /**
     * Returns an open cursor of requests that are not deleted and were changed at or after
     * update_time, newest created first; the caller owns the cursor and must close it.
     */
    public Cursor queryRequests(int login_uid,int update_time) {
        String sql = "select * from yo_request where login_uid= " + login_uid + " and update_time >= "+update_time+" and delete_state=0 order by create_time desc";
        return db.rawQuery(sql, null);
    }

    /**
     * Counts the state 0 requests not sent by the current user and takes the sender name of the
     * newest one. For example, 3 rows whose newest name is X give X等3个人, one row gives just X, and
     * none gives an empty string.
     */
    public String getRequestSummary(int login_uid) {
        int totalRequestsCount = 0;
        String personNameSummary = "";
        String sql = "select name from yo_request where login_uid= " + login_uid+" and state= 0 and from_uid!= "+ElevenApplication.userId+" order by create_time desc";
        Cursor c = db.rawQuery(sql, null);
        try {
            if (c.getCount() > 0) {
                totalRequestsCount = c.getCount();
                if (c.moveToFirst()) {
                    personNameSummary = c.getString(c.getColumnIndex("name"));
                }else{
                    personNameSummary = "";
                }
            }else{
                personNameSummary = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }

        if(totalRequestsCount>0){
            if(totalRequestsCount!=1){
                personNameSummary += "等"+totalRequestsCount+"个人";
            }
        }else{
            personNameSummary = "";
        }
        return personNameSummary;
    }
    /**
     * Upserts by login_uid and yrid; each item must have yrid, or getInt throws and leaves the
     * earlier items saved.
     */
    public void saveRequests(int login_uid,JSONArray requests) throws JSONException {
        for (int i = 0; i < requests.length(); i++) {
            JSONObject request = (JSONObject) requests.get(i);
            ContentValues values = new ContentValues();
            fillRequestValues(values,request,login_uid);
            Boolean hasReq = hasRequest(login_uid,request.getInt("yrid"));
            if (hasReq) {
                LogUtils.logInfo(tag,"REQUEST---------------update---");
                db.update("yo_request", values, "login_uid=? and yrid=? ",
                        new String[]{login_uid + "", request.getString("yrid")});
            } else {
                LogUtils.logInfo(tag,"REQUEST---------------insert---");
                db.insert("yo_request", null, values);
            }
        }
    }
    // ①	未读请求
    public Boolean hasUnreadRequests(int login_uid) {
        Boolean has = false;
        // Requests sent by login_uid itself never count as unread.
        String sql = "select state from yo_request where login_uid= " + login_uid+" and read_flag = 0 and from_uid != "+login_uid;
        Cursor c = db.rawQuery(sql, null);
        try {
            if (c.getCount() > 0) {
                has = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }
        return has;
    }
    public Boolean hasRequest(int login_uid, int yrid) {
        Boolean has = false;
        String sql = "select yrid from yo_request where login_uid=" + login_uid+" and yrid="+yrid;
        Cursor c = db.rawQuery(sql, null);
        try {
            if (c.getCount() > 0) {
                has = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }
        return has;
    }
    // ②	标记为已读（请求）
    public void markRequestsRead(int login_uid) {
        ContentValues values = new ContentValues();
        values.put("read_flag", "1");
        // Marks only received requests, whose from_uid differs from ElevenApplication.userId;
        // markSentRequestsRead covers the sent ones.
        db.update("yo_request", values, " login_uid=? and from_uid!=? ",
                new String[]{login_uid+"",ElevenApplication.userId+""});
    }
    // ③	接受请求
    public void acceptRequest(int login_uid,int yrid) {
        ContentValues values = new ContentValues();
        values.put("state", "1");
        db.update("yo_request", values, "login_uid=? and yrid=?",
                new String[]{login_uid+"",yrid+""});
    }

    public void markSentRequestsRead(int login_uid){
        ContentValues values = new ContentValues();
        values.put("read_flag", "1");
        db.update("yo_request", values, " login_uid=? and from_uid=? ",
                new String[]{login_uid+"",ElevenApplication.userId+""});
    }

    /**
     * Soft delete: state 2 and delete_state 1 hide received requests from queryRequests but keep
     * the rows, so later saves by yrid still find and update them.
     */
    public void clearReceivedRequests(int login_uid){
        ContentValues values = new ContentValues();
        values.put("state","2");
        values.put("delete_state","1");
        db.update("yo_request",values,"login_uid=? and from_uid !=?",new String[]{login_uid+"",login_uid+""});
    }

    public void clearSentRequests(int login_uid){
        ContentValues values = new ContentValues();
        values.put("delete_state","1");
        // Only delete_state is set, so sent requests keep their state; == is SQLite's equality
        // operator.
        db.update("yo_request",values,"login_uid=? and from_uid ==?",new String[]{login_uid+"",login_uid+""});
    }
}
