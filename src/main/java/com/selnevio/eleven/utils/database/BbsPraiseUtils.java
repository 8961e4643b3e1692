/*
 * Keeps a local record of praises in the bbs_praise table, one row per login user, bbs_id, btid,
 * bcid and type. Readers treat rows with bcid 0 as praises of a topic and rows with bcid above 0
 * as praises of a comment under it. insertPraise checks hasPraise first, so the same five-field
 * combination is stored once. deletePraise removes a row by those same five fields.
 */
package com.selnevio.eleven.utils.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selnevio.eleven.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class BbsPraiseUtils implements BbsDao2 {
    private final String tag = "DBBBSPraiseUtils";

    private SQLiteDatabase db;

    public BbsPraiseUtils(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * Collects the btids of topic praises (bcid 0) for one bbs_id and type. It returns an empty
     * list when nothing matches or the read fails.
     */
    public ArrayList getPraisedTopicIds(int loginUid, int bbsId, int type) {
        ArrayList arrPraisedTopicIds = new ArrayList();
        String sql = "select btid from bbs_praise where login_uid=" + loginUid + " and bbs_id=" + bbsId + " and bcid=0 and type="
                + type;
        Cursor cursor = db.rawQuery(sql, null);
        try {
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    int btid = cursor.getInt(cursor.getColumnIndex("btid"));
                    arrPraisedTopicIds.add(btid);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return arrPraisedTopicIds;
    }


    /**
     * Builds a lookup keyed by btid, with value 1, for each of the user's praise rows of this
     * type. There is no bcid or bbs_id filter, so a praised comment also marks its topic's btid,
     * and repeated btids collapse into one key.
     */
    public HashMap getPraisedTopicMap(int loginUid, int type) {
        HashMap arrPraisedTopicIds = new HashMap();

        String sql = "select btid from bbs_praise where login_uid=" + loginUid + " and type=" + type;
        Cursor cursor = db.rawQuery(sql, null);
        try {
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    int btid = cursor.getInt(cursor.getColumnIndex("btid"));
                    arrPraisedTopicIds.put(btid,1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return arrPraisedTopicIds;
    }

    public void insertPraise(int loginUid, int bbsId, int btid, int bcid, int type) {
        ContentValues values = new ContentValues();
        values.put("login_uid", loginUid);
        values.put("bbs_id", bbsId);
        values.put("btid", btid);
        values.put("bcid", bcid);
        values.put("type", type);
        // Seconds since the epoch: the millisecond clock divided by 1000 and cast to int.
        values.put("time", (int) (System.currentTimeMillis() / 1000));
        if(hasPraise(loginUid, bbsId, btid, bcid, type)){
            LogUtils.logInfo(tag, "BBS_PRAISE表中记录已存在，不插入");
        }else{
            LogUtils.logInfo(tag, "BBS_PRAISE表插入-----------------------00000");
            db.insert("bbs_praise", null, values);
        }
    }

    /**
     * Returns the bcids the user has praised under one topic, of any type and any bbs_id.
     */
    public ArrayList getPraisedCommentIds(int loginUid, int btid) {
        ArrayList arrPraisedCommentIds = new ArrayList();
        String sql = "select bcid from bbs_praise where login_uid=" + loginUid + " and btid=" + btid + " and bcid>0";
        Cursor cursor = db.rawQuery(sql, null);
        try {
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    int bcid = cursor.getInt(cursor.getColumnIndex("bcid"));
                    arrPraisedCommentIds.add(bcid);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return arrPraisedCommentIds;
    }

    /**
     * Checks for a topic praise (bcid 0) of this type by btid alone, regardless of bbs_id.
     */
    public boolean hasTopicPraise(int loginUid, int btid, int type) {
        Cursor cursor = db.query("bbs_praise", new String[]{"btid"},"login_uid=? and btid=? and bcid=? and type=?", new String[]{loginUid + "", btid + "", "0",type + ""}, null, null, null);
        boolean exists = cursor.getCount() > 0;
        cursor.close();
        return exists;
    }

    /**
     * True when a row with exactly these five values exists; insertPraise relies on this to avoid
     * duplicates.
     */
    public boolean hasPraise(int loginUid, int bbsId, int btid, int bcid, int type) {
        Cursor cursor = db.query("bbs_praise", new String[]{"bcid"},"login_uid=? and bbs_id=? and btid=? and bcid=? and type=?", new String[]{loginUid + "", bbsId + "", btid + "", bcid + "", type + ""}, null, null, null);
        boolean exists = cursor.getCount() > 0;
        cursor.close();
        return exists;
    }

    public void deletePraise(int loginUid, int bbsId, int btid, int bcid, int type) {
        db.delete("bbs_praise", "login_uid=? and bbs_id=? and btid=? and bcid=? and type=?", new String[]{loginUid + "", bbsId + "", btid + "", bcid + "", type + ""});
    }
}
