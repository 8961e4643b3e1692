/*
 * Caches topic records from a JSON feed in the bbs_subject_topic_list table, scoped by login user
 * and subject name, and reads them back as UserProfile models. saveTopics walks the "bbs_topic"
 * array and turns each entry into column values with fillTopicValues. It then updates or inserts
 * the row depending on topicExists, which matches on login_uid, btid and bbs_id. getNewerTopics
 * and getOlderTopics page through a subject by update_time, at most 30 rows per call and newest
 * first, mapping each row with fillTopic. Every method works on the one SQLiteDatabase passed to
 * the constructor.
 */
package com.selnevio.eleven.utils.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.model.UserProfile;
import com.selnevio.eleven.utils.LogUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BbsCommentSelfUtils2 implements BbsDao2 {
    /**
     * Log tag used by getOlderTopics; getNewerTopics logs under a fixed tag of its own instead.
     */
    private final String tag = "DBBBSCommentSelfUtils";

    private SQLiteDatabase db;

    public BbsCommentSelfUtils2(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * Copies the row the cursor currently points at into the model. The cursor must be on a row,
     * and the query must return every column read here, since each one is looked up by name.
     */
    private void fillTopic(UserProfile topic, Cursor cursor) {// 将query出來的cursor加入到model
        topic.setNickname(cursor.getString(cursor.getColumnIndex("from_school_name")));
        // Columns are mapped onto unrelated setters, for example bbs_id to setUserId, from_uid to
        // setAge and btid to setHeight, so code that reads these ids from the model depends on
        // this exact mapping.
        topic.setUserId(cursor.getInt(cursor.getColumnIndex("bbs_id")));
        topic.setLikes(cursor.getInt(cursor.getColumnIndex("good_flag")));
        topic.setCoverUrl(cursor.getString(cursor.getColumnIndex("attachment")));
        topic.setBannerUrl(cursor.getString(cursor.getColumnIndex("local_attachment")));
        topic.setAddress(cursor.getString(cursor.getColumnIndex("avatar")));

        topic.setLevel(cursor.getInt(cursor.getColumnIndex("type")));
        topic.setFans(cursor.getInt(cursor.getColumnIndex("hot_flag")));
        topic.setComments(cursor.getInt(cursor.getColumnIndex("ad_flag")));
        topic.setSignature(cursor.getString(cursor.getColumnIndex("content")));
        topic.setScore(cursor.getInt(cursor.getColumnIndex("update_time")));
        topic.setEmail(cursor.getString(cursor.getColumnIndex("from_name")));
        topic.setGender(cursor.getInt(cursor.getColumnIndex("from_gender")));
        topic.setFollows(cursor.getInt(cursor.getColumnIndex("top_flag")));
        topic.setAge(cursor.getInt(cursor.getColumnIndex("from_uid")));
        topic.setHeight(cursor.getInt(cursor.getColumnIndex("btid")));
        topic.setProvince(cursor.getInt(cursor.getColumnIndex("create_time")));

        topic.setPosts(cursor.getInt(cursor.getColumnIndex("praise")));
        topic.setViews(cursor.getInt(cursor.getColumnIndex("comment")));
        topic.setProvince(cursor.getString(cursor.getColumnIndex("from_campus_name")));
        topic.setCity(cursor.getString(cursor.getColumnIndex("vote_option")));
        topic.setStageOne(cursor.getInt(cursor.getColumnIndex("vote_1")));
        topic.setStageTwo(cursor.getInt(cursor.getColumnIndex("vote_2")));
        topic.setStageThree(cursor.getInt(cursor.getColumnIndex("vote_3")));
        topic.setStageFour(cursor.getInt(cursor.getColumnIndex("vote_4")));
        topic.setStageFive(cursor.getInt(cursor.getColumnIndex("vote_5")));
        topic.setCurrentStage(cursor.getInt(cursor.getColumnIndex("real_flag")));
        topic.setLastPlayed(cursor.getString(cursor.getColumnIndex("place")));
        topic.setCurrentSelection(cursor.getInt(cursor.getColumnIndex("hate")));
    }

    /**
     * Returns up to 30 of the user's topics in the subject whose update_time is strictly greater
     * than minUpdateTime, newest first. The result is an empty list, never null, when nothing
     * matches.
     */
    public ArrayList getNewerTopics(int loginUid, String subjectTopicName, int minUpdateTime) {
        ArrayList mArrBBSTopicModel = new ArrayList();
        // Because the ordering is descending and limited to 30, a large gap returns the most
        // recent rows, not the ones just after the bound: with minUpdateTime 100 and rows at 101
        // to 150, the result runs from 150 down to 121.
        Cursor cursor = db.query("bbs_subject_topic_list"
                , new String[]{"*"}
                , "login_uid=? and subject_name=? and update_time>?"
                , new String[]{loginUid + "", subjectTopicName, minUpdateTime + ""}
                , null, null, "update_time desc", "30");
        LogUtils.logInfo("wdd","loginUid==" + loginUid + "====subjectTopicName====" + subjectTopicName);
        try {
            while (cursor.moveToNext()) {
                UserProfile currentModel = new UserProfile();
                fillTopic(currentModel, cursor);
                mArrBBSTopicModel.add(currentModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        LogUtils.logInfo("wdd","mArrBBSTopicModel.size=====" + mArrBBSTopicModel.size());
        return mArrBBSTopicModel;
    }

    /**
     * Removes the user's topic with this btid from every subject, since subject_name is not part
     * of the condition.
     */
    public void deleteTopic(int loginUid, int btid) {
        db.delete("bbs_subject_topic_list", "login_uid=? and btid=?", new String[]{loginUid + "", btid + ""});
    }

    /**
     * Clears every cached topic the user has under one subject name.
     */
    public void deleteTopicsBySubject(int loginUid, String subjectTopicName) {
        db.delete("bbs_subject_topic_list", "login_uid=? and subject_name=?", new String[]{loginUid + "", subjectTopicName});
    }

    /**
     * Builds the row for one topic. login_uid and subject_name are always set, and the other
     * columns only when the JSON has the key, so an update leaves columns absent from the JSON at
     * their stored values. getInt throws JSONException on a value that cannot be read as a number,
     * which ends the caller's loop.
     */
    public void fillTopicValues(JSONObject jsonObject, ContentValues values, String subjectTopicName) throws JSONException {
        // The user id comes from the application-wide ElevenApplication.userId, not from a
        // parameter, so rows are stored for whoever is logged in when this runs.
        values.put("login_uid", ElevenApplication.userId);
        values.put("subject_name", subjectTopicName);
        if (jsonObject.has("bbs_id")) {
            values.put("bbs_id", jsonObject.getInt("bbs_id"));
        }
        if (jsonObject.has("from_uid")) {
            values.put("from_uid", jsonObject.getInt("from_uid"));
        }
        if (jsonObject.has("btid")) {
            values.put("btid", jsonObject.getInt("btid"));
        }
        if (jsonObject.has("type")) {
            values.put("type", jsonObject.getInt("type"));
        }
        if (jsonObject.has("hate")) {
            values.put("hate", jsonObject.getInt("hate"));
        }

        if (jsonObject.has("hot_flag")) {
            values.put("hot_flag", jsonObject.getInt("hot_flag"));
        }
        if (jsonObject.has("from_gender")) {
            values.put("from_gender", jsonObject.getInt("from_gender"));
        }
        if (jsonObject.has("vote_option")) {//------vote_option
            values.put("vote_option", jsonObject.getString("vote_option"));
        }

        if (jsonObject.has("vote_1")) {//---vote_1
            values.put("vote_1", jsonObject.getInt("vote_1"));
        }
        if (jsonObject.has("vote_2")) {//--vote_2
            values.put("vote_2", jsonObject.getInt("vote_2"));
        }
        if (jsonObject.has("vote_3")) {//---vote_3
            values.put("vote_3", jsonObject.getInt("vote_3"));
        }
        if (jsonObject.has("vote_4")) {//----vote_4
            values.put("vote_4", jsonObject.getInt("vote_4"));
        }
        if (jsonObject.has("vote_5")) {//----vote_5
            values.put("vote_5", jsonObject.getInt("vote_5"));
        }

        if (jsonObject.has("from_name")) {
            values.put("from_name", jsonObject.getString("from_name"));
        }
        if (jsonObject.has("top_flag")) {
            values.put("top_flag", jsonObject.getInt("top_flag"));
        }
        if (jsonObject.has("place")) {
            values.put("place", jsonObject.getString("place"));
        }
        if (jsonObject.has("from_campus_name")) {
            values.put("from_campus_name", jsonObject.getString("from_campus_name"));
        }
        if (jsonObject.has("from_school_name")) {
            values.put("from_school_name", jsonObject.getString("from_school_name"));
        }
        if (jsonObject.has("good_flag")) {
            values.put("good_flag", jsonObject.getInt("good_flag"));
        }
        if (jsonObject.has("attachment")) {
            values.put("attachment", jsonObject.getString("attachment"));
        }

        if (jsonObject.has("avatar")) {
            values.put("avatar", jsonObject.getString("avatar"));
        }
        if (jsonObject.has("content")) {
            values.put("content", jsonObject.getString("content"));
        }
        if (jsonObject.has("update_time")) {
            values.put("update_time", jsonObject.getInt("update_time"));
        }
        if (jsonObject.has("create_time")) {
            values.put("create_time", jsonObject.getInt("create_time"));
        }
        if (jsonObject.has("ad_flag")) {
            values.put("ad_flag", jsonObject.getInt("ad_flag"));
        }
        if (jsonObject.has("praise")) {
            values.put("praise", jsonObject.getInt("praise"));
        }
        if (jsonObject.has("comment")) {
            values.put("comment", jsonObject.getInt("comment"));
        }
        if (jsonObject.has("real_flag")) {
            values.put("real_flag", jsonObject.getInt("real_flag"));
        }


    }

    /**
     * Upserts each entry of the "bbs_topic" array into the given subject for the current user. A
     * JSONException on any entry stops the loop at that entry and propagates to the caller.
     */
    public void saveTopics(JSONObject json, String subjectTopicName) throws JSONException {
        // A missing "bbs_topic" key throws JSONException before anything is written; an empty
        // array writes nothing.
        int topicLength = json.getJSONArray("bbs_topic").length();
        for (int i = 0; i < topicLength; ++i) {
            ContentValues values = new ContentValues();
            JSONObject jsonObject = json.getJSONArray("bbs_topic").getJSONObject(i);
            fillTopicValues(jsonObject, values, subjectTopicName);
            // Unlike the other keys, btid and bbs_id are required here, because getInt throws if
            // either is missing. An entry with btid 7 and bbs_id 3 updates the user's existing row
            // with that pair; otherwise a new row is inserted.
            if (topicExists(ElevenApplication.userId, jsonObject.getInt("btid"), jsonObject.getInt("bbs_id"))) {
                // The update condition does not include subject_name, so a topic already cached
                // under another subject is moved to this one rather than duplicated.
                db.update("bbs_subject_topic_list", values, "login_uid=? and btid=? and bbs_id=?", new String[]{ElevenApplication.userId + "", jsonObject.getInt("btid") + "", jsonObject.getInt("bbs_id") + ""});
            } else {
                db.insert("bbs_subject_topic_list", null, values);
            }
        }
    }

    /**
     * Returns true when the user has at least one cached row with this btid and bbs_id. It returns
     * false when there is none, and also when reading the count fails.
     */
    public boolean topicExists(int loginUid, int btid, int bbsId) {
        String sql = "select btid from bbs_subject_topic_list where login_uid=" + loginUid + " and btid=" + btid + " and bbs_id=" + bbsId + " limit 1";
        Cursor cursor = db.rawQuery(sql, null);
        try {
            if (cursor.getCount() > 0) {
                return true;
            } else {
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
     * Counterpart of getNewerTopics for scrolling back: it returns up to 30 of the user's topics
     * in the subject with update_time strictly below maxUpdateTime, newest first, so the result
     * continues directly below the bound. With maxUpdateTime 121 and rows at 1 to 150, it returns
     * 120 down to 91.
     */
    public ArrayList getOlderTopics(int loginUid, String subjectTopicName, int maxUpdateTime) {
        ArrayList mArrBBSTopicModel = new ArrayList();
        Cursor cursor = db.query("bbs_subject_topic_list"
                , new String[]{"*"}
                , "login_uid=? and subject_name=? and update_time<?"
                , new String[]{loginUid + "", subjectTopicName, maxUpdateTime + ""}
                , null, null, "update_time desc", "30");
        LogUtils.logInfo(tag, "loginUid==" + loginUid + "====subjectTopicName====" + subjectTopicName);

        try {
            while (cursor.moveToNext()) {
                UserProfile currentModel = new UserProfile();
                fillTopic(currentModel, cursor);
                mArrBBSTopicModel.add(currentModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        LogUtils.logInfo(tag, "mArrBBSTopicModel.size=====" + mArrBBSTopicModel.size());
        return mArrBBSTopicModel;
    }
}
