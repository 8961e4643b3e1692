package com.selnevio.eleven.utils.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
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
 * Data access for the chat, chat_user, chat_user_content and personal tables. Every query and
 * write is scoped by login_uid, so several accounts can share one database without seeing each
 * other's rows.
 */
public class DBChatUtils implements BbsDao2 {

	private final String tag = "DBChatUtils";
	private SQLiteDatabase db;
	
	public DBChatUtils(SQLiteDatabase db){
		this.db = db;
	}
	
	/**
	 * Returns one page of at most 20 messages, newest first. The caller owns the returned cursor
	 * and must close it.
	 */
	public Cursor getChatMessagesPage(int loginUid, int chatId,long lastTime, int lastMilliTime){
		//翻页获取聊天信息
		Cursor cursor  = null;
		// A lastTime of 0 means there is no previous page, so the newest 20 rows are returned.
		if(lastTime == 0){
			String sql = "select * from chat_user_content where login_uid= "+loginUid+" and chatid= "+chatId+" order by send_time desc,receive_time desc,receive_mill_time desc,send_milli_time desc limit 0,20";
			cursor = db.rawQuery(sql, null);
		}else{
			// Continues strictly before the (send_time, send_milli_time) pair of the last row
			// already shown. For example, lastTime=1000 and lastMilliTime=500 returns rows with
			// send_time 999 or lower, plus rows at 1000 with send_milli_time below 500.
			String sql ="select * from chat_user_content where login_uid= "+loginUid+" and chatid= "+chatId+" and (send_time<"+lastTime+" or (send_time="+lastTime+" and send_milli_time <"+lastMilliTime+")) order by send_time desc,receive_time desc,receive_mill_time desc,send_milli_time desc limit 0,20";
			cursor = db.rawQuery(sql, null);
		}
		return cursor;
	}

