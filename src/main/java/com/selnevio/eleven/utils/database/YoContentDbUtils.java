/*
 * Stores and reads one user's chat messages in the SQLite table yo_content, with most statements
 * filtered by login_uid and usually by chatid. Incoming JSON message objects are copied key by key
 * into ContentValues, with the JSON key milli_time written to the column send_milli_time. Before
 * inserting, rows are checked for duplicates on (login_uid, chatid, ccid) through existsMessage,
 * or on (login_uid, ccid) through hasCcid. content_read_flag 1 marks a row unread and 0 read: the
 * count methods look for 1, and markChatRead and markContentRead write 0. The paging queries
 * return at most 20 rows, newest first, after a send_time/send_milli_time position, and the caller
 * closes each returned cursor.
 */
package com.selnevio.eleven.utils.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.model.FileEntry;
import com.selnevio.eleven.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every method runs its statements directly on the db handle and none opens a transaction, so the
 * batch inserts commit row by row and keep the rows already written if a later item throws.
 */
public class YoContentDbUtils implements BbsDao2 {
	/**
	 * Set once by the constructor. This class never closes it, so the caller owns the handle's
	 * lifetime and must keep it open while methods are called.
	 */
	private SQLiteDatabase db;
	/**
	 * Log tag used by insertMessages and insertIfAbsent; saveMessage logs under the same literal
	 * text, written out inline.
	 */
	private final String tag = "DBYOContentUtils";

