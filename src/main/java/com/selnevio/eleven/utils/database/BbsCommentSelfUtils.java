/*
 * Reads and writes the bbs_comment_self table on an SQLiteDatabase handed in by the caller, and
 * joins it with bbs_topic_self for paging. Every statement is limited to one login_uid.
 * saveComment and syncComments both act as upserts: they call commentExists on the pair
 * (login_uid, bcid) and then either update or insert, so that pair identifies a row. syncComments
 * also deletes the rows whose JSON object carries quit set to 1. markReadBefore and
 * markReadByTopic set read_flag, while hasUnread and countComments look only at rows of type 1.
 */
package com.selnevio.eleven.utils.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selnevio.eleven.model.BookInfo;
import com.selnevio.eleven.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BbsCommentSelfUtils implements BbsDao2 {
	/**
	 * Shared by all methods; nothing here opens or closes it, so the caller owns its lifetime.
	 */
	private SQLiteDatabase db;
	private final String tag = "DBBBSCommentSelfUtils";
	
	
	public BbsCommentSelfUtils(SQLiteDatabase db)
	{
		super();
		this.db = db;
	}
	
	// 分页查询评论（连同所属帖子的信息），每页30条
	public Cursor queryPage(int login_uid, int page) {
		// Page is zero-based with 30 rows per page: page 2 gives offset 60, which is rows 61 to
		// 90. Unread rows (read_flag 0) come first, newest first within each group. The inner join
		// drops comments whose btid has no topic row.
		String sql = "select bbs_comment_self.*, "
				+ "bbs_topic_self.bbs_id, bbs_topic_self.attachment, bbs_topic_self.content as topic_content "
				+ " from bbs_comment_self, bbs_topic_self where  bbs_comment_self.login_uid="
				+ login_uid + " and bbs_comment_self.btid=bbs_topic_self.btid "
				+ " order by bbs_comment_self.read_flag asc, bbs_comment_self.create_time desc limit "
				+ (page * 30) + ",30";
		// The caller must close the returned cursor.
		Cursor cursor = db.rawQuery(sql, null);
		return cursor;
	}
	
	public void deleteByUid(int login_uid) {
		// Only this user's type 1 comments are removed, but all of their topic rows go.
		db.delete("bbs_comment_self", "login_uid=? and type=?", new String[] {login_uid+"", "1"});
		db.delete("bbs_topic_self", "login_uid=?", new String[] {login_uid+""});
	}
	
	// 已存在则更新，否则插入
	public void saveComment(int login_uid,BookInfo bbsComment) {
		ContentValues values = new ContentValues();
		values.put("login_uid", login_uid);
		// Columns are filled from BookInfo getters whose names differ from the columns. bcid comes
		// from getPriority, which is also the key used for the existence check and the update.
		values.put("bcid", bbsComment.getPriority());
		values.put("btid", bbsComment.getItemCount());
		values.put("from_uid", bbsComment.getTotalPages());
		values.put("from_name", bbsComment.getDetailUrl());
		values.put("from_gender", bbsComment.getPageIndex());
		values.put("from_school_name", bbsComment.getTitle());
		values.put("from_campus_name", bbsComment.getTag());
		values.put("avatar", bbsComment.getCoverUrl());
		values.put("to_uid", bbsComment.getRank());
		values.put("to_name", bbsComment.getCategory());
		values.put("to_content", bbsComment.getDescription());
		values.put("type", bbsComment.getPageCount());
		values.put("content", bbsComment.getThumbUrl());
		values.put("praise", bbsComment.getStatus());
		values.put("create_time", bbsComment.getMaxItems());
		values.put("real_flag", bbsComment.getRevision());
		
		if (commentExists(login_uid, bbsComment.getPriority())) {
			LogUtils.logInfo(tag, "BBS表更新-----------------------111111");
			// The update overwrites every column put above for the matching login_uid and bcid
			// row.
			db.update("bbs_comment_self", values, "login_uid=? and bcid=?", new String[] {login_uid+"", bbsComment.getPriority()+""});
		} else {
			LogUtils.logInfo(tag, "BBS表插入-----------------------00000");
			db.insert("bbs_comment_self", null, values);
		}
	}

	public void syncComments(int login_uid, JSONArray comments) throws JSONException {
		for (int i = 0; i < comments.length(); i++) {
			JSONObject comment = comments.getJSONObject(i);
			
			// A quit value of 1 deletes the local row instead of saving it. getInt("bcid") throws
			// JSONException if bcid is missing.
			if (comment.has("quit") && comment.getInt("quit") == 1) {
				deleteComment(login_uid, comment.getInt("bcid"));
			} else {
				ContentValues values = new ContentValues();
				values.put("login_uid", login_uid);

				// Keys absent from the JSON are left out of values. An update then keeps the
				// stored column, and an insert leaves it to the table default.
				if (comment.has("bcid")) {
					values.put("bcid", comment.getInt("bcid"));
				}
				if (comment.has("btid")) {
					values.put("btid", comment.getInt("btid"));
				}
				
				if (comment.has("from_uid")) {
					values.put("from_uid", comment.getInt("from_uid"));
				}
				if (comment.has("from_name")) {
					values.put("from_name", comment.getString("from_name"));
				}
				if (comment.has("from_gender")) {
					values.put("from_gender", comment.getInt("from_gender"));
				}
				if (comment.has("from_school_name")) {
					values.put("from_school_name", comment.getString("from_school_name"));
				}
				if (comment.has("from_campus_name")) {
					values.put("from_campus_name", comment.getString("from_campus_name"));
				}
				if (comment.has("avatar")) {
					values.put("avatar", comment.getString("avatar"));
				}
				
				if (comment.has("to_uid")) {
					values.put("to_uid", comment.getInt("to_uid"));
				}
				if (comment.has("to_name")) {
					values.put("to_name", comment.getString("to_name"));
				}
				if (comment.has("to_content")) {
					values.put("to_content", comment.getString("to_content"));
				}

				if (comment.has("type")) {
					values.put("type", comment.getInt("type"));
				}
				if (comment.has("content")) {
					values.put("content", comment.getString("content"));
				}
				if (comment.has("praise")) {
					values.put("praise", comment.getInt("praise"));
				}
				if (comment.has("create_time")) {
					values.put("create_time", comment.getInt("create_time"));
				}
				if (comment.has("real_flag")) {
					values.put("real_flag", comment.getInt("real_flag"));
				}
				
				// getInt("bcid") runs even when bcid is absent, so such an object throws here and
				// stops the loop. With no transaction, items already written stay written.
				if (commentExists(login_uid, comment.getInt("bcid"))) {
					LogUtils.logInfo(tag, "BBS表更新-----------------------111111");
					db.update("bbs_comment_self", values, "login_uid=? and bcid=?", new String[] {login_uid+"", comment.getInt("bcid")+""});
				} else {
					LogUtils.logInfo(tag, "BBS表插入-----------------------00000");
					db.insert("bbs_comment_self", null, values);
				}
			}
		}		
	}

	public void insertComment(ContentValues values) {
		db.insert("bbs_comment_self", null, values);
	}

	public Boolean hasUnread(int login_uid) {
		// limit 1 is enough because only the presence of a row matters.
		String sql = "select 1 from bbs_comment_self where login_uid=" + login_uid + " and read_flag=0 and type=1 limit 1";
		Boolean result = false;
		Cursor cursor = db.rawQuery(sql, null);
		try {
			// Returns true as soon as one row exists. Otherwise result stays false.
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
		return result;
	}

	public void deleteComment(int login_uid, int bcid) {
		db.delete("bbs_comment_self", "login_uid=? and bcid=?", new String[] {login_uid+"", bcid+""});
	}

	public int countComments(int login_uid) {
		int result = 0;
		String sql = "select count(*) AS num_all from bbs_comment_self where type=1 and login_uid=" + login_uid;
		Cursor cursor = db.rawQuery(sql, null);
		try {
			if (cursor.getCount() > 0) {
				// count(*) yields exactly one row, so result is set once. It is 0 when nothing
				// matches.
				while (cursor.moveToNext()) {
					result = cursor.getInt(cursor.getColumnIndex("num_all"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	public boolean commentExists(int login_uid, int bcid) {
		boolean result = false;
		// Only bcid is selected because only the row count is checked.
		Cursor cursor = db.query("bbs_comment_self", new String[] {"bcid"}, "login_uid=? and bcid=?", new String[] {login_uid+"", bcid+""}, null, null, null);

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
		
		return result;
	}

	public void deleteSystemComments(int login_uid) {
		db.delete("bbs_comment_self", "login_uid=? and to_uid=-10", new String[] {login_uid+""});
	}

	public void markReadBefore(int login_uid, int max_time) {
		ContentValues values = new ContentValues();
		values.put("read_flag", 1);
		
		// The comparison is inclusive: with max_time 1000, a row created at 1000 is marked read
		// too. This applies to every type, not just type 1.
		db.update("bbs_comment_self", values, "login_uid=? and create_time<=?", new String[] {login_uid+"", max_time+""});
	}
	
	// 将某帖子下的评论标为已读
	public void markReadByTopic(int login_uid, int btid) {
		ContentValues values = new ContentValues();
		values.put("read_flag", 1);
		
		db.update("bbs_comment_self", values, "login_uid=? and btid=?", new String[] {login_uid+"", btid+""});
	}
	
	public int getContentInt(int login_uid, int btid) {
		int result = 0;
		
		String sql = "select content from bbs_comment_self where login_uid=" + login_uid + " and type=3 and btid=" + btid;
		Cursor cursor = db.rawQuery(sql, null);
		try {
			// Only the first type 3 row for the topic counts, because of the break. Its content is
			// parsed as an integer. The method returns 0 when no row exists or when the parse
			// throws, since the exception is caught.
			while (cursor.moveToNext()) {
				result = Integer.parseInt(cursor.getString(cursor.getColumnIndex("content")));
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		
		return result;
	}
}