	/**
	 * column is placed into the SQL text as it is, so it must be a column name of the chat table.
	 * Returns 0 when no row matches or the read throws. If several rows match, the last one read
	 * wins.
	 */
	public int getChatIntColumn(int chatId, int loginUid, String column){
		//读取chat表中某一整数列的值
		String sql = "select "+column+" from chat where login_uid="+loginUid+" and chatid="+chatId;
		Cursor cursor = db.rawQuery(sql, null);
		int value = 0;
		try{
			while(cursor.moveToNext()){
				value = cursor.getInt(cursor.getColumnIndex(column));
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return value;
	}

	/**
	 * Returns the largest value of column for uid, or 0 when uid has no row.
	 */
	public long getLatestPersonalValue(int uid, String column){
		//按该列降序取personal表中的第一条
		Cursor cursor = db.query("personal", new String[]{column}, "uid=?",
				new String[]{uid+""}, null, null, column+" desc");
		try{
			if(cursor.moveToNext()){
				return cursor.getLong(cursor.getColumnIndex(column));
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return 0;
	}

	/**
	 * topic must be non-null, because it is serialized into the topic column as JSON text.
	 */
	@Override
	public void saveChat(int loginUid, int uid, JSONObject chat, JSONArray topic)
			throws JSONException {
		ContentValues cv = new ContentValues();
		cv.put("login_uid", loginUid);
		if(chat.has("chatid")){
			cv.put("chatid", chat.getInt("chatid"));
		}
		
		if(chat.has("create_uid")){
			cv.put("create_uid", chat.getInt("create_uid"));
		}
		cv.put("another_uid", uid);
		
		if(chat.has("chatname")){
			cv.put("chat_name", chat.getString("chatname"));
		}
		
		if(chat.has("avatar")){
			cv.put("avatar", chat.getString("avatar"));
		}
 
		if (chat.has("type")) {
			cv.put("type", chat.getInt("type"));
		}
		
		if (chat.has("create_time")) {
			cv.put("create_time", chat.getInt("create_time"));
			cv.put("update_time", chat.getInt("create_time"));
		}

		//将json数组转化为json字符串
		cv.put("topic", topic.toString());

		// A valid_period of -1 marks a permanent chat. It is stored as the text "-1", which is the
		// form getChats and getPermanentChatId match on.
		if (chat.has("valid_period")) {
			long validTime = chat.getInt("valid_period");
			if(validTime == -1){
				cv.put("valid_period", "-1");
			}else{
				cv.put("valid_period", validTime);
				// The stop time is in seconds: now plus valid_period. For example, valid_period
				// 3600 at now=1000 s gives chat_stop_time 4600.
				cv.put("chat_stop_time", validTime + System.currentTimeMillis() / 1000);
			}
		}
		
		// This is an upsert keyed by login_uid and chatid. chatid is read here without a has()
		// check, so a chat object without it throws JSONException before anything is written.
		if (hasChat(loginUid, chat.getInt("chatid"))) {
			LogUtils.logInfo(tag, "chat表更新-----------------------111111");
			db.update("chat", cv, "login_uid=? and chatid=?", new String[] { loginUid+"", chat.getInt("chatid")+"" });
		} else {
			LogUtils.logInfo(tag, "chat表插入-----------------------00000");
			db.insert("chat", null, cv);
		}
	}
	
	
	/**
	 * Reads from the nested "config" and "chat" objects. Nothing is written unless "chat" is
	 * present.
	 */
	public void saveChatConfig(int login_uid, JSONObject chatConfig) throws JSONException{
		ContentValues cv=  new ContentValues();
		cv.put("login_uid", login_uid);
		
		if(chatConfig.has("config")){
			JSONObject jObjConfig = chatConfig.getJSONObject("config");
			if(jObjConfig.has("no_push_flag")){
				cv.put("no_push_flag", jObjConfig.getInt("no_push_flag"));
			}
			if(jObjConfig.has("black_flag")){
				cv.put("black_flag", jObjConfig.getInt("black_flag"));
			}
		}
		
		if(chatConfig.has("update_time")){
			cv.put("update_time", chatConfig.getInt("update_time"));
		}
		
		if(chatConfig.has("chat")){
			JSONObject jObjChat = chatConfig.getJSONObject("chat");
			
			if(jObjChat.has("create_time")){
				cv.put("create_time", jObjChat.getInt("create_time"));
			}
			
			if(jObjChat.has("chatid")){
				cv.put("chatid", jObjChat.getInt("chatid"));
			}
			
			if(jObjChat.has("type")){
				cv.put("type", jObjChat.getInt("type"));
			}
			
			if(jObjChat.has("create_uid")){
				cv.put("create_uid", jObjChat.getInt("create_uid"));
			}
			
			if(jObjChat.has("avatar")){
				cv.put("avatar", jObjChat.getString("avatar"));
			}
			
			if(jObjChat.has("chatname")){
				cv.put("chat_name", jObjChat.getString("chatname"));
			}
		
			if (jObjChat.has("valid_period")) {
				long validTime = jObjChat.getInt("valid_period");
				if(validTime == -1){
					cv.put("valid_period", "-1");
				}else{
					cv.put("valid_period", validTime);
					cv.put("chat_stop_time", validTime + System.currentTimeMillis() / 1000);
				}
			}

			
			// Same upsert key as saveChat. The nested chat object must carry chatid.
			if (hasChat(login_uid, jObjChat.getInt("chatid"))) {
				LogUtils.logInfo(tag, "chat表更新-----------------------111111");
				db.update("chat", cv, "login_uid=? and chatid=?", new String[] { login_uid+"", jObjChat.getInt("chatid")+"" });
			} else {
				db.insert("chat", null, cv);
			}
		}
	}
	
	/**
	 * Both uid and chatid are required here for the existence check, even though the puts above
	 * guard them with has().
	 */
	public void saveChatUserList(int login_uid, JSONObject chatUserList) throws JSONException{

			if(chatUserList.has("chatuser")){
				JSONArray chatuser = chatUserList.getJSONArray("chatuser");	
				JSONObject jObjChatUser ;
				ContentValues cv = new ContentValues();

				for(int i=0; i<chatuser.length(); i++){
					jObjChatUser = (JSONObject) chatuser.get(i);
					cv.clear();
					cv.put("login_uid", login_uid);
					if(jObjChatUser.has("avatar")){
						cv.put("avatar", jObjChatUser.getString("avatar"));
					}
				
					if(jObjChatUser.has("uid")){
						cv.put("uid", jObjChatUser.getString("uid"));	
					}
				
					if(jObjChatUser.has("chatid")){
						cv.put("chatid", jObjChatUser.getString("chatid"));
					}
				
					if(jObjChatUser.has("name")){
						cv.put("name", jObjChatUser.getString("name"));
					}
					
					if (hasChatUser(login_uid, jObjChatUser.getInt("uid"),jObjChatUser.getInt("chatid"))) {
						LogUtils.logInfo(tag, "更新chatUser-----0000000000-----------");
						db.update("chat_user", cv, 
								"login_uid=? and uid=? and chatid=?",
								new String[] { login_uid+"", jObjChatUser.getInt("uid")+"", jObjChatUser.getInt("chatid")+"" });
					} else {
						db.insert("chat_user", null, cv);
					}
				}
			}
		
	
	}

	
	@Override
	public void deleteChat(int login_uid, int chatid) {
		db.delete("chat", "login_uid=? and chatid=?", new String[]{login_uid+"",chatid+""});
	}

	@Override
	public void deleteChatMessages(int login_uid, int chatid) {
		db.delete("chat_user_content", "login_uid=? and chatid=?", new String[]{login_uid+"",chatid+""});

	}

	public boolean hasChat(int login_uid, int chat_id) {
		String[] columns = new String[] { "chatid" };
		Cursor cursor = db.query("chat", columns,
				"login_uid=? and chatid=?",
				new String[] { login_uid+"", chat_id+"" }, null, null, null);

		int count = cursor.getCount();
		cursor.close();

		if (count > 0) {
			return true;
		}
		return false;
	}

	/**
	 * Every entry must have avatar, uid, chatid and name. A missing field throws JSONException and
	 * stops the loop, and entries already written stay written.
	 */
	@Override
	public void saveChatUsers(int loginUid, JSONArray chatusers) throws JSONException {
		//更新群里成员名字
		for(int i=0;i<chatusers.length();i++){
			JSONObject jObjChatUser = chatusers.getJSONObject(i);
			ContentValues cv = new ContentValues();
			
			cv.put("login_uid", loginUid);
			cv.put("avatar", jObjChatUser.getString("avatar"));
			cv.put("uid", jObjChatUser.getInt("uid"));	
			cv.put("chatid", jObjChatUser.getInt("chatid"));
			cv.put("name", jObjChatUser.getString("name"));
			if(hasChatUser(loginUid, jObjChatUser.getInt("uid"),jObjChatUser.getInt("chatid"))){
				LogUtils.logInfo(tag, "更新chatUser-----0000000000-----------");
				db.update("chat_user", cv, 
						"login_uid=? and uid=? and chatid=?",
						new String[] { loginUid+"", jObjChatUser.getInt("uid")+"", jObjChatUser.getInt("chatid")+"" });
			}
			else{
				LogUtils.logInfo(tag, "插入chatUser-----111111111-----------");
				db.insert("chat_user", null, cv);
			}
		}
		
	}

	@Override
	public boolean hasChatUser(int loginUid, int uid, int chatId) {
		String[] columns = new String[] { uid+"" };
		Cursor cursor = db.query("chat_user", columns,
				"login_uid=? and uid=? and chatid=?",
				new String[] { loginUid+"", uid+"", chatId+"" }, null, null,
				null);
		try{
			if (cursor.getCount() > 0) {
				return true;
			}
		
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return false;
	}

	@Override
	public void updateChatTopic(String topic, int loginUid, int chatId) {
		ContentValues cv = new ContentValues();
		cv.put("topic", topic);
		LogUtils.logInfo(tag, "更新topic字段-----------"+topic.length());
		db.update("chat", cv, 
				"login_uid=? and chatid=?", 
				new String[]{loginUid+"",chatId+""});
	}

	@Override
	public int getUpdateTime(int loginUid, int chatId) {
			String[] columns = new String[] { "update_time" };
			Cursor cursor = db.query("chat", columns,
					"login_uid=? and chatid=?",
					new String[] { loginUid+"", chatId+"" }, null, null, null);
			int result = 0;
			while(cursor.moveToNext()){
				result = cursor.getInt(cursor.getColumnIndex("update_time"));
			}
			cursor.close();
		return result;
	}

	/**
	 * Lists only permanent chats, those whose valid_period equals "-1". The caller closes the
	 * cursor.
	 */
	@Override
	public Cursor getChats(int loginUid) {
		
		String[] args = new String[]{loginUid+"","-1"};
		String[] columns = new String[] { "chatid", "chat_name",
				"avatar", "create_uid", "another_uid"};
		Cursor cursor = db.query("chat", columns,
				"login_uid=? and valid_period=?",
				args, null, null, null);
		return cursor;
	
	}



	/**
	 * Messages strictly after createTime, in no guaranteed order.
	 */
	@Override
	public Cursor getChatMessages(int loginUid, int chatId, long createTime) {
		String sql = "select * from chat_user_content where login_uid="+loginUid+" and chatid="+chatId+" and send_time>"+createTime; 
		Cursor cursor = db.rawQuery(sql, null);
		return cursor;
	}

	/**
	 * For each chat, returns the rows at that chat's highest send_time. Two messages with the same
	 * highest send_time both come back.
	 */
	@Override
	public Cursor getLatestMessagesPerChat(int loginUid) {
		String sql ="select chat_user_content.* from chat_user_content"
				+",(select chatid,MAX(send_time) as max_send_time from chat_user_content"
				+" where login_uid="+loginUid
				+" group by chatid) as temp where chat_user_content.chatid=temp.chatid and chat_user_content.send_time=temp.max_send_time"
				+" and chat_user_content.login_uid=?";
		Cursor cursor = db.rawQuery(sql, new String[] { loginUid + "" });
		return cursor;
	}

	/**
	 * info_flag=1 marks an unread message. Chats with no unread messages are absent from the
	 * result rather than reported as 0.
	 */
	@Override
	public Cursor getUnreadCounts(int loginUid) {
		String sql = "select chatid,count(*) AS num_unread from chat_user_content"
				+" where login_uid="+loginUid
				+" and info_flag=1 group by chatid";
		Cursor cursor = db.rawQuery(sql, null);
		return cursor;
	}

	/**
	 * Returns 0 when the chat has no unread messages.
	 */
	@Override
	public int getUnreadCount(int loginUid, int chatId) {
		String sql = "select chatid,count(*) AS num_unread from chat_user_content"
				+" where login_uid="+loginUid
				+" and chatid="+chatId
				+" and info_flag=1 group by chatid";
		int count = 0;
		Cursor cursor = db.rawQuery(sql, null);
		try{
			if(cursor.getCount() > 0){
				while(cursor.moveToNext()){
					count = cursor.getInt(cursor.getColumnIndex("num_unread"));
				}
			}else{
				count = 0;
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return count;
	}

	/**
	 * Summarizes the newest message with from_uid '0' in the chat whose id is the negated login
	 * uid. Returns "" when there is none.
	 */
	@Override
	public String getLastMessageSummary(int loginUid) {
		// For example, loginUid 42 reads chatid -42.
		String sql ="select * from chat_user_content where login_uid="+loginUid
				+" and chatid="+-(loginUid)+" and from_uid='0' order by "
				+"send_time desc,receive_time desc,"
				+"receive_mill_time desc,send_milli_time desc limit 1";
		
		String message = "";
		Cursor cursor = db.rawQuery(sql, null);
		try{
			if(cursor.getCount() > 0){
				while(cursor.moveToNext()){
					int type = cursor.getInt(cursor.getColumnIndex("type"));
					
					// Type 1 shows its text. Types 2 and 3 map to fixed placeholder strings, and
					// any other type leaves "".
					if(type == 1){
						message = cursor.getString(cursor.getColumnIndex("content"));	
						// Text longer than 10 characters is cut to its first 9 plus "...". A
						// 15-character text becomes 12 characters.
						if(message.length()>10){
							message = message.substring(0, 9);
							message += "...";						
						}
					}
					else if(type == 2){
						message = "11分君说了一段[语音]";
					}
					else if(type == 3){
						message = "11分君发来一张[图片]";
					}

				}	
			}else{
				message = "";
			}
			
		}catch (Exception e){
			e.printStackTrace();
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return message;
	}
	
	/**
	 * like_flag is only ever set to 1 here, never cleared.
	 */
	public void setLikeFlag(int loginUid, int chatId){
		ContentValues cv = new ContentValues();
		cv.put("like_flag", 1);
		db.update("chat", cv, "login_uid=? and chatid=?", new String[]{loginUid+"",chatId+""});
	}

	public void deletePushMessages(int login_uid, int chatid) {
		db.delete("chat_user_content", "login_uid=? and push_message=1 and chatid=?", new String[]{login_uid+"",chatid+""});
	
	}

	public int getPermanentChatId(int loginUid) {
		String sql = "select chatid from chat where login_uid="+loginUid+" and valid_period='-1'";
		Cursor cursor = db.rawQuery(sql, null);
		int chatId = 0;
		try{
			// If several permanent chats exist, the first row returned wins. Returns 0 when there
			// is none.
			if(cursor.getCount() > 0 && cursor.moveToNext()){
				chatId = cursor.getInt(cursor.getColumnIndex("chatid"));
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return chatId;
	}


	/**
	 * Marks every message of the chat as read.
	 */
	public void clearUnreadFlag(int loginUid, int chatId) {
		ContentValues cv = new ContentValues();
		cv.put("info_flag", 0);
		db.update("chat_user_content", cv, "login_uid=? and chatid=?", 
				new String[]{loginUid+"",chatId+""});
		
	}

	/**
	 * Only removes rows with ccid 0 and message_send_success_or_fail=1 at exactly this send_time,
	 * so acknowledged rows are never touched.
	 */
	public void deleteFailedMessages(int login_uid, int chatId, int fromUid, int sendTime) {
	
		LogUtils.logInfo(tag, "删除发送失败的信息----loginUid"+login_uid+"----chatId----"+chatId+"-----fromUid----"+fromUid+"-----sendTime---"+sendTime);
		db.delete("chat_user_content",  "login_uid=? and ccid=0 and chatid=? and from_uid=? and message_send_success_or_fail=1 and send_time=?", 
				new String[]{login_uid+"",chatId+"",fromUid+"",sendTime+""});
	}


	/**
	 * Entries with quit=1 remove the chat, its members and its messages. Other entries are stored
	 * only when type is 1.
	 */
	@Override
	public void updateChatsFromArray(int loginUid, JSONArray chats)
			throws JSONException {
		for(int i=0;i<chats.length();i++){
			JSONObject chat = chats.getJSONObject(i);
			if(chat.has("quit") && chat.getInt("quit") == 1){
				//已退出的聊天：删除聊天、成员和消息
				deleteChat(loginUid, chat.getInt("chatid"));
				deleteChatUsers(loginUid, chat.getInt("chatid"));
				deleteChatMessages(loginUid, chat.getInt("chatid"));			}
			else{
				// type is required on every entry that did not quit; a missing type throws
				// JSONException.
				if(chat.getInt("type") == 1){
					ContentValues cv = new ContentValues();
					cv.put("login_uid", loginUid);
		
					if(chat.has("chatid")){
						cv.put("chatid",chat.getInt("chatid"));
					}
		
					if(chat.has("create_uid")){
						cv.put("create_uid", chat.getInt("create_uid"));
					}
		
					if(chat.has("chatname")){
						cv.put("chat_name", chat.getString("chatname"));
					}
		
					if(chat.has("avatar")){
						cv.put("avatar", chat.getString("avatar"));
					}
		
					if(chat.has("create_time")){
						cv.put("create_time", chat.getInt("create_time"));
					}
					if(chat.has("type")){
						cv.put("type", chat.getInt("type"));
					}
					
					if (chat.has("valid_period")) {
						long validTime = chat.getInt("valid_period");
						if(validTime == -1){
							cv.put("valid_period", "-1");
						}else{
							cv.put("valid_period", validTime);
							cv.put("chat_stop_time", validTime + System.currentTimeMillis() / 1000);
						}
					}else{
						// With no valid_period given, the chat is stored as permanent.
						cv.put("valid_period", "-1");
					}
				
					
					if (hasChat(loginUid, chat.getInt("chatid"))) {
						LogUtils.logInfo(tag, "chat表更新-----------------------111111");
						db.update("chat", cv, "login_uid=? and chatid=?", new String[] { loginUid+"", chat.getInt("chatid")+"" });
					}else {
						LogUtils.logInfo(tag, "chat表插入-----------------------00000");
						db.insert("chat", null, cv);
					}		
				}
			}			
		}	
	}

	public void insertRow(ContentValues cv) {
		db.insert("chat_user_content", null, cv);
	}

	public void insertContent(ContentValues cv) {
		db.insert("chat_user_content", null, cv);
	}

	/**
	 * Inserts server messages not yet stored. It returns a FileEntry for each newly inserted
	 * message that belongs to chatId, the chat passed in by the caller.
	 */
	public ArrayList insertMessages(int login_uid,JSONArray messages,String imgPath,String audioPath, int chatId) throws JSONException{
		ArrayList filesList = new ArrayList();
		ContentValues cv = new ContentValues();
		for(int i =0 ;i<messages.length();i++){
			JSONObject chatentry = messages.getJSONObject(i);
			cv.clear();
						
			cv.put("login_uid", login_uid);
			
			if(chatentry.has("content")){
				cv.put("content", chatentry.getString("content"));
			}
			
			if(chatentry.has("send_time")){
				cv.put("send_time", chatentry.getInt("send_time"));
			}

			if(chatentry.has("from_uid")){
				cv.put("from_uid", chatentry.getInt("from_uid"));
			}
			
			if(chatentry.has("at_uid") && !(chatentry.getString("at_uid").equals(""))){
				cv.put("at_uid", chatentry.getInt("at_uid"));
			}
			
			if(chatentry.has("chatid") && !(chatentry.getString("chatid").equals(""))){
				cv.put("chatid", chatentry.getInt("chatid"));
			}
				
			if(chatentry.has("type")){
				// Voice messages arriving through this path get voice_read_flag 1.
				if(chatentry.getInt("type") == 2){
					cv.put("voice_read_flag", 1);
				}

				cv.put("type", chatentry.getInt("type"));
			}
			
			if(chatentry.has("milli_time")){
				//将信息准确到milliseconds
				cv.put("send_milli_time",chatentry.getInt("milli_time"));
			}
			
			if(chatentry.has("ccid")){
				cv.put("ccid",chatentry.getInt("ccid"));
			}
			
			// Every entry needs chatid and ccid, because the duplicate check below reads both
			// without a has() check.
			if(chatentry.has("attachment")){
				cv.put("attachment",chatentry.getString("attachment"));	
			}
			
			cv.put("message_send_success_or_fail",0);
			
			// Messages in chatId, or sent by the login user, are stored as read (info_flag 0). All
			// others count as unread (1).
			if(chatId == chatentry.getInt("chatid")){
				cv.put("info_flag", 0);
			}else{
				if(login_uid == chatentry.getInt("from_uid")){
					cv.put("info_flag", 0);
				}else{
					cv.put("info_flag", 1);
				}
			
			}
			//从jsonarray逐条插入，那么同chatId内数据库就会存在重复的 chatid+ccid，因此先判断表里是否存在
			if(!hasMessage(login_uid, Integer.parseInt(chatentry.getString("chatid")), chatentry.getInt("ccid"))){
				db.insert("chat_user_content", null, cv);
				if(chatId == chatentry.getInt("chatid")){
					// The FileEntry fields carry message values: status=chatid, id=ccid,
					// name=content, progress=from_uid, speed=type, bytes=send_time,
					// url=attachment.
					FileEntry fileEntry = new FileEntry();
					fileEntry.setFileStatus(chatentry.getInt("chatid"));
					fileEntry.setFileId(cv.getAsInteger("ccid"));
					fileEntry.setFileName(cv.getAsString("content"));
					// from_uid must have been put above, otherwise unboxing it throws. Flags 20
					// with imgPath mark the current user's own message; flags 21 with audioPath
					// mark anyone else's.
					if(cv.getAsInteger("from_uid") == ElevenApplication.userId){
						fileEntry.setFileFlags(20);
						fileEntry.setFileHash(imgPath);
					}
					else{
						fileEntry.setFileFlags(21);
						fileEntry.setFileHash(audioPath);
						fileEntry.setFileCount(1);
					}
					fileEntry.setFileProgress(cv.getAsInteger("from_uid"));
					fileEntry.setFileSpeed(cv.getAsInteger("type"));
					fileEntry.setFileBytes(cv.getAsInteger("send_time"));
					
					fileEntry.setFileUrl(cv.getAsString("attachment"));
					fileEntry.setFilePath(cv.getAsString("attachment_local"));

					LogUtils.logInfo(tag, "------插入-----");
					filesList.add(fileEntry);
				}
	
			}
		}
			
		return filesList;
	}

	/**
	 * Same parsing as insertMessages, but every row is stored as read, voice rows get
	 * voice_read_flag 0, and no FileEntry list is built.
	 */
	public void insertMessagesIfAbsent(int login_uid, JSONArray messages) throws JSONException{
		ContentValues cv = new ContentValues();
		for(int i =0 ;i<messages.length();i++){
			JSONObject chatentry = messages.getJSONObject(i);
			cv.clear();
						
			cv.put("login_uid", login_uid);
			
			if(chatentry.has("content")){
				cv.put("content", chatentry.getString("content"));
			}
			
			if(chatentry.has("send_time")){
				cv.put("send_time", chatentry.getInt("send_time"));
			}

			if(chatentry.has("from_uid")){
				cv.put("from_uid", chatentry.getInt("from_uid"));
			}
			
			if(chatentry.has("at_uid") && !(chatentry.getString("at_uid").equals(""))){
				cv.put("at_uid", chatentry.getInt("at_uid"));
			}
			
			if(chatentry.has("chatid") && !(chatentry.getString("chatid").equals(""))){
				cv.put("chatid", chatentry.getInt("chatid"));
			}
				
			if(chatentry.has("type")){
				if(chatentry.getInt("type") == 2){
					cv.put("voice_read_flag", 0);
				}

				cv.put("type", chatentry.getInt("type"));
			}
			
			if(chatentry.has("milli_time")){
				cv.put("send_milli_time",chatentry.getInt("milli_time"));
			}
			
			if(chatentry.has("ccid")){
				cv.put("ccid",chatentry.getInt("ccid"));
			}
			
			if(chatentry.has("attachment")){
				cv.put("attachment",chatentry.getString("attachment"));	
			}
			
			cv.put("message_send_success_or_fail",0);
			cv.put("info_flag", 0);
			//从jsonarray逐条插入，那么同chatId内数据库就会存在重复的 chatid+ccid，因此先判断表里是否存在
			if(!hasMessage(login_uid, Integer.parseInt(chatentry.getString("chatid")), chatentry.getInt("ccid"))){
				db.insert("chat_user_content", null, cv);
			}else{
				LogUtils.logInfo(tag, "不插入数据库");
			}
				
			}
		}

	/**
	 * Clears both read flags for a single message identified by ccid.
	 */
	public void clearUnreadFlags(int login_uid,int ccid,int chatId){
		ContentValues cv = new ContentValues();
		cv.put("voice_read_flag", 0);
		cv.put("info_flag", 0);
		db.update("chat_user_content", cv,"login_uid=? and ccid=? and chatid=?", 
				new String[]{login_uid+"",ccid+"",chatId+""});

	}
	
	/**
	 * Values are taken through toString(). from_uid, chatid, type and ccid must parse as integers
	 * or NumberFormatException is thrown. The map key local_attachment is stored in the
	 * attachment_local column.
	 */
	public void insertLocalMessage(int loginUid,HashMap map){
		ContentValues cv = new ContentValues();
		cv.put("login_uid", loginUid);

		if(map.containsKey("content")){
			cv.put("content", map.get("content").toString());
		}

		if(map.containsKey("send_time")){
			cv.put("send_time", map.get("send_time").toString());
		}

		if(map.containsKey("from_uid")){
			cv.put("from_uid", Integer.parseInt(map.get("from_uid").toString()));
		}

		if(map.containsKey("chatid")){
			cv.put("chatid", Integer.parseInt(map.get("chatid").toString()));
		}

		if(map.containsKey("type")){
			cv.put("type", Integer.parseInt(map.get("type").toString()));
		}

		if(map.containsKey("ccid")){
			cv.put("ccid",Integer.parseInt(map.get("ccid").toString()));
		}
		
		if(map.containsKey("local_attachment")){
			cv.put("attachment_local",map.get("local_attachment").toString());	
		}

		db.insert("chat_user_content", null, cv);
		
	}
	
	/**
	 * No duplicate check, so every call adds a row.
	 */
	@Override
	public void saveRobotMessage(int login_uid, JSONObject robotMessage )throws JSONException{
		ContentValues cv = new ContentValues();
		
		cv.put("login_uid", login_uid);
		if(robotMessage.has("content")){
			cv.put("content", robotMessage.getString("content"));
		}
		
		// send_time is one second after client_time, so under the descending send_time ordering it
		// lists above a row stamped at client_time.
		if(robotMessage.has("client_time")){
			cv.put("send_time", (robotMessage.getInt("client_time"))+1);
		}
		
		if(robotMessage.has("milli_time")){
			cv.put("send_milli_time", robotMessage.getInt("milli_time"));
		}

		if(robotMessage.has("from_uid")){
			cv.put("from_uid", robotMessage.getInt("from_uid"));
		}
		
		if(robotMessage.has("chatid")){
			cv.put("chatid", robotMessage.getInt("chatid"));
		}
		
		if(robotMessage.has("type")){
			cv.put("type", robotMessage.getInt("type"));
		}
	
		if(robotMessage.has("ccid")){
			cv.put("ccid", robotMessage.getInt("ccid"));
		}
		
		if(robotMessage.has("attachment")){
			cv.put("attachment", robotMessage.getString("attachment"));	
		}

		LogUtils.logInfo(tag, "保存机器人的数据");
		db.insert("chat_user_content", null, cv);
		
	}
	
	/**
	 * last_insert_rowid() belongs to the connection, not the table. It must be read right after
	 * the insert on the same db.
	 */
	@Override
	public int getLastInsertId(){
		int id = 0;
		
		// The FROM clause yields one row per table row, all with the same value. On an empty table
		// there is no row, getInt throws, and 0 is returned.
		String sql = "select last_insert_rowid() from chat_user_content";
		Cursor cursor = db.rawQuery(sql, null);
		try{	
			cursor.moveToFirst();
			id=cursor.getInt(0);
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return id;
	
	}
	
	/**
	 * Records a message from the login user, but only if no row with the same chatid, ccid and
	 * type exists yet.
	 */
	@Override
	public void insertMessageRecord(int loginUid, int ccid, int chatId, String content, int type, int sendTime, int milliTime){
		ContentValues cv = new ContentValues();
		cv.put("login_uid", loginUid);
		cv.put("ccid", ccid);
		cv.put("chatid", chatId);
		//发送者记为自己
		cv.put("from_uid", loginUid);
		cv.put("content", content);
		cv.put("type",type);

		cv.put("send_time", sendTime);
		cv.put("send_milli_time",milliTime);
		
		cv.put("send_milli_time",milliTime);
		cv.put("send_milli_time",milliTime);
		
		if(isMessageAbsent( loginUid,  chatId,  ccid,  type)){
			db.insert("chat_user_content", null, cv);
		}
		LogUtils.logInfo(tag, "插入数据库-------随机话题---");
	}
	
	/**
	 * Same row as insertMessageRecord, but inserted with no duplicate check.
	 */
	@Override
	public void insertRandomTopicMessage(int loginUid, int ccid, int chatId, String content, int type, int sendTime, int milliTime){
		ContentValues cv = new ContentValues();
		cv.put("login_uid", loginUid);
		cv.put("ccid", ccid);
		cv.put("chatid", chatId);
		cv.put("from_uid", loginUid);
		cv.put("content", content);
		cv.put("type",type);

		cv.put("send_time", sendTime);
		cv.put("send_milli_time",milliTime);
		
		cv.put("send_milli_time",milliTime);
		cv.put("send_milli_time",milliTime);
		
		db.insert("chat_user_content", null, cv);
		LogUtils.logInfo(tag, "插入数据库-------随机话题---");
	}
	
	/**
	 * There are three paths. The login user's own message in this chat overwrites the local row
	 * with _id=id. Otherwise an existing row with the same ccid is updated. Otherwise the message
	 * is inserted.
	 */
	public void saveMessage(int login_uid, int id, int chatid,JSONObject messages, long clientTime, long milliTime, String imgPath)throws JSONException{
		ContentValues cv = new ContentValues();
		
		cv.put("login_uid", login_uid);
		cv.put("receive_time", clientTime);
		cv.put("receive_mill_time", milliTime);
		cv.put("attachment_local", imgPath);

		if(messages.has("content")){
			cv.put("content", messages.getString("content"));
		}
		
		if(messages.has("send_time")){
			cv.put("send_time", messages.getInt("send_time"));
		}

		if(messages.has("from_uid")){
			cv.put("from_uid", messages.getInt("from_uid"));
		}
	
		if(messages.has("at_uid") && !(messages.getString("at_uid").equals(""))){
			cv.put("at_uid", messages.getInt("at_uid"));
		}
		
		if(messages.has("chatid") && !(messages.getString("chatid").equals(""))){
			cv.put("chatid", messages.getInt("chatid"));
		}
	
		if(messages.has("type")){
			cv.put("type", messages.getInt("type"));
		}

		
		if(messages.has("milli_time")){
			//将信息准确到milliseconds
			cv.put("send_milli_time",messages.getInt("milli_time"));
		}
		
		if(messages.has("ccid")){
			cv.put("ccid", messages.getInt("ccid"));
		}
		
		if(messages.has("attachment")){
			cv.put("attachment", messages.getString("attachment"));	
		}
		
		cv.put("message_send_success_or_fail",0);
		
		// from_uid and chatid are required here. ccid is required once this first test fails.
		if(messages.getInt("from_uid") == login_uid && messages.getInt("chatid")==chatid){
			LogUtils.logInfo(tag, "更新自己发送的那一条信息---"+id);
			db.update("chat_user_content", cv, 
					"_id=? and login_uid=? and chatid=?", 
					new String[] { id+"", login_uid+"",chatid+""});
		}else if(hasMessage(login_uid, chatid, messages.getInt("ccid"))){
			LogUtils.logInfo(tag, "更新数据库中已有的信息");
			db.update("chat_user_content", cv, 
					"login_uid=? and chatid=? and ccid=?", 
					new String[] { login_uid+"",chatid+"",messages.getInt("ccid")+""});
		}else{
			LogUtils.logInfo(tag, "插入数据库中没有的信息");
			db.insert("chat_user_content", null, cv);
		}
	}
	
	@Override
	public boolean hasMessage(int login_uid, int chat_id,int ccid) {
		Cursor cursor = db.query("chat_user_content", new String[]{"ccid"},
				"login_uid=? and chatid=? and ccid=?",
				new String[] { login_uid+"", chat_id+"", ccid+"" }, null, null, null);
		int count = cursor.getCount();
		cursor.close();
		if (count > 0) {
			return true;
		}
		return false;
	}
	
	/**
	 * Also returns true when the query throws, so an error lets the caller insert.
	 */
	@Override
	public boolean isMessageAbsent(int loginUid, int chat_id,int ccid,int type) {
		String sql = "select * from chat_user_content where login_uid="+loginUid+" and chatid="+chat_id+" and ccid="+ccid+" and type="+type+" limit 1";
		Cursor cursor = db.rawQuery(sql, null);
		try{
			if(cursor.getCount()>0){
				return false;
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return true;	
	}


	/**
	 * field names the column to set, and value is stored as text.
	 */
	public void updateMessageField(int ccid,int login_uid,int chatid,String field,String value){
		ContentValues cv = new ContentValues();	
		cv.put(field,value);
		db.update("chat_user_content", cv, "ccid=? and login_uid=? and chatid=?", 
				new String[]{ccid+"",login_uid+"",chatid+""});
	}
	
	/**
	 * SQLite column names are case-insensitive, so chatId matches the chatid column.
	 */
	public void updateMessage(int login_uid, int chatId, int id, ContentValues  cv){
		db.update("chat_user_content", cv,
				"login_uid=? and chatId=? and _id=?", 
				new String[]{login_uid+"",chatId+"",id+""});
	}
	
	/**
	 * The config and chat row are saved before the member list.
	 */
	@Override
	public void saveChatAndUsers(int loginUid, JSONObject chatAndUsers)
			throws JSONException {
		saveChatConfig(loginUid, chatAndUsers);
		saveChatUserList(loginUid, chatAndUsers);
	}

	/**
	 * Returns the JSON array text written by saveChat, or null when the chat has no row.
	 */
	@Override
	public String getChatTopic(int loginUid, int chatId) {
		Cursor cursor = db.query("chat", new String[]{"topic"},
				"login_uid=? and chatid=?", 
				new String[]{loginUid+"",chatId+""}, null, null, null);
		String jsonString = null; 
		try{
			if(cursor.getCount() > 0 && cursor.moveToNext()){
				jsonString = cursor.getString(cursor.getColumnIndex("topic"));
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return jsonString;
	}

	/**
	 * Returns chats with a stop time above 10. Chats reset by expireChat (stop time 0) drop out.
	 */
	public Cursor getExpiringChats(int loginUid, int chatId){
		String sql ="select chat_stop_time,another_uid,chatid,chat_name from chat where login_uid="+loginUid+" and chat_stop_time>10";
		Cursor cursor = db.rawQuery(sql, null);
		return cursor;
 	}

	public void deleteChatUsers(int loginUid, int chatId) {
		db.delete("chat_user", "login_uid=? and chatid=?", new String[]{loginUid+"",chatId+""});
		
	}
		
	public boolean hasChatMember(int loginUid, int chatId) {
		String[] columns = new String[] { "chatid" };
		Cursor cursor = db.query("chat_user", columns,
				"login_uid=? and chatid=?",
				new String[] { loginUid+"", chatId+"" }, null, null, null);

		int count = cursor.getCount();
		cursor.close();

		if (count > 0) {
			return true;
		}
		return false;
	}
	
	/**
	 * Returns null instead of an empty cursor, so callers must check for null.
	 */
	public Cursor getChatMembers(int loginUid,int chatId){
		Cursor cursor = db.query("chat_user", new String[]{"uid", "avatar", "name"},
				"login_uid=? and chatid=?", 
				new String[]{loginUid+"", chatId+""}, null, null, null);
		if(cursor.getCount() > 0){
			return cursor;
		}else{
			cursor.close();
			return null;
		}
	}

	public Cursor getChatFlags(int loginUid, int chatId){
		Cursor cursor = db.query("chat", new String[]{"like_flag", "valid_period", "chat_stop_time"},
				"login_uid=? and chatid=?", 
				new String[]{loginUid+"", chatId+""}, null, null, null);
		return cursor;
	}

	/**
	 * Turns the chat permanent: it then shows in getChats and drops out of getExpiringChats.
	 */
	public void expireChat(int loginUid, int chatId){
		ContentValues cv = new ContentValues();
		cv.put("valid_period", "-1");
		cv.put("chat_stop_time", "0");
		db.update("chat", cv, "login_uid="+loginUid+" and chatid="+chatId, null);
	}
	
	/**
	 * Returns whichever chat row SQLite yields first, or 0 when the login has none.
	 */
	public int getFirstChatId(int login_uid){
		String sql = "select chatid from chat where login_uid="+login_uid;
		Cursor cursor = db.rawQuery(sql, null);
		int chatid = 0;
		try{
			if(cursor.getCount()>0){
				if(cursor.moveToNext()){
					chatid = cursor.getInt(cursor.getColumnIndex("chatid"));
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return chatid;
	}

	/**
	 * The other member of the login's match chat (the chat getFirstChatId returns), or 0 when
	 * there is none.
	 */
	public int getMatchTargetId(int loginUid) {
		Cursor cursor = db.query("chat_user", new String[] { "uid" },
				"login_uid=? and chatid=? and uid<>?",
				new String[] { loginUid + "", getFirstChatId(loginUid) + "", loginUid + "" },
				null, null, null);
		try {
			if (cursor.moveToNext()) {
				return cursor.getInt(0);
			}
		} finally {
			cursor.close();
		}
		return 0;
	}

	/**
	 * The other member of the login's latest chat (by create_time), or 0 when there is none.
	 */
	public int getLastTargetId(int loginUid) {
		Cursor cursor = db.query("chat", new String[] { "another_uid" }, "login_uid=?",
				new String[] { loginUid + "" }, null, null, "create_time desc", "1");
		try {
			if (cursor.moveToNext()) {
				return cursor.getInt(0);
			}
		} finally {
			cursor.close();
		}
		return 0;
	}

	/**
	 * The login's unread messages (info_flag 1) from the user fromUid, in any chat.
	 */
	public int countUnreadMessages(int loginUid, int fromUid) {
		return (int) DatabaseUtils.queryNumEntries(db, "chat_user_content",
				"login_uid=? and from_uid=? and info_flag=1", new String[] { loginUid + "", fromUid + "" });
	}
}