	/**
	 * last_insert_rowid() reports the rowid of the most recent successful insert on this
	 * connection, whatever table that was. Selecting it FROM yo_content gives one identical row
	 * per table row, and only the first is read. On an empty table the cursor has no row, getInt
	 * throws, the exception is caught, and 0 is returned.
	 */
	public  int lastInsertId() {
        String sql = "select last_insert_rowid() from yo_content";
        Cursor c = db.rawQuery(sql, null);
        int count = 0;
        try {
            c.moveToFirst();
            count = c.getInt(0);
        }catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(c!=null) {
                c.close();
            }
        }
        return count;
    }

    public YoContentDbUtils(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * Fills the values for one received message and is used only by insertReceived, which adds
     * content_read_flag itself. Keys missing from the JSON leave their columns unset, so the table
     * defaults apply to them.
     */
    private void putMessageValues(ContentValues values, JSONObject jsonData, int logInUID) throws JSONException {
        values.put("login_uid", logInUID);

        // getString turns a numeric chatid into text, so 12 passes the check and getInt then reads
        // 12. An empty string is skipped here because getInt would throw on it.
        if (jsonData.has("chatid") && !jsonData.getString("chatid").equals("")) {
            int cid = jsonData.getInt("chatid");
            values.put("chatid", cid);
        }

        if (jsonData.has("ccid")) {
            values.put("ccid", jsonData.getInt("ccid"));
        }
        if (jsonData.has("from_uid")) {
            values.put("from_uid", jsonData.getInt("from_uid"));
        }

        if (jsonData.has("type")) {
            values.put("type", jsonData.getInt("type"));
            // Type 2 rows start with voice_read_flag 1; markChatRead later resets that flag to 0.
            if (jsonData.getInt("type") == 2) {
                values.put("voice_read_flag", 1);
            }
        }
        if (jsonData.has("at_uid") && !jsonData.getString("at_uid").equals("")) {
            int at_uid = jsonData.getInt("at_uid");
            values.put("at_uid", at_uid);
        }
        if (jsonData.has("send_time")) {
            values.put("send_time", jsonData.getInt("send_time"));
        }
        if (jsonData.has("milli_time")) {
            values.put("send_milli_time", jsonData.getInt("milli_time"));
        }
        if (jsonData.has("content")) {
            values.put("content", jsonData.getString("content"));
        }

        if (jsonData.has("attachment")) {
            values.put("attachment", jsonData.getString("attachment"));
        }

        // to_uid is written only when the JSON lacks it, and then it takes the application's
        // current userId; a to_uid that is present in the JSON is not copied.
        if (!jsonData.has("to_uid")) {
            values.put("to_uid", ElevenApplication.userId);
        }

        // Splits the local clock into whole seconds and a millisecond remainder. For example,
        // 5000123 ms gives receive_time 5000 and receive_milli_time 123.
        long sysTime = System.currentTimeMillis();
        long receiveTime =
        // 收到yo的时间
        sysTime / 1000;
        long milliTime = sysTime % 1000;
        // 收到yo的时间(毫秒部分)
        values.put("receive_time", receiveTime);
        // The stored receive_milli_time is always the local millisecond part.
        values.put("receive_milli_time", milliTime);

        // 这条消息是否发送成功
        values.put("message_send_success", 0);

    }

    /**
     * 获取当前登录id的所有未读消息
     */
    public int countUnread(int logInUID) {
        // The whole select * result is built only so that getCount can report how many rows have
        // content_read_flag 1, which means unread.
        String sql = "select * from yo_content" + " where login_uid = "
                + logInUID + " and " + "content_read_flag" + " = 1";
        Cursor c = db.rawQuery(sql, null);
        int count = 0;
        try {
            count = c.getCount();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return count;
    }

    /**
     * 根据聊天ID获取与聊天相关的聊天消息，一页20条
     */
    public Cursor queryChatMessages(int logInUID, int chatID, long startTime,
                                    int startTimeMilli) {
        String sql = "";

        // A startTime of 0 means the first page, which is the newest 20 rows of the chat. Rows are
        // sorted by send_time, then receive_time, then receive_milli_time, and send_milli_time is
        // compared last.
        if (startTime == 0) {
            sql = "select * from "
                    + "yo_content"
                    + " where "
                    + "login_uid"
                    + "= "
                    + logInUID
                    + " and "
                    + "chatid"
                    + "= "
                    + chatID
                    + " order by "
                    + "send_time"
                    + " desc,"
                    + "receive_time"
                    + " desc,"
                    + "receive_milli_time"
                    + " desc,"
                    + "send_milli_time" + " desc limit 0,20";
        } else {
            // Later pages keep only rows strictly before (startTime, startTimeMilli). With
            // 500/300, a row at 499/999 and a row at 500/299 are kept, while a row at 500/300 is
            // excluded, so the row that marked the position is not returned twice.
            sql = "select * from "
                    + "yo_content"
                    + " where "
                    + "login_uid"
                    + "= "
                    + logInUID
                    + " and "
                    + "chatid"
                    + "= "
                    + chatID
                    + " and ("
                    + "send_time"
                    + "<"
                    + startTime
                    + " or ("
                    + "send_time"
                    + "="
                    + startTime
                    + " and "
                    + "send_milli_time"
                    + " <" + startTimeMilli
                    + ")) order by " + "send_time" + " desc,"
                    + "receive_time" + " desc,"
                    + "receive_milli_time" + " desc,"
                    + "send_milli_time" + " desc limit 0,20";
        }

        // The cursor is returned open and the caller must close it.
        Cursor c = db.rawQuery(sql, null);
        return c;
    }

    /**
     * 查询ccid是否存在
     */
    public Boolean hasCcid(int logInUID, int ccid) {
        // Matches the ccid in any chat of this user, whereas existsMessage also requires the
        // chatid to match.
        String sql = "select " + "chatid" + " from " + "yo_content"
                + " where "
                + "login_uid" + "=" + logInUID
                + " and "
                + "ccid" + "=" + ccid;
        Cursor csr = db.rawQuery(sql, null);
        try {
            if (csr.getCount() > 0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (csr != null) {
                csr.close();
            }
        }

        // Reached only when getCount throws, because both branches of the try return.
        return false;
    }

    /**
     * 插入通过用户同步获得的新消息
     * @throws JSONException
     */
    public ArrayList insertMessages(int logInUID,
                                    JSONArray inMsgArray, String thumb_hash_self,
                                    String self_thumb_ninepatch_hash, int currentChatId) throws JSONException {
        // Collects a FileEntry for each message that was actually inserted and belongs to
        // currentChatId. Messages that were skipped as duplicates, or that belong to other chats,
        // add nothing to the list.
        ArrayList<FileEntry> file_list = new ArrayList<FileEntry>();

        // A single ContentValues is reused for every item. values.clear() at the start of each
        // item stops columns from an earlier message leaking into a later row.
        ContentValues values = new ContentValues();

        for (int i = 0; i < inMsgArray.length(); i++) {
            JSONObject temp = inMsgArray.getJSONObject(i);
            values.clear();
            values.put("login_uid", logInUID);
            if (temp.has("content")) {
                values.put("content", temp.getString("content"));
            }
            if (temp.has("send_time")) {
                values.put("send_time", temp.getInt("send_time"));
            }
            if (temp.has("from_uid")) {
                values.put("from_uid", temp.getInt("from_uid"));
            }
            if (temp.has("at_uid") && !temp.getString("at_uid").equals("")) {
                int at_uid = temp.getInt("at_uid");
                values.put("at_uid", at_uid);
            }
            if (temp.has("chatid") && !temp.getString("chatid").equals("")) {
                int chat_id = temp.getInt("chatid");
                values.put("chatid", chat_id);
            }
            if (temp.has("type")) {

                // As in putMessageValues, a type 2 message starts with voice_read_flag 1.
                if (temp.getInt("type") == 2) {
                    values.put("voice_read_flag", 1);
                }
                values.put("type", temp.getInt("type"));
            }

            if (temp.has("milli_time")) {
                values.put("send_milli_time", temp.getInt("milli_time"));
            }
            if (temp.has("ccid")) {
                values.put("ccid", temp.getInt("ccid"));
            }
            if (temp.has("attachment")) {
                values.put("attachment", temp.getString("attachment"));
            }

            values.put("message_send_success", 0);
            // The message is stored as read (0) when it belongs to the open chat or was sent by
            // the logged-in user, and as unread (1) otherwise. Example: with login 5 and
            // currentChatId 7, a message from uid 42 in chat 9 gets 1. A missing chatid or
            // from_uid makes getInt throw here, which ends the loop with the earlier rows already
            // inserted.
            if (currentChatId == temp.getInt("chatid")) {
                values.put("content_read_flag", 0);
            } else {
                if (logInUID == temp.getInt("from_uid")) {
                    values.put("content_read_flag", 0);
                } else {
                    values.put("content_read_flag", 1);
                }

            }

            // The duplicate check queries the table before each insert. The chatid is read as text
            // and parsed, so a missing or non-numeric chatid throws before anything is inserted
            // for that item.
            if (!existsMessage(logInUID, Integer.parseInt(temp.getString("chatid")),
                    temp.getInt("ccid"))) {
                db.insert("yo_content", null, values);

                if (currentChatId == temp.getInt("chatid")) {
                    FileEntry file = new FileEntry();
                    // The FileEntry fields carry message columns. Status holds chatid, id holds
                    // ccid, name holds content, progress holds from_uid, speed holds type, bytes
                    // holds send_time and url holds attachment.
                    file.setFileStatus(temp.getInt("chatid"));
                    file.setFileId(values.getAsInteger("ccid").intValue());
                    file.setFileName(values.getAsString("content"));

                    // Compares the sender with ElevenApplication.userId rather than logInUID. An
                    // own message gets flags 20 and thumb_hash_self. Any other message gets flags
                    // 21, self_thumb_ninepatch_hash and a count of 1.
                    if (values.getAsInteger("from_uid") == ElevenApplication.userId) {
                        file.setFileFlags(20);
                        file.setFileHash(thumb_hash_self);
                    } else {
                        file.setFileFlags(21);
                        file.setFileHash(self_thumb_ninepatch_hash);
                        file.setFileCount(1);
                    }
                    file.setFileRetries(0);
                    file.setFileProgress(values.getAsInteger("from_uid"));
                    file.setFileSpeed(values.getAsInteger("type"));
                    file.setFileBytes(values.getAsInteger("send_time"));
                    file.setFileUrl(values.getAsString("attachment"));
                    file.setFilePath(values.getAsString("attachment_local"));

                    LogUtils.logInfo(tag,"------插入-----");
                    file_list.add(file);
                }
            }

        }
        return file_list;

    }

    /**
     * 删除发送失败的信息
     */
    public void deleteFailedSend(int logInUID, int currentChatId,
                                 int from_id, int sendTime) {

        LogUtils.logInfo(tag, "删除发送失败的信息Yo----"
                +"loginUid" + logInUID
                + "----chatId----" + currentChatId
                + "-----fromUid----" + from_id
                + "-----sendTime---" + sendTime);

        // Removes only rows that have ccid 0 and message_send_success 1 and that match this sender
        // and send_time exactly. The int arguments are bound as strings.
        db.delete("yo_content", "login_uid=? and ccid=0 and chatid=? and from_uid=? and message_send_success=1 and send_time=?", new String[]{
                logInUID+"",
                currentChatId+"",
                from_id+"",
                sendTime+""});
    }

    /**
     * 根据唯一id更新信息
     */
    public void updateById(int logInUID, int currentChatId, int chatBoxContentId, ContentValues cv) {

        // SQLite column names are case-insensitive, so chatId here matches the chatid column. _id
        // picks out one local row, and a wrong chat or login leaves that row unchanged.
        db.update("yo_content", cv,
                "login_uid=? and chatId=? and _id=?",
                new String[]{
                        logInUID
                                + "",
                        currentChatId+"",
                        chatBoxContentId+""});

    }

    /**
     * 插入新数据，如果这条数据存在，则更新
     * @throws JSONException
     */
    public void saveMessage(int logInUID, int chatBoxContentId,
                            int currentChatId, JSONObject jsonObject,
                            long system_time, long milli_time, String path) throws JSONException {
        // The receive time comes from the caller rather than the clock, and path is always written
        // to attachment_local.
        ContentValues values = new ContentValues();
        values.put("login_uid", logInUID);
        values.put("receive_time", system_time);
        values.put("receive_milli_time", milli_time);
        values.put("attachment_local", path);

        if (jsonObject.has("content")) {
            values.put("content", jsonObject.getString("content"));
        }
        if (jsonObject.has("send_time")) {
            values.put("send_time", jsonObject.getInt("send_time"));
        }
        if (jsonObject.has("from_uid")) {
            values.put("from_uid", jsonObject.getInt("from_uid"));
        }
        if (jsonObject.has("at_uid") && !jsonObject.getString("at_uid").equals("")) {
            values.put("at_uid", jsonObject.getInt("at_uid"));
        }
        if (jsonObject.has("chatid") && !jsonObject.getString("chatid").equals("")) {
            values.put("chatid", jsonObject.getInt("chatid"));
        }
        if (jsonObject.has("type")) {
            values.put("type", jsonObject.getInt("type"));
        }

        if (jsonObject.has("milli_time")) {
            values.put("send_milli_time", jsonObject.getInt("milli_time"));
        }
        if (jsonObject.has("ccid")) {
            values.put("ccid", jsonObject.getInt("ccid"));
        }

        if (jsonObject.has("attachment")) {
            values.put("attachment", jsonObject.getString("attachment"));
        }

        values.put("message_send_success", 0);
        // 列表里需要更新的是自己发送的数据
        if (jsonObject.getInt("from_uid") == logInUID
                && jsonObject.getInt("chatid") == currentChatId) {
            LogUtils.logInfo("DBYOContentUtils","更新自己发送的那一条信息---" + chatBoxContentId);
            db.update("yo_content", values,
                    "_id=? and login_uid=? and chatid=?",
                    new String[]{chatBoxContentId + "",
                            logInUID
                                    + "",
                            currentChatId + ""});

        } else {
            // This lookup uses currentChatId rather than the JSON chatid, and it requires ccid to
            // be present. A match updates the rows with that ccid, and no match inserts a new row.
            if (existsMessage(logInUID, currentChatId,
                    jsonObject.getInt("ccid")) == true) {// 列表中不是自己发送的数据，进行更新
                LogUtils.logInfo("DBYOContentUtils","更新数据库中已有的信息");
                db.update("yo_content", values,
                        "login_uid=? and chatid=? and ccid=?",
                        new String[]{
                                logInUID + "",
                                currentChatId + "",
                                jsonObject.getInt("ccid") + ""});

            } else {// 插入数据库中没有的信息
                LogUtils.logInfo("DBYOContentUtils","插入数据库中没有的信息");
                db.insert("yo_content", null, values);

            }
        }

    }

    /**
     * Builds a row from a map of loosely typed values using toString. from_uid, chatid, type and
     * ccid go through Integer.parseInt, which throws NumberFormatException on non-numeric text,
     * while send_time is stored as text. No duplicate check, read flag or send flag is applied,
     * and the map key local_attachment is written to attachment_local.
     */
    public void insertFromMap(int logInUID, HashMap cursor) {
        ContentValues values = new ContentValues();

        values.put("login_uid", logInUID);
        if (cursor.containsKey("content")) {
            values.put("content", cursor.get("content").toString());
        }
        if (cursor.containsKey("send_time")) {
            values.put("send_time", cursor.get("send_time").toString());
        }
        if (cursor.containsKey("from_uid")) {
            values.put("from_uid", Integer.parseInt(cursor.get("from_uid").toString()));
        }
        if (cursor.containsKey("chatid")) {
            values.put("chatid", Integer.parseInt(cursor.get("chatid").toString()));
        }
        if (cursor.containsKey("type")) {
            values.put("type", Integer.parseInt(cursor.get("type").toString()));
        }

        if (cursor.containsKey("ccid")) {
            values.put("ccid", Integer.parseInt(cursor.get("ccid").toString()));
        }

        if (cursor.containsKey("local_attachment")) {
            values.put("attachment_local", cursor.get("local_attachment").toString());
        }

        db.insert("yo_content", null, values);

    }

    /**
     * 插入已经收到的消息
     * @throws JSONException
     */
    public void insertReceived(int logInUID, JSONArray jsonPostContent) throws JSONException {

        for (int i = 0; i < jsonPostContent.length(); i++) {
            // The cast throws ClassCastException when an array element is not a JSON object.
            JSONObject jsonData = (JSONObject) jsonPostContent.get(i);
            ContentValues values = new ContentValues();
            putMessageValues(values, jsonData, logInUID);
            // Skips any ccid the user already has in any chat. Both ccid and from_uid are
            // required, or getInt throws and the remaining items are not processed.
            if (!hasCcid(logInUID, jsonData.getInt("ccid"))) {
                // The user's own messages are stored as read (0) and all others as unread (1).
                // There is no open-chat exception here, unlike insertMessages.
                if (jsonData.getInt("from_uid") == ElevenApplication.userId) {
                    values.put("content_read_flag", 0);
                } else {
                    values.put("content_read_flag", 1);
                }
                db.insert("yo_content", null, values);
            }

        }

    }

    /**
     * 查询消息是否已经存在
     */
    public boolean existsMessage(int logInUID, int channelID, int ccid) {
        // Only ccid is fetched, because just the row count matters. The three ints are bound as
        // strings.
        Cursor cursor = db.query("yo_content", new String[]{"ccid"},
                "login_uid=? and " + "chatid" + "=? and " + "ccid" + "=?",
                new String[]{
                        logInUID + "",
                        channelID
                                + "", ccid
                + ""}, null, null, null);
        try {
            int count = cursor.getCount();
            if (count > 0) {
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

    /**
     * 根据聊天ID获取与聊天相关的聊天消息，一页20条
     */
    public Cursor queryChatMessagesPage(int logInUID, int chatID, long startTime,
                                        int startTimeMilli) {
        String sql = "";

        // Builds the same two queries as queryChatMessages. The first page is requested with
        // startTime 0, and later pages pass the send_time and send_milli_time of the oldest row
        // seen so far.
        if (startTime == 0) {
            sql = "select * from "
                    + "yo_content"
                    + " where "
                    + "login_uid" + "= " + logInUID + " and "
                    + "chatid" + "= " + chatID
                    + " order by "
                    + "send_time" + " desc,"
                    + "receive_time" + " desc,"
                    + "receive_milli_time" + " desc,"
                    + "send_milli_time" + " desc limit 0,20";
        } else {
            sql = "select * from " + "yo_content"
                    + " where "
                    + "login_uid" + "= " + logInUID + " and "
                    + "chatid" + "= " + chatID + " and ("
                    + "send_time" + "<" + startTime
                    + " or (" + "send_time" + "=" + startTime + " and "
                    + "send_milli_time" + " <" + startTimeMilli + "))"
                    + " order by " + "send_time" + " desc,"
                    + "receive_time" + " desc," + "receive_milli_time"
                    + " desc,"
                    + "send_milli_time"
                    + " desc limit 0,20";
        }

        Cursor c = db.rawQuery(sql, null);

        return c;

    }

    public void deleteChatMessages(int loginId, int chatId) {
        // Removes every message of the chat for this login, whatever the read or send flags are.
        db.delete("yo_content", "login_uid=? and chatid=? ", new String[]{
                loginId + "",
                chatId + ""});
    }

    /**
     * 将该条消息设置为已读
     */
    public void markChatRead(int logInUID, int ccid, int chatId) {
        // Clears both the voice and content read flags on the rows with this ccid in the chat.
        ContentValues values = new ContentValues();
        values.put("voice_read_flag", 0);
        values.put("content_read_flag", 0);
        db.update("yo_content", values, "login_uid=? and ccid=? and chatid=?",
                new String[]{
                        logInUID + "",
                        ccid + "", chatId
                + ""});

    }

    /**
     * 插入消息，已存在的消息不插入
     * @throws JSONException
     */
    public void insertIfAbsent(int logInUID, JSONArray inMsgArray) throws JSONException {

        // Differs from insertMessages in three ways. Every row is stored read (0), type 2 rows get
        // voice_read_flag 0, and nothing is returned.
        ContentValues values = new ContentValues();
        for (int i = 0; i < inMsgArray.length(); i++) {
            JSONObject temp = inMsgArray.getJSONObject(i);
            values.clear();
            values.put("login_uid", logInUID);
            if (temp.has("content")) {
                values.put("content", temp.getString("content"));
            }
            if (temp.has("send_time")) {
                values.put("send_time", temp.getInt("send_time"));
            }
            if (temp.has("from_uid")) {
                values.put("from_uid", temp.getInt("from_uid"));
            }
            if (temp.has("at_uid") && !temp.getString("at_uid").equals("")) {
                values.put("at_uid", temp.getInt("at_uid"));
            }
            if (temp.has("chatid") && !temp.getString("chatid").equals("")) {
                values.put("chatid", temp.getInt("chatid"));
            }
            if (temp.has("type")) {

                if (temp.getInt("type") == 2) {
                    values.put("voice_read_flag", 0);
                }
                values.put("type", temp.getInt("type"));
            }

            if (temp.has("milli_time")) {
                values.put("send_milli_time", temp.getInt("milli_time"));
            }
            if (temp.has("ccid")) {
                values.put("ccid", temp.getInt("ccid"));
            }

            if (temp.has("attachment")) {
                values.put("attachment", temp.getString("attachment"));
            }

            values.put("message_send_success", 0);
            values.put("content_read_flag", 0);

            // An empty chatid is tolerated when the values are filled, but Integer.parseInt throws
            // on it here, so that item ends the loop.
            if (!existsMessage(logInUID, Integer.parseInt(temp.getString("chatid")),
                    temp.getInt("ccid"))) {
                db.insert("yo_content", null, values);

            } else {
                LogUtils.logInfo(tag,"不插入数据库");
            }

        }

    }

    /**
     * 判断除了当前的聊天，是不是还有其他的未读的消息
     */
    public int countUnreadOtherChats(int logInUID, int currentChatId) {
        // Counts unread rows outside the open chat. Example: with currentChatId 7, unread rows in
        // chats 7, 9 and 9 give 2.
        String sql = "select * from " + "yo_content" + " where "
                + "login_uid" + " = " + logInUID + " and "
                + "content_read_flag" + " = 1" + " and " + "chatid"
                + " != " + currentChatId;
        Cursor c = db.rawQuery(sql, null);
        int count = 0;
        try {
            count = c.getCount();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return count;
    }

    public void markContentRead(int loginUid, int chatId) {
        ContentValues values = new ContentValues();
        // Marks every row of the chat read but leaves voice_read_flag unchanged, unlike
        // markChatRead.
        values.put("content_read_flag", 0);
        db.update("yo_content", values,
                "login_uid=? and chatid=?",
                new String[]{loginUid+"",
                        chatId+""});
    }

    /**
     * Messages of the chat sent strictly after sendTime, oldest first. The caller closes the cursor.
     */
    public Cursor queryMessagesAfter(int logInUID, int chatId, long sendTime) {
        // A null projection returns all columns. The ordering uses send_milli_time to break ties
        // between rows that share the same send_time second.
        return db.query("yo_content", null, "login_uid=? and chatid=? and send_time>?",
                new String[]{logInUID + "", chatId + "", sendTime + ""}, null, null,
                "send_time asc, send_milli_time asc");
    }

    /**
     * Sets one column of the message found by ccid; value is stored as text.
     */
    public void updateMessageField(int ccid, int logInUID, int chatId, String field, String value) {
        ContentValues cv = new ContentValues();
        // field is used directly as a column name. Every row with this ccid in the chat is
        // changed, and no match writes nothing.
        cv.put(field, value);
        db.update("yo_content", cv, "ccid=? and login_uid=? and chatid=?",
                new String[]{ccid + "", logInUID + "", chatId + ""});
    }
}
