/*
 * Stores discussion subjects in the bbs_subject table and turns rows into SelectionInfo items,
 * with label for subject_name, endPosition for subject_order and itemCount for
 * subject_update_time. loadSubjects sorts type 1 rows into the subscribed list and type 0 rows
 * into the recommended one, while getSubjects reads only type 0. saveSubjects writes a JSON array
 * of names: names already stored for the type are updated, and new ones get consecutive orders
 * next to srcOrder. getEdgeSubjectId reads the order at either end of a loaded list.
 */
package com.selnevio.eleven.utils.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selnevio.eleven.model.SelectionInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BbsSubjectUtils implements BbsDao2 {
    private final String tag = "DBBBSSubjectUtils";

    private SQLiteDatabase db;

    public BbsSubjectUtils(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * Gives the first item's order when desc is true and the last item's otherwise; a null or
     * empty list yields 1 or -1 respectively. With orders 5, 6, 7 it returns 5 for desc and 7
     * otherwise.
     */
    public static int getEdgeSubjectId(boolean desc,ArrayList arrSubject) {
        if(arrSubject==null){
            arrSubject = new ArrayList();
        }
        if (desc) {
            return arrSubject.size() > 0 ? ((SelectionInfo)arrSubject.get(0)).getEndPosition() : 1;
        } else {
            return arrSubject.size() > 0 ? ((SelectionInfo) arrSubject.get(arrSubject.size() - 1)).getEndPosition() : -1;
        }
    }

    /**
     * saveSubjects passes inc here, not desc, so true means counting up to len exclusive and false
     * means counting down to len exclusive.
     */
    private boolean isInRange(boolean desc,int index, int len) {
        if (desc) {
            return index < len;
        } else {
            return index > len;
        }
    }

    /**
     * Returns type 0 subjects whose update time is below maxUpdateTime when desc is true and above
     * it otherwise, in subject_order order. It returns null, not an empty list, when no row
     * matches.
     */
    public ArrayList getSubjects(int maxUpdateTime, boolean desc) {
        String sql = "select * from bbs_subject where subject_type = 0 and " + (desc ? " subject_update_time < " + maxUpdateTime : " subject_update_time > " + maxUpdateTime) + " order by subject_type desc,  subject_order";
        Cursor cursor = db.rawQuery(sql, null);
        ArrayList arrSubject = null;
        try {
            if (cursor.getCount() > 0) {
                arrSubject = new ArrayList();
                while (cursor.moveToNext()) {
                    SelectionInfo sInfo = new SelectionInfo();
                    sInfo.setLabel(cursor.getString(cursor.getColumnIndex("subject_name")));
                    sInfo.setEndPosition(cursor.getInt(cursor.getColumnIndex("subject_order")));
                    sInfo.setItemCount(cursor.getInt(cursor.getColumnIndex("subject_update_time")));
                    // startPosition takes column 0, the table's first column, rather than a named
                    // column.
                    sInfo.setStartPosition(cursor.getInt(0));
                    arrSubject.add(sInfo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return arrSubject;
    }

    /**
     * Builds label-only items from objects with a "name" key. An element that is not a JSONObject
     * fails the cast, and a missing name throws JSONException.
     */
    public ArrayList parseSubjects(JSONArray jsonArray) throws JSONException {
        ArrayList arrSubject = new ArrayList();
        for (int i = 0; i < jsonArray.length(); ++i) {
            JSONObject json = (JSONObject) jsonArray.get(i);
            SelectionInfo subject = new SelectionInfo();
            subject.setLabel(json.getString("name"));
            arrSubject.add(subject);
        }
        return arrSubject;
    }

    /**
     * 删除所有订阅或非订阅的Subject
     */
    public void deleteSubjects(int type) {
        String sql = "delete from bbs_subject";
        // Type 0 or 1 deletes only that type; any other value, such as 2, deletes every subject.
        sql += type == 0 || type == 1 ? " where subject_type = " + type : "";
        db.execSQL(sql);
    }

    /**
     * Both lists are cleared and refilled in place and must be non-null. If arrRecommended is
     * null, arrSubscribed is still cleared but nothing is loaded. Rows with a type other than 0 or
     * 1 are dropped.
     */
    public void loadSubjects(ArrayList arrSubscribed, ArrayList arrRecommended) {
        if(arrSubscribed!=null){
            arrSubscribed.clear();
            if(arrRecommended!=null){
                arrRecommended.clear();
                String sql = "select * from bbs_subject order by subject_order , subject_type desc";
                Cursor cursor = db.rawQuery(sql, null);
                try {
                    if (cursor.getCount() > 0) {
                        while (cursor.moveToNext()) {
                            int index = cursor.getColumnIndex("subject_type");
                            if (index != -1) {
                                SelectionInfo sInfo = new SelectionInfo();
                                sInfo.setLabel(cursor.getString(cursor.getColumnIndex("subject_name")));
                                sInfo.setEndPosition(cursor.getInt(cursor.getColumnIndex("subject_order")));
                                sInfo.setItemCount(cursor.getInt(cursor.getColumnIndex("subject_update_time")));
                                index = cursor.getInt(cursor.getColumnIndex("subject_type"));

                                // Here startPosition holds the subject type, unlike in
                                // getSubjects.
                                sInfo.setStartPosition(index);
                                if (index == 1) {
                                    arrSubscribed.add(sInfo);
                                } else if (index == 0) {
                                    arrRecommended.add(sInfo);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        }
    }

    /**
     * 保存订阅或非订阅的Subject
     */
    public void saveSubjects(JSONArray json, int subjectType, int startPosition, int srcOrder, boolean desc) throws JSONException {
        // A null array writes nothing. In ascending mode, entries are walked from first to last
        // with orders starting at srcOrder + 1. In desc mode, they are walked from last to first
        // with orders starting at srcOrder - 1 and going down.
        if (json != null) {
            int i, len, offset, order, first;
            offset = 0;
            boolean inc = true;
            if (desc) {
                i = json.length() - 1;
                len = -1;
                inc = false;
                order = srcOrder - 1;
            } else {
                i = 0;
                len = json.length();
                order = srcOrder + 1;
            }
            first = i;
            for (; isInRange(inc, i, len); i += inc ? 1 : -1) {
                JSONObject jsonObject = (JSONObject) json.get(i);
                ContentValues values = new ContentValues();
                if (jsonObject.has("name")) {
                    String strSubjectName = jsonObject.getString("name");
                    if (strSubjectName != null && !strSubjectName.equals("")) {
                        values.put("subject_name", jsonObject.getString("name"));
                        values.put("subject_type", subjectType);
                        if (subjectExists(jsonObject.getString("name"), subjectType)) {
                            db.update("bbs_subject", values, "subject_name = ? and subject_type = ?", new String[]{jsonObject.getString("name"), subjectType + ""});
                            // Existing subjects keep their stored order and update time, and
                            // offset lets the next new subject reuse the skipped slot. Ascending
                            // with srcOrder 7 and names A new, B existing, C new: A gets 0 - 0 + 8
                            // = 8, offset becomes 1 at B, and C gets 2 - 1 + 8 = 9.
                            offset += inc ? 1 : -1;
                        } else {
                            values.put("subject_update_time", startPosition);
                            // In desc mode, i - first counts down from 0 and offset counts down
                            // from 0. With srcOrder 5 and the same A, B, C, C gets 2 - 2 - 0 + 4 =
                            // 4, offset becomes -1 at B, and A gets 0 - 2 + 1 + 4 = 3. Entries
                            // with no name or an empty name change neither, so they leave a gap in
                            // the orders.
                            values.put("subject_order", desc ? i - first - offset + order : i - offset + order);
                            db.insert("bbs_subject", null, values);
                        }
                    }
                }
            }
        }
    }

    /**
     * True when a subject with this name and type is stored; false when there is none and also
     * when reading the count fails. The name is bound as an argument, while the int type is
     * concatenated into the SQL.
     */
    public boolean subjectExists(String subjectName, int type) {
        String sql = "select subject_name from bbs_subject where subject_name = ? and subject_type = " + type + " order by subject_update_time DESC limit 1";
        Cursor cursor = db.rawQuery(sql, new String[]{subjectName});
        try {
            if (cursor.getCount() > 0) {
                return true;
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
}
