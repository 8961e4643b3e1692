/*
 * Keeps the per-account chat list in the yo table in sync with server JSON and reads it back as
 * MessageRecord objects. saveChats turns each JSON chat into column values through fillChatValues,
 * then updates, inserts or deletes the chat. queryChat and listChats join yo with the newest
 * yo_content row of each chat and hand each cursor row to bindChat. Every method uses the
 * SQLiteDatabase given to the constructor, and every read is filtered by login_uid.
 */
package com.selnevio.eleven.utils.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.model.MessageRecord;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatDao implements BbsDao2 {
    private final String tag = "DBChatUtils";
    private SQLiteDatabase db;

    public ChatDao(SQLiteDatabase db){
        this.db = db;
    }

    /**
     * Copies only the keys present in the JSON, so an update leaves the columns of absent keys
     * untouched; login_uid is always written, which ties each row to the account that saved it.
     */
    private void fillChatValues(ContentValues values, JSONObject jsonObject, int login_uid) throws JSONException {
        values.put("login_uid",login_uid);
        if(jsonObject.has("chatid")){
            values.put("chatid",jsonObject.getInt("chatid"));
        }
        if(jsonObject.has("chatname")) {
            values.put("chatname",jsonObject.getString("chatname"));
        }
        if(jsonObject.has("school_name")) {
            values.put("school_name",jsonObject.getString("school_name"));
        }
        if(jsonObject.has("avatar")) {
            values.put("avatar",jsonObject.getString("avatar"));
        }
        if(jsonObject.has("last_chat_time")) {
            values.put("last_chat_time",jsonObject.getLong("last_chat_time"));
        }
        if(jsonObject.has("quit")) {
            values.put("quit",jsonObject.getInt("quit"));
        }
    }

    /**
     * Maps one joined row onto generic MessageRecord setters: chatid goes to sequence, chatname to
     * name, avatar to url, school_name to summary, last_chat_time to timestamp and quit to height.
     * The owner comes from the login_uid argument, not from a column.
     */
    private void bindChat(MessageRecord messageRecord, Cursor c, int login_uid){
        messageRecord.setOwnerId(login_uid);
        messageRecord.setSequence(c.getInt(c.getColumnIndex("chatid")));
        messageRecord.setName(c.getString(c.getColumnIndex("chatname")));
        messageRecord.setUrl(c.getString(c.getColumnIndex("avatar")));
        messageRecord.setSummary(c.getString(c.getColumnIndex("school_name")));
        messageRecord.setTimestamp(c.getLong(c.getColumnIndex("last_chat_time")));
        messageRecord.setHeight(c.getInt(c.getColumnIndex("quit")));
        // The message columns are looked up by name and fall back to 0 or an empty string when the
        // cursor lacks them, so a cursor holding only yo columns still binds.
        int pageType=0;
        if(c.getColumnIndex("type")!=-1){
            pageType = c.getInt(c.getColumnIndex("type"));
            messageRecord.setPageNo(pageType);
        }else{
            messageRecord.setPageNo(0);
        }
        // The latest message's type picks the preview note: only type 1 shows its text, types 3, 2
        // and 5 show a fixed bracketed label, and any other type shows an empty note.
        if(pageType==1){//文字类型
            if(c.getColumnIndex("content")!=-1){
                messageRecord.setNote(c.getString(c.getColumnIndex("content")));
            }else{
                messageRecord.setNote("");
            }
        }else if(pageType==3){//图片
            messageRecord.setNote("[图片]");
        }else if(pageType==2){
            messageRecord.setNote("[语音]");
        }else if(pageType==5){
            messageRecord.setNote("[表情]");
        }else{
            messageRecord.setNote("");
        }
        // The unread count comes from the subquery, which counts the chat's yo_content rows with
        // content_read_flag = 1.
        if(c.getColumnIndex("unread_msg_num")!=-1){
            messageRecord.setFlag(c.getInt(c.getColumnIndex("unread_msg_num")));
        }else{
            messageRecord.setFlag(0);
        }
        if(c.getColumnIndex("max_send_time")!=-1){
            messageRecord.setStatus(c.getInt(c.getColumnIndex("max_send_time")));
        }else{
            messageRecord.setStatus(0);
        }
    }
    /**
     * Returns a new record even when no row matches, so an unknown chat gives default field values
     * rather than null; if several rows come back, each is bound into the same record and the last
     * one wins.
     */
    public MessageRecord queryChat(int login_uid,int chatid) {
        MessageRecord messageRecord = new MessageRecord();
        // The temp query computes the count and the latest send_time for this one chat; matching
        // that time back against yo_content picks the newest message, and group by c.chatid
        // collapses ties at the same send_time into one row. The left join keeps the chat even
        // when it has no messages, leaving the b columns null.
        String sql = "select "
                + " a.login_uid, "
                + " a.chatid, "
                + " a.chatname, "
                + " a.school_name, "
                + " a.avatar, "
                + " a.last_chat_time, "
                + " a.quit, "
                + " b.type, "
                + " b.content, "
                + " b.unread_msg_num, "
                + " b.max_send_time "
                + " from yo as a "
                + " left join (select "
                + "  c.chatid, "
                + " c.type, "
                + " c.content, "
                + " temp.unread_msg_num, "
                + " temp.max_send_time "
                + " from yo_content as c , "
                +" ( select count( case when ( content_read_flag = 1 ) then 1 else null end ) as unread_msg_num, chatid, max(send_time) as max_send_time from yo_content where login_uid= "+login_uid+" and chatid= "+chatid+" group by chatid "
                + " ) as temp "
                + " where c.login_uid = " + login_uid
                + " and c.send_time = temp.max_send_time and c.chatid = "+chatid
                + " group by c.chatid "
                + " ) as b "
                + " on a.chatid = b.chatid where a.login_uid= "+login_uid+" and a.chatid= "+chatid
                + " order by b.max_send_time desc, a.last_chat_time desc";
        // Read failures are printed and swallowed, and the finally block closes the cursor in
        // every case.
        Cursor c = db.rawQuery(sql, null);
        try {
            if (c.getCount() > 0) {
                while (c.moveToNext()) {
                    bindChat(messageRecord,c,login_uid);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }
        return messageRecord;
    }


    /**
     * Builds one MessageRecord per chat of the account; returns an empty list when there are no
     * chats or reading fails.
     */
    public ArrayList listChats(int login_uid) {

        ArrayList chats = new ArrayList();
        // Same join as queryChat but over all chats, so c.chatid = temp.chatid matches each
        // message to its own chat's latest time. SQLite sorts nulls below every value, so chats
        // without messages come after the others and are ranked among themselves by
        // last_chat_time.
        String sql = "select   "
                + " a.login_uid, "
                + " a.chatid, "
                + " a.chatname, "
                + " a.school_name, "
                + " a.avatar, "
                + " a.last_chat_time, "
                + " a.quit, "
                + " b.type, "
                + " b.content, "
                + " b.unread_msg_num, "
                + " b.max_send_time "
                + " from yo as a "
                + " left join (select      "
                + " c.chatid, "
                + " c.type, "
                + " c.content, "
                + " temp.unread_msg_num, "
                + " temp.max_send_time "
                + " from yo_content as c , "
                +" ( select count( case when ( content_read_flag = 1 ) then 1 else null end ) as unread_msg_num, chatid, max(send_time) as max_send_time from yo_content where login_uid= "+login_uid+" group by chatid "
                + ") "
                + " as temp "
                +" where c.login_uid = "+login_uid+" and c.send_time = temp.max_send_time and c.chatid = temp.chatid group by c.chatid "
                + " ) as b "
                + " on a.chatid = b.chatid where a.login_uid= "+login_uid+" order by b.max_send_time desc, a.last_chat_time desc";
        Cursor c = db.rawQuery(sql, null);
        try {
            if (c.getCount() > 0) {
                while (c.moveToNext()) {
                    MessageRecord chat = new MessageRecord();
                    bindChat(chat,c,login_uid);
                    chats.add(chat);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }
        return chats;
    }
    /**
     * A chat with quit = 1 and inform_flag = 0 is removed together with its messages and members,
     * keyed by ElevenApplication.userId rather than login_uid, and then skipped. Any other item
     * must carry chatid, or getInt throws and stops the loop with earlier items already written.
     */
    public void saveChats(int login_uid,JSONArray chats) throws JSONException {
        for (int i = 0; i < chats.length(); i++) {
            JSONObject list = (JSONObject) chats.get(i);
            if(list.has("quit")){
                if(list.getInt("quit")==1){
                    if(list.has("inform_flag")){
                        if(list.getInt("inform_flag")==0){
                            if(list.has("chatid")){
                                ElevenApplication.database.deleteYoChat(ElevenApplication.userId,list.getInt("chatid"));
                                ElevenApplication.database.deleteYoMessages(ElevenApplication.userId,list.getInt("chatid"));
                                ElevenApplication.database.deleteYoUsers(ElevenApplication.userId,list.getInt("chatid"));
                            }

                            continue;
                        }
                    }
                }
            }
            ContentValues values = new ContentValues();
            fillChatValues(values,list,login_uid);
            // Upsert by login_uid and chatid. For example, {chatid: 7, quit: 1, inform_flag: 1}
            // sets quit = 1 on an existing row 7 but inserts nothing when row 7 is absent.
            Boolean hasCt = hasChat(login_uid,list.getInt("chatid"));
            if (hasCt) {
                db.update("yo", values, "login_uid=? and chatid=? ",
                        new String[]{login_uid + "", list.getString("chatid")});
            } else if (!list.has("quit") || list.getInt("quit") != 1) {
                // a chat that has been quit is only updated, never inserted
                db.insert("yo", null, values);
            }
        }
    }
    /**
     * A query failure is printed and reported as false.
     */
    public Boolean hasChat(int login_uid, int chatid) {
        Boolean has = false;
        String sql = "select chatid from yo where login_uid=" + login_uid+" and chatid="+chatid;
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
    /**
     * Removes only the chat row; its messages and members stay unless they are deleted separately.
     */
    public void deleteChat(int login_uid, int chatid) {
        db.delete("yo", "login_uid=? and chatid=? ",
                new String[]{login_uid + "", chatid + ""});
    }
}
