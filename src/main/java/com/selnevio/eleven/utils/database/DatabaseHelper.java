/*
 * Defines the app's local SQLite schema and migrates it through Android's SQLiteOpenHelper
 * callbacks. Each table's CREATE statement is held as a string field. onCreate runs all of them
 * for a brand-new database and seeds one config row. onUpgrade brings an existing file forward
 * with cumulative blocks keyed on its stored version, each adding tables, adding columns or
 * rewriting rows. The upgrade blocks reuse the same CREATE strings, so a table created during an
 * upgrade already has its latest columns; later blocks therefore either skip their ALTER
 * statements by comparing the old version or probe with hasColumn first.
 */
package com.selnevio.eleven.utils.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.utils.LogUtils;

/**
 * The framework calls onCreate or onUpgrade lazily, on the first getReadableDatabase or
 * getWritableDatabase call rather than at construction, so all schema work here happens on
 * whichever thread first opens the database.
 */
public class DatabaseHelper extends SQLiteOpenHelper implements BbsDao2 {

	/**
	 * Log tag passed to LogUtils by both callbacks.
	 */
	private final String tag = "DatabaseHelper";
	/**
	 * Only the three-argument constructor assigns this; the four-argument one leaves it null.
	 */
	private Context context = null;

	public DatabaseHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		// The name is the database file and the version is compared with the version stored in
		// that file to choose onCreate, onUpgrade or neither; SQLiteOpenHelper rejects versions
		// below 1, and a null factory means the default cursor type.
		super(context, name, factory, version);

	}

	public DatabaseHelper(Context context, String name, int version) {

		// Java requires the delegating this(...) call to come first, so the context can only be
		// stored after it returns.
		this(context, name, null, version);
		this.context = context;
	}

	/**
	 * 判断数据库的表是否有某个字段
	 */
	private boolean hasColumn(SQLiteDatabase db, String inTableName, String columnName) {
		// Starts as null so the finally block can tell whether rawQuery produced a cursor to
		// close.
		Cursor cursor = null;
		boolean hasColumn = false;
		try {
			// LIMIT 0 returns no rows but the cursor still reports the table's column names, so
			// the current layout is read without scanning data; the table name is spliced into the
			// SQL text because identifiers cannot be bound as ? arguments.
			cursor = db.rawQuery("SELECT * FROM " + inTableName + " LIMIT 0", null);
			// getColumnIndex returns -1 for an absent name; for example, probing read_flag on a
			// message table built from messageSql gives an index of 0 or more, so the result is
			// true.
			if (cursor != null && cursor.getColumnIndex(columnName) != -1) {
				hasColumn = true;
			}
		} catch (Exception e) {
			// Any failure, such as a table that does not exist, is only printed and leaves the
			// result false, so callers go on to attempt the ALTER TABLE.
			e.printStackTrace();
		} finally {
			// Closing in finally releases the cursor even when an exception occurred after it was
			// obtained.
			if (cursor != null) {
				if (!cursor.isClosed()) cursor.close();
			}
		}
        return hasColumn;
	}

	/**
	 * SQLite ignores the lengths in int(10) or varchar(30): the type names only select INTEGER or
	 * TEXT affinity, so no length is enforced. Every column is NOT NULL with a default, which is
	 * what lets onUpgrade add such columns by ALTER TABLE, since SQLite refuses to add a NOT NULL
	 * column without a non-null default. Fresh installs get this full layout at once, while
	 * existing databases reach columns such as message_update_time, chat_topic or grade only
	 * through the matching upgrade blocks, so a column added here also needs an upgrade step.
	 */
	private final String personalSql = "create table personal (_id integer primary key autoincrement,"
			+ "uid int(10) default 0 not null,"
			+ "username varchar(30) default '' not null,"
			+ "token varchar(50) default '' not null,"
			+ "active_flag int(2) default 0 not null,"
			+ "match_time int(10) default 0 not null,"
			+ "last_chat_time int(10) default 0 not null,"
			+ "app_update_time int(10) default 0 not null,"
			+ "chat_list_update_time int(10) default 0 not null,"
			+ "chatcontent_update_time int(10) default 0 not null,"
			+ "message_update_time int(10) default 0 not null,"
			+ "yo_list_update_time int(10) default 0 not null,"
			+ "get_user_yo_list_content_update_time int(10) default 0 not null,"
			+ "config_update_time int(10) default 0 not null,"
			+ "bbs_update_time int(10) default 0 not null," // 论坛更新时间
			+ "bbs_id_last int(10) default -1 not null," // 最后一个进入的论坛id
			+ "default_bbs_id int(10) default 1 not null," // 默认进入的论坛id
			+ "right_bbs_id int(10) default 4 not null,"
			+ "share_time_1 int(10) default 0 not null,"
			+ "share_time_2 int(10) default 0 not null,"
			+ "share_time_3 int(10) default 0 not null,"
			+ "share_time_4 int(10) default 0 not null,"
			+ "share_time_5 int(10) default 0 not null,"
			+ "share_time_6 int(10) default 0 not null,"

			// 用户详细信息
			+ "gender int(2) default 0 not null,"
			+ "school varchar(50) default '' not null,"
			+ "campus varchar(50) default '' not null,"
			+ "major varchar(25) default '' not null,"
			+ "birthday varchar(15) default '' not null,"
			+ "province int(3) default 0 not null,"
			+ "city int(3) default 0 not null,"
			+ "province_n int(3) default 0 not null,"
			+ "city_n int(3) default 0 not null,"
			+ "tag varchar(200) default '' not null," // 标签
			+ "love varchar(200) default '' not null," // 想
			+ "hate varchar(200) default '' not null," // 讨厌的
			+ "sign varchar(200) default '' not null," // 签名

			+ "avatar varchar(50) default '' not null,"
			+ "target_gender int(3) default 0 not null,"
			+ "target_school int(2) default 0 not null,"
			+ "target_constellation varchar(50) default '' not null,"
			+ "target_distance tinyint(3) default 0 not null,"
			+ "target_age_min int(2) default 0 not null, "
			+ "target_age_max int(2) default 99 not null, "
			+ "points int(10) default 0 not null, "
			+ "login_flag int(2) default 0 not null,"
			+ "begin_time varchar(5) default '' not null, "
			+ "new_guide int(2) default 0 not null,"
			+ "school_has_new tinyint(3) default 0 not null, "
			+ "pass_set int(2) default 0 not null,"
			+ "bbs_avatar varchar(50) default '' not null,"//探索头像

			// 聊天
			+ "kick_count int(10) default 10 not null,"

			// 聊天话题
			+ "chat_topic varchar(255) default '' not null,"

			// 当前聊天时，当前时间与服务器的差值
			+ "delta_time int(10) default 0 not null, "
			+ "start_match_flag int(2) default 1 not null, " 			// 设置界面的开始匹配标志，1代表开始匹配，0代表不开始匹配

			+ "personal_bg varchar(50) default '' not null," // 个人背景
			+ "sub_major varchar(50) default '' not null," // 小专业
			+ "grade int(10) default 0 not null," // 年级，2010表示2010级
			+ "yo_tip_informed  tinyint(3) default 0 not null"
			+ ");";

	/**
	 * Older databases get lng and lat at version 2, place at 5, chat_topic at 10, bbs_avatar at 13
	 * and personal_bg, sub_major and grade at 14 through ALTER TABLE in onUpgrade, rather than by
	 * recreating this table.
	 */
	private final String userDetailSql = "create table user_detail (_id integer primary key autoincrement,"
			+ "login_uid int(10) default 0 not null,"
			+ "uid int(10) default 0 not null,"
			+ "username varchar(30) default '' not null,"
			+ "gender int(2) default 0 not null,"
			+ "school varchar(50) default '' not null,"
			+ "campus varchar(50) default '' not null,"
			+ "place varchar(50) default '' not null,"
			+ "major varchar(25) default '' not null,"
			+ "birthday varchar(15) default '' not null,"
			+ "province int(3) default 0 not null,"
			+ "city int(3) default 0 not null,"
			+ "province_n int(3) default 0 not null,"
			+ "city_n int(3) default 0 not null,"
			+ "tag varchar(200) default '' not null," // 标签
			+ "love varchar(200) default '' not null," // 想
			+ "hate varchar(200) default '' not null," // 讨厌的
			+ "sign varchar(200) default '' not null,"
			+ "lng varchar(10) default '' not null,"
			+ "lat varchar(10) default '' not null,"

			+ "chat_topic varchar(500) default '' not null,"

			+ "bbs_avatar varchar(50) default '' not null,"
			+ "personal_bg varchar(50) default '' not null," // 个人背景
			+ "sub_major varchar(50) default '' not null," // 小专业
			+ "grade int(10) default 0 not null," // 年级，2010表示2010级

			+ "avatar varchar(50) default '' not null)";

	// 系统配置表
	private final String configSql = "create table config ("
			+ "config_type"
			+ " varchar(15) default '' not null,"
			+ "config_value varchar(30) default '' not null)";

	/**
	 * Unlike most tables here, province and city have no autoincrement _id; their rows are
	 * identified only by their own columns.
	 */
	private final String provinceSql = "create table province ("
			+ "pid int(3) default 0 not null,"
			+ "pname varchar(12) default '' not null," + "ordernum int(3) default '' not null)";

	/**
	 * A city row carries its province's pid plus its own cid; nothing enforces uniqueness, so
	 * inserting the same pair twice leaves two rows.
	 */
	private final String citySql = "create table city ("
			+ "pid int(3) default 0 not null,"
			+ "cid int(3) default 0 not null,"
			+ "cname varchar(30) default '' not null)";

	// 聊天db
	private final String chatSql = "CREATE TABLE "
			+ "chat"
			+ "("
			+ "login_uid int(10) default 0 not null,"
			+
			// 需要通过保存的字段
			"chatid int(10) default 0 not null,"
			+ "create_uid int(10) default 0 not null,"
			+ "another_uid int(10) default 0 not null,"
			+ "chat_name varchar(50) default '' not null,"
			+ "type int(5) default 0 not null,"
			+ "create_time int(10) default 0 not null,"
			+
			// 需要通过本地产生的自身特有通用
			"avatar varchar(100) default '' not null,"
			+ "no_push_flag int(2) default 0 not null,"
			+ "black_flag int(2) default 0 not null,"
			+ "active_flag int(2) default 0 not null,"
			+
			// 本地的更新时间，主要是用于聊天时间的标识
			"update_time int(10) default 0 not null," + "like_flag int(2) default 0 not null,"
			+ "valid_period int(10) default 0 not null," + "chat_stop_time int(10) default 0 not null,"
			+ "chatname varchar(50) default '' not null,"
			+
			// 聊天的话题
			"topic varchar(2000) default '' not null" + " )";

	// 聊天用户db
	private final String chatUserSql = "CREATE TABLE "
			+ "chat_user"
			+ "("
			+ "login_uid int(10) default 0 not null,"
			+
			// 需要通过保存的字段
			"chatid int(10) default 0 not null," + "uid int(10) default 0 not null,"
			+ "name varchar(20) default '' not null,"
			+ "avatar varchar(100) default '' not null,"
			+ "join_time int(10) default 0 not null,"
			+
			// 需要通过本地产生的自身特有通用
			"valid_time int(10) default 0 not null," + "quit_mode int(5) default 0 not null"
			+ " )";

	// 聊天内容表
	private final String chatUserContentSql = "CREATE TABLE "
			+ "chat_user_content" + "("
			+ "_id integer primary key autoincrement," + "login_uid int(10) default 0 not null,"
			+ "ccid int(10) default 0 not null," + "chatid int(10) default 0 not null,"
			+ "from_uid int(10) default 0 not null,"
			+ "content varchar(1000) default '' not null,"
			+ "attachment varchar(500) default '' not null,"
			+ "attachment_local varchar(500) default '' not null,"
			+ "voice_time int(5) default 0 not null,"
			+ "info_flag int(5) default 0 not null,"
			+ "voice_read_flag int(5) default 0 not null,"
			+ "type int(5) default 0 not null,"
			+ "message_send_success_or_fail int(2) default 0 not null,"
			+ "message_draught int(2) default 0 not null,"
			+ "at_me int(2) default 0 not null,"
			+ "at_uid varchar(50) default '' not null,"
			+ "push_message int(2) default 0 not null,"
			+ "client_time int(10) default 0 not null,"
			+ "receive_time int(10) default 0 not null,"
			+ "receive_mill_time int(6) default 0 not null,"
			+ "send_milli_time int(5) default 0 not null,"
			+ "send_time int(10) default 0 not null" + " )";
	
	// 消息表
	private final String messageSql = "CREATE TABLE "
		+ "message" + "("
		+ "_id integer primary key autoincrement,"
		+ "login_uid int(10) default 0 not null,"
		+ "mid int(10) default 0 not null,"
		+ "title varchar(150) default '' not null,"
		+ "abst varchar(650) default '' not null,"
		+ "url varchar(200) default '' not null,"
		+ "image varchar(500) default '' not null,"
		+ "type int(5) default 0 not null,"
		+ "read_flag int(1) default 0 not null,"
		+ "update_time int(10) default 0 not null"
		+ " )";
	
	/**
	 * Built by onCreate for new installs and by the version-3 upgrade block for older ones; every
	 * statement in this class is a plain CREATE TABLE without IF NOT EXISTS, so running one
	 * against a database that already holds the table throws.
	 */
	private final String biSql = "CREATE TABLE "
		+ "bi" + "("
		+ "_id integer primary key autoincrement,"
		+ "login_uid int(10) default 0 not null,"
		+ "id int(10) default 0 not null,"
		+ "type int(3) default 0 not null,"
		+ "time int(10) default 0 not null,"
		+ "value varchar(20) default '' not null"
		+ " )";
	// 用户当前匹配的信息
	private final String matchWaitInfoSql = "CREATE TABLE "
			+ "match_wait_info" + "("
			+ "_id integer primary key autoincrement,"
			+ "login_uid int(10) default 0 not null,"
			+ "miid int(10) default 0 not null,"
			+ "type int(3) default 0 not null,"
			+ "content varchar(1000) default '' not null"
			+ " )";

	// 用户玩的游戏
	private final String gameSql = "CREATE TABLE "
			+ "game" + "("
			+ "_id integer primary key autoincrement,"
			+ "login_uid int(10) default 0 not null,"
			+ "game_id int(10) default 0 not null,"
			+ "type int(3) default 0 not null ,"
			+ "available int(2) default 0 not null ,"
			+ "game_content varchar(1000) default '' not null" + " )";


	// 论坛
	private final String bbsSql = "CREATE TABLE "
			+ "bbs"
			+ "("
			+ "_id integer primary key autoincrement ,"
			+ "login_uid int(10) default 0 not null ,"
			+ "bbs_id int(10) default 0 not null ,"
			+ "bbs_type tinyint(3) default 0 not null ,"
			+ "has_new tinyint(3) default 0 not null,"
			+ "name varchar(20) default '' not null, "
			+ "display_order int(10) default 0 not null,"
			+ "top_flag int(3) default 0 not null,"
			+ "good_flag int(3) default 0 not null,"
			+ "hot_flag tinyint(3) default 0 not null,"
			+ "create_time int(10) default 0 not null "
			+ ")";

	// 主题评论
	private final String bbsCommentSql = "CREATE TABLE "
			+ "bbs_comment"
			+ "("
			+ "_id integer primary key autoincrement ,"
			+ "login_uid int(10) default 0 not null ,"

			+ "bcid int(10) default 0 not null ,"
			+ "btid int(10) default 0 not null,"

			+ "from_uid int(10) default 0 not null,"
			+ "from_name varchar(30) default '' not null,"
			+ "from_gender tinyint(3) default 0 not null,"
			+ "from_school_name varchar(20) default '' not null,"
			+ "from_campus_name varchar(20) default '' not null,"
			+ "avatar varchar(30) default '' not null,"
			+ "hot_flag int(3) default 0 not null,"
			+ "to_uid int(10) default 0 not null,"
			+ "to_name varchar(30) default '' not null,"
			+ "to_content varchar(1000) default '' not null,"
			+ "type int(10) default 0 not null,"
			+ "content  varchar(1000) default '' not null,"
			+ "praise int(5) default 0 not null,"
			+ "real_flag tinyint(3) default 0 not null,"
			+ "create_time int(10) default 0 not null"
			+ " )";

	// 主题
	private final String bbsTopicSql = "CREATE TABLE "
			+ "bbs_topic"
			+ "("
			+ "_id integer primary key autoincrement ,"
			+ "login_uid int(10) default 0 not null ,"

			+ "btid int(10) default 0 not null,"
			+ "bbs_id int(10) default 0 not null,"
			+ "type int(3) default 0 not null,"

			+ "from_uid int(10) default 0 not null,"
			+ "from_name varchar(30) default '' not null,"
			+ "from_gender tinyint(3) default 0 not null,"
			+ "from_school_name varchar(20) default '' not null,"
			+ "from_campus_name varchar(20) default '' not null,"
			+ "avatar varchar(30) default '' not null,"
			+ "content varchar(1000) default '' not null,"
			+ "attachment varchar(5000) default '' not null,"
			+ "local_attachment varchar(5000) default '' not null," // 本地路径
			+ "comment int(5) default 0 not null,"
			+ "praise int(5) default 0 not null," // 点击【好】按钮数量
			+ "hate int(5) default 0 not null," // 点击【坏】按钮数量
			// 论坛上面置顶
			+ "top_flag int(3) default 0 not null,"
			// 横幅广告
			+ "good_flag int(3) default 0 not null,"
			// 加热
			+ "hot_flag tinyint(3) default 0 not null,"
			// 广告贴
			+ "ad_flag tinyint(3) default 0 not null,"
			+ "create_time int(10) default 0 not null,"
			+ "local_time int(10) default 0 not null,"

			+ "vote_option varchar(255) default '' not null,"
			+ "vote_1 int(5) default 0 not null,"
			+ "vote_2 int(5) default 0 not null,"
			+ "vote_3 int(5) default 0 not null,"
			+ "vote_4 int(5) default 0 not null,"
			+ "vote_5 int(5) default 0 not null,"

			// 真实信息提示会展示
			+ "real_flag tinyint(3) default 0 not null,"

			// 置顶贴会展示
			+ "topic_order tinyint(3) default 0 not null,"

			+ "place varchar(255) default '' not null,"
			+ "update_time int(10) default 0 not null " + ")";

	// 用户最新的主题
	private final String bbsTopicNewSql = "CREATE TABLE "
			+ "bbs_topic_new"
			+ "("
			+ "_id integer primary key autoincrement ,"
			+ "login_uid int(10) default 0 not null ,"

			+ "btid int(10) default 0 not null,"
			+ "bbs_id int(10) default 0 not null,"
			+ "type int(3) default 0 not null,"

			+ "from_uid int(10) not null,"
			+ "from_name varchar(30) not null,"
			+ "from_gender tinyint(3) default 0 not null,"
			+ "from_school_name varchar(20) not null,"
			+ "from_campus_name varchar(20) not null,"
			+ "avatar varchar(30) not null,"
			+ "content varchar(1000) not null,"
			+ "attachment varchar(5000) not null,"
			+ "local_attachment varchar(5000) not null," // 本地路径
			+ "comment int(5) not null,"
			+ "praise int(5) not null,"
			// 论坛上面置顶
			+ "top_flag int(3) default 0 not null,"
			// 横幅广告
			+ "good_flag int(3) default 0 not null,"
			// 加热
			+ "hot_flag tinyint(3) default 0 not null,"
			// 广告贴
			+ "ad_flag tinyint(3) default 0 not null,"
			+ "create_time int(10) not null,"
			+ "local_time int(10) default 0 not null,"
			+ "update_time int(10) not null " + ")";

	// 回复我的评论
	private final String bbsCommentSelfSql = "CREATE TABLE "
			+ "bbs_comment_self"
			+ "("
			+ "_id integer primary key autoincrement ,"
			+ "login_uid int(10) default 0 not null ,"

			+ "bcid int(10) default 0 not null ,"
			+ "btid int(10) default 0 not null,"

			+ "from_uid int(10) default 0 not null,"
			+ "from_name varchar(30) default '' not null,"
			+ "from_gender tinyint(3) default 0 not null,"
			+ "from_school_name varchar(20) default '' not null,"
			+ "from_campus_name varchar(20) default '' not null,"
			+ "avatar varchar(30) default '' not null,"

			+ "hot_flag int(3) default 0 not null,"
			+ "to_uid int(10) default 0 not null,"
			+ "to_name varchar(30) default '' not null,"
			+ "to_content varchar(1000) default '' not null,"

			+ "type int(10) default 0 not null,"
			+ "content  varchar(1000) default '' not null,"
			+ "praise int(5) default 0 not null,"

			+ "create_time int(10) default 0 not null,"
			+ "real_flag tinyint(3) default 0 not null,"
			+ "place varchar(255) default '' not null,"
			+ "read_flag int(1) default 0 not null" 		// 是否已读
			+ ")";
	// 回复我的主题
	private final String bbsTopicSelfSql = "CREATE TABLE "
			+ "bbs_topic_self"
			+ "("
			+ "_id integer primary key autoincrement ,"
			+ "login_uid int(10) default 0 not null ,"

			+ "btid int(10) default 0 not null,"
			+ "bbs_id int(10) default 0 not null,"
			+ "type int(3) default 0 not null,"

			+ "from_uid int(10) default 0 not null,"
			+ "from_name varchar(30) default '' not null,"
			+ "from_gender tinyint(3) default '' default 0 not null,"
			+ "from_school_name varchar(20) default '' not null,"
			+ "from_campus_name varchar(20) default '' not null,"
			+ "avatar varchar(30) default '' not null,"
			+ "content varchar(1000) default '' not null,"
			+ "attachment varchar(255) default '' not null,"
			+ "local_attachment varchar(255) default '' not null," // 本地路径
			+ "comment int(5) default 0 not null,"
			+ "praise int(5) default 0 not null,"
			+ "hate int(5) default 0 not null,"
			// 论坛上面置顶
			+ "top_flag int(3) default 0 not null,"
			// 横幅广告
			+ "good_flag int(3) default 0 not null,"
			// 加热
			+ "hot_flag tinyint(3) default 0 not null,"
			// 广告贴
			+ "ad_flag tinyint(3) default 0 not null,"
			+ "create_time int(10) default 0 not null,"
			+ "local_time int(10) default 0 not null,"

			+ "vote_option varchar(255) default '' not null,"
			+ "vote_1 int(5) default 0 not null,"
			+ "vote_2 int(5) default 0 not null,"
			+ "vote_3 int(5) default 0 not null,"
			+ "vote_4 int(5) default 0 not null,"
			+ "vote_5 int(5) default 0 not null,"
			+ "temp_flag tinyint(3) default 0 not null,"
			+ "topic_content varchar(1000) default '' not null,"
			// 真实信息提示
			+ "real_flag tinyint(3) default 0 not null,"
			+ "place varchar(255) default '' not null,"
			+ "update_time int(10) default 0 not null" + ")";

	// 点赞点击事件
	private final String bbsPraiseSql = "CREATE TABLE "
			+ "bbs_praise" + "("
			+ "_id integer primary key autoincrement ,"
			+ "login_uid int(10) default 0 not null ,"
			+ "bbs_id int(10) default 0 not null,"

			+ "btid int(10) default 0 not null,"
			+ "bcid int(10) default 0 not null,"
			+ "type int(3) default 0 not null,"
			+ "time int(10) default 0 not null" + ")";

	// 自己发表的帖子
	private final String bbsTopicSelfPublishSql = "CREATE TABLE "
			+ "bbs_topic_self_publish"
			+ "("
			+ "_id integer primary key autoincrement ,"
			+ "login_uid int(10) default 0 not null ,"

			+ "btid int(10) default 0 not null,"
			+ "bbs_id int(10) default 0 not null,"
			+ "type int(3) default 0 not null,"

			+ "from_uid int(10) default 0 not null,"
			+ "from_name varchar(30) default '' not null,"
			+ "from_gender tinyint(3) default '' default 0 not null,"
			+ "from_school_name varchar(20) default '' not null,"
			+ "from_campus_name varchar(20) default '' not null,"
			+ "avatar varchar(30) default '' not null,"
			+ "content varchar(1000) default '' not null,"
			+ "attachment varchar(255) default '' not null,"
			+ "local_attachment varchar(255) default '' not null," // 本地路径
			+ "comment int(5) default 0 not null,"
			+ "praise int(5) default 0 not null,"

			+ "top_flag int(3) default 0 not null," // 论坛上面置顶
			+ "good_flag int(3) default 0 not null," // 横幅广告
			+ "hot_flag tinyint(3) default 0 not null," // 加热
			+ "ad_flag tinyint(3) default 0 not null," // 广告贴
			+ "create_time int(10) default 0 not null,"
			+ "local_time int(10) default 0 not null,"

			+ "vote_option varchar(255) default '' not null,"
			+ "vote_1 int(5) default 0 not null,"
			+ "vote_2 int(5) default 0 not null,"
			+ "vote_3 int(5) default 0 not null,"
			+ "vote_4 int(5) default 0 not null,"
			+ "vote_5 int(5) default 0 not null,"
			+ "temp_flag tinyint(3) default 0 not null,"
			+ "topic_content varchar(1000) default '' not null,"
			// 真实信息提示
			+ "real_flag tinyint(3) default 0 not null,"
			+ "place varchar(255) default '' not null,"
			+ "update_time int(10) default 0 not null" + ")";

	// 主题subject
	private final String bbsSubjectSql = "CREATE TABLE "
			+ "bbs_subject"
			+ "("
			+ "_id integer primary key autoincrement ,"
			+ "login_uid int(10) default 0 not null ," // 登录用户

			+ "subject_name varchar(255) default '' not null, "
			+ "subject_type tinyint(3) default 0 not null,"
			+ "subject_order int(5) default 0 not null,"
			+ "subject_update_time int(10) default 0 not null" + ")";

	// subject主题列表
	private final String bbsSubjectTopicListSql = "CREATE TABLE "
			+ "bbs_subject_topic_list"
			+ "("
			+ "_id integer primary key autoincrement ,"
			+ "login_uid int(10) default 0 not null ,"

			+ "btid int(10) default 0 not null,"
			+ "bbs_id int(10) default 0 not null,"
			+ "type int(3) default 0 not null,"

			+ "from_uid int(10) default 0 not null,"
			+ "from_name varchar(30) default '' not null,"
			+ "from_gender tinyint(3) default 0 not null,"
			+ "from_school_name varchar(20) default '' not null,"
			+ "from_campus_name varchar(20) default '' not null,"
			+ "avatar varchar(30) default '' not null,"
			+ "subject_name varchar(255) default '' not null,"
			+ "content varchar(1000) default '' not null,"

			+ "attachment varchar(5000) default '' not null,"
			+ "local_attachment varchar(5000) default '' not null,"

			+ "comment int(5) default 0 not null,"
			+ "praise int(5) default 0 not null," // 好
			+ "hate int(5) default 0 not null," // 坏
			// 论坛上面置顶
			+ "top_flag int(3) default 0 not null,"
			// 横幅广告
			+ "good_flag int(3) default 0 not null,"
			// 加热
			+ "hot_flag tinyint(3) default 0 not null,"
			// 广告贴
			+ "ad_flag tinyint(3) default 0 not null,"
			+ "create_time int(10) default 0 not null,"
			+ "local_time int(10) default 0 not null,"

			+ "vote_option varchar(255) default '' not null,"
			+ "vote_1 int(5) default 0 not null,"
			+ "vote_2 int(5) default 0 not null,"
			+ "vote_3 int(5) default 0 not null,"
			+ "vote_4 int(5) default 0 not null,"
			+ "vote_5 int(5) default 0 not null,"

			+ "real_flag tinyint(3) default 0 not null,"
			+ "place varchar(255) default '' not null,"
			+ "update_time int(10) default 0 not null" + " )";

    /*
     * 收件箱
     */
	private final String yoRequestSql = "CREATE TABLE "
			+ "yo_request"
			+ "("
			+ "_id integer primary key autoincrement ,"
			+ "login_uid int(10) default 0 not null ,"

			+ "yrid int(10) default 0 not null ,"
			+ "from_uid int(10) default 0 not null,"
			+ "to_uid int(10) default 0 not null,"
			+ "avatar varchar(30) default '' not null,"
			+ "name varchar(30) default '' not null,"
			+ "school_name varchar(20) default '' not null,"
			+ "content varchar(1000) default '' not null,"
			+ "state int(3)  default 0 not null, "

			+ "create_time int(10)  default 0 not null, "
			+ "delete_state int(3)  default 0 not null,"
			+
			// 最新回复
			"update_time int(10)  default 0 not null, "
			+ "read_flag int(1) default 0 not null, "
			+
			// 真实信息提示
			"real_flag int(2) default 1 not null, "
			+ "topic_content varchar(1000) default '' not null,"
			+ "comment int(5) default 0 not null,"
			+ "btid int(10) default 0 not null,"
			+ "bcid int(10) default 0 not null" + ")";

    /*
     * 会话表
     */
	private final String yoSql = "CREATE TABLE "
			+ "yo"
			+ "("
			+ "_id integer primary key autoincrement ,"
			+ "login_uid int(10) default 0 not null ,"

			+ "chatid int(10) default 0 not null," +

			// 聊天名
			"chatname varchar(60) default '' not null,"
			+ "school_name varchar(20) default '' not null,"
			+ "avatar varchar(30) default '' not null," +

			// 头像的本地路径
			"avatar_local varchar(30) default '' not null," +

			// 最后聊天的时间，用于排序
			"last_chat_time int(10) default 0 not null, " +

			// 是否退出了会话
			"quit tinyint(3) default 0 not null,"
			+

			// 会话的类型
			"type int(5) default 0 not null,"

			// 本地的更新时间
			+ "local_update_time int(10) default 0 not null,"
			+

			// 服务器传来的更新时间
			"update_time int(10) default 0 not null" + ")";

	// 会话用户db
	private final String yoUserSql = "CREATE TABLE "
			+ "yo_user"
			+ "("
			+ "_id integer primary key autoincrement ,"
			+ "login_uid int(10) default 0 not null ,"

			+ "chatid int(10) default 0 not null,"

			+
			// 用户的uid
			"uid int(10) default 0 not null,"
			+ "name varchar(30) default '' not null,"

			+ "avatar varchar(30) default '' not null,"

			+ "cuid int(10) default 0 not null,"

			+ "no_push_flag int(2) default 0 not null," // 推送开关标志
			+ "black_flag int(2) default 0 not null," // 拉黑标志
			+ "active_flag int(2) default 0 not null," // 会话活跃标志
			+ "quit_mode int(2) default 0 not null,"
			+
			// 加入的时候
			"join_time int(10) default 0 not null," + "update_time int(10) default 0 not null" + ")";

	// 会话内容表
	private final String yoContentSql = "CREATE TABLE "
			+ "yo_content"
			+ "("
			+ "_id integer primary key autoincrement,"
			+ "login_uid int(10) default 0 not null,"
			+ "ccid int(10) default 0 not null,"

			+ "chatid int(10) default 0 not null,"

			+ "from_uid int(10) default 0 not null,"
			+ "to_uid int(10) default 0 not null,"
			+ "at_uid varchar(200) default '' not null,"
			+
			// 对方的发送的内容为网络地址，本地的发送内容为内容
			"content varchar(1000) default '' not null,"
			+ "type int(5) default 0 not null,"
			+ "attachment varchar(500) default '' not null,"
			+ "send_milli_time int(5) default 0 not null,"
			+ "send_time int(10) default 0 not null ,"
			+

			// 收入还是发出，发出为1，收入为2
			"direction int(2) default 0 not null,"
			+ "attachment_local varchar(500) default '' not null,"
			+ "voice_time int(5) default 0 not null,"
			+

			// 内容的阅读标志
			"content_read_flag int(5) default 0 not null,"
			+ "voice_read_flag int(5) default 0 not null,"

			// 消息发送成功标志，1为失败，2为成功， 未设定为初始化，4为草稿
			+ "message_send_success int(2) default 0 not null," + "message_draught int(2) default 0 not null,"
			+ "at_me int(2) default 0 not null,"
			+ "push_message int(2) default 0 not null,"
			+ "client_time int(10) default 0 not null,"
			+ "receive_time int(10) default 0 not null,"
			+ "receive_milli_time int(6) default 0 not null"

			+ ")";

	// yo的举报
	private final String yoInformantSql = "CREATE TABLE "
			+ "yo_informant" + "("
			+ "_id integer primary key autoincrement,"
			+ "login_uid int(10) default 0 not null,"
			+ "informant_id int(10) default 0 not null, "
			+ "from_uid int(10) default 0 not null, "
			+ "to_uid int(10) default 0 not null, "

			+ "chatid int(10) default 0 not null, "

			+ "content varchar(200) default '' not null,"
			+ "time int(10) default 0 not null,"
			+ "done_flag int(5) default 0 not null" + ")";

	/**
	 * Runs only when the file has no stored version; SQLiteOpenHelper wraps it in a transaction
	 * and then records the constructor's version, so none of onUpgrade's blocks ever run on a
	 * freshly created database and every table gets its final layout directly.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		LogUtils.logInfo(tag, "-----eleven-------------数据库------------创建----");
		// No table references another, so the CREATE order is free, except that config must exist
		// before the row inserted below.
		db.execSQL(personalSql);
		db.execSQL(userDetailSql);

		db.execSQL(configSql);
		db.execSQL(provinceSql);
		db.execSQL(citySql);

		db.execSQL(chatSql);
		db.execSQL(chatUserSql);
		db.execSQL(chatUserContentSql);
		
		db.execSQL(messageSql);
		
		db.execSQL(biSql);
		db.execSQL(matchWaitInfoSql);
		db.execSQL(gameSql);

		db.execSQL(bbsSql);
		db.execSQL(bbsCommentSql);
		db.execSQL(bbsTopicSql);
		db.execSQL(bbsCommentSelfSql);
		db.execSQL(bbsTopicSelfSql);
		db.execSQL(bbsPraiseSql);
		db.execSQL(bbsTopicSelfPublishSql);

		db.execSQL(yoRequestSql);
		db.execSQL(yoSql);
		db.execSQL(yoUserSql);
		db.execSQL(yoContentSql);
		db.execSQL(yoInformantSql);

		// Seeds hide_name with "1"; the version-15 upgrade block writes the same value with
		// update, which can only change a row that already exists.
		ContentValues initialValues = new ContentValues();
		initialValues.put("config_type", "hide_name");
		initialValues.put("config_value", "1");
		db.insert("config", null, initialValues);

		// The subject tables are created last here and are also the only work of the version-17
		// upgrade block.
		db.execSQL(bbsSubjectSql);
		db.execSQL(bbsSubjectTopicListSql);
	}

	/**
	 * The blocks are not else-if: each tests oldVersion <= N, so every block from the stored
	 * version up to 17 runs in ascending order; for example, a stored version of 15 runs the
	 * blocks for 15, 16 and 17. newVersion0 is only logged and no block tests it. SQLiteOpenHelper
	 * runs this inside one transaction, so an exception in any statement, such as adding a column
	 * that already exists, rolls back every block and leaves the old version stored, and the whole
	 * upgrade is attempted again on the next open.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion0, int newVersion0) {
		LogUtils.logInfo(tag, "-----eleven-------------数据库-------------升级---oldVersion++"
				+ oldVersion0 + "----newVersion++++" + newVersion0);
		LogUtils.logInfo(tag, "旧版本：" + oldVersion0 + ",新版本：" + newVersion0);

		// Never reassigned, so the tests below against oldVersion and against oldVersion0 are
		// equivalent.
		int oldVersion = oldVersion0;
		if (oldVersion <= 2) {
			// The message table is created from the current messageSql, so it already has
			// read_flag; that is why the version-9 block probes before adding that column.
			db.execSQL(messageSql);
			db.execSQL("ALTER TABLE personal ADD COLUMN message_update_time int(10) default 0 not null");
			db.execSQL("ALTER TABLE user_detail ADD COLUMN lng varchar(10) default '' not null");
			db.execSQL("ALTER TABLE user_detail ADD COLUMN lat varchar(10) default '' not null");
			db.execSQL("ALTER TABLE chat ADD COLUMN topic varchar(2000) default '' not null");
		}
		
		if (oldVersion <= 3) {
			LogUtils.logInfo(tag, "-250----eleven-------------数据库-------------升级---oldVersion++"
				+ oldVersion0 + "----newVersion++++" + newVersion0);
			db.execSQL(biSql);
		}
		
		// Logged on every upgrade, whether or not the version-3 block ran.
		LogUtils.logInfo(tag, "-250----eleven-------------数据库-------------升级---oldVersion++"
				+ oldVersion0 + "----newVersion++++" + newVersion0);

		// 添加配置时间戳
		if (oldVersion <= 4) {
			// Existing personal rows receive 0 for the new column, since SQLite fills added
			// columns with their default.
			db.execSQL("ALTER TABLE personal ADD COLUMN config_update_time int(10) default 0 not null");
			db.execSQL(matchWaitInfoSql);
		}

		if (oldVersion <= 5) {
			db.execSQL("ALTER TABLE user_detail ADD COLUMN place varchar(50) default '' not null ");
		}

		if (oldVersion <= 6) {
			db.execSQL("ALTER TABLE personal ADD COLUMN new_guide int(2) default 0 not null");
		}
		
		if (oldVersion <= 7) {
			db.execSQL(gameSql);
			// Sets a static flag on the application class only when the game table is created by
			// this upgrade; onCreate never touches it.
			ElevenApplication.gameTableCreated = true;
		}
		
		if (oldVersion <= 8) {
			db.execSQL("ALTER TABLE personal ADD COLUMN target_school int(2) default 0 not null");
			db.execSQL("ALTER TABLE personal ADD COLUMN target_age_min int(2) default 0 not null");
			// Existing rows receive 99 here and 0 for the minimum, the same defaults a fresh
			// personal table uses.
			db.execSQL("ALTER TABLE personal ADD COLUMN target_age_max int(2) default 99 not null");
		}
		
		// 论坛进来的更新
		if (oldVersion <= 9) {
			// db.update only changes rows whose config_type is already first_login; when no such
			// row exists it affects zero rows and inserts nothing.
			ContentValues initialValues1 = new ContentValues();
			initialValues1.put("config_type", "first_login");
			initialValues1.put("config_value", "0");
			db.update("config", initialValues1,
					"config_type" + "=?",
					new String[] { "first_login" });
			
			db.execSQL("ALTER TABLE personal ADD COLUMN bbs_avatar varchar(50) default '' not null");
			db.execSQL("ALTER TABLE personal ADD COLUMN bbs_update_time int(10) default 0 not null");
			// Existing personal rows receive -1 for bbs_id_last, matching the default in
			// personalSql.
			db.execSQL("ALTER TABLE personal ADD COLUMN bbs_id_last int(10) default -1 not null");
			
			// A database starting at 2 or below has just created message with read_flag, so the
			// probe skips the ALTER; without it SQLite would throw a duplicate-column error and
			// roll back the whole upgrade.
			if (!hasColumn(db, "message", "read_flag"))
				db.execSQL("ALTER TABLE message ADD COLUMN read_flag int(1) default 0 not null");
			// With no WHERE clause this marks every existing message row as read.
			db.execSQL("update message set read_flag=1");
			
			// These bbs tables come from the current strings, so they already contain from_gender,
			// bbs_type, has_new, the vote columns, temp_flag, topic_content, hate, real_flag,
			// place and topic_order; later blocks rely on that through oldVersion > 9 tests and
			// hasColumn probes.
			db.execSQL(bbsSql);
			db.execSQL(bbsCommentSql);
			db.execSQL(bbsTopicSql);
			db.execSQL(bbsCommentSelfSql);
			
			db.execSQL(bbsTopicSelfSql);
			db.execSQL(bbsPraiseSql);
			
			// 补充城市数据：省id、城市id、城市名
			Integer[] proIds = {12,42,45,46,42,52,52,52,52,53,53,62,65,65,65,51};
			Integer[] cityIds = {26,29,23,3,16,35,28,29,30,37, 38,39,44,45,46,36};
			String[] cityNames = {"滨海新区","襄阳","崇左","五指山",  
								   "江津区","都匀","兴义","龙安县","凯里",
								   "普洱","蒙自","合作","石河子",
								   "阿拉尔","伊宁","西昌"};
			
			for (int i = 0; i < proIds.length; i++) {
				ContentValues values = new ContentValues();
				values.put("pid", proIds[i]);
				values.put("cid", cityIds[i]);
				values.put("cname", cityNames[i]);
				// Rows are appended without checking for existing pid and cid pairs.
				db.insert("city", null, values);
			}
		}
		
		if (oldVersion <= 10) {
			// user_detail gets chat_topic as varchar(500) and personal as varchar(255), the same
			// sizes their CREATE strings use.
			db.execSQL("ALTER TABLE user_detail ADD COLUMN chat_topic varchar(500) default '' not null");
			db.execSQL("ALTER TABLE personal ADD COLUMN chat_topic varchar(255) default '' not null");
			db.execSQL("ALTER TABLE personal ADD COLUMN kick_count int(10) default 10 not null");
			// 第一次进入系统首页的标志
			ContentValues initialValues = new ContentValues();
			initialValues.put("config_type",
					"first_system_home_page");
			initialValues.put("config_value", "0");
			// Like every config update in this method, this only resets a row that already holds
			// this config_type.
			db.update("config", initialValues,
					"config_type" + "=?",
					new String[] { "first_system_home_page" });

			ContentValues initialValue = new ContentValues();
			initialValue.put("config_type", "pre_get_user_detail_time");
			// Integer division of the long millisecond clock truncates to whole seconds, for
			// example 12,345,678 ms becomes 12,345; the column has TEXT affinity, so the number is
			// stored as text.
			initialValue.put("config_value", (System.currentTimeMillis()/1000));
			db.update("config", initialValue, "config_type=?",
					new String[] { "pre_get_user_detail_time" });

		}
		if (oldVersion <= 11) {
			// Only stored versions 10 and 11 run these ALTERs. From 9 or below, the version-9
			// block has just created these tables from the current strings, which already contain
			// every column added here, and adding them again would throw.
			if (oldVersion > 9) {
				db.execSQL("ALTER TABLE bbs_topic ADD COLUMN from_gender tinyint(3) default 0 not null");
				db.execSQL("ALTER TABLE bbs_comment ADD COLUMN from_gender tinyint(3) default 0 not null");
				db.execSQL("ALTER TABLE bbs_comment_self ADD COLUMN from_gender tinyint(3) default 0 not null");
				db.execSQL("ALTER TABLE bbs_topic_self ADD COLUMN from_gender tinyint(3) default 0 not null");
				db.execSQL("ALTER TABLE bbs ADD COLUMN bbs_type tinyint(3) default 0 not null");
				db.execSQL("ALTER TABLE bbs ADD COLUMN has_new tinyint(3) default 0 not null");
				db.execSQL("ALTER TABLE bbs_topic ADD COLUMN vote_option varchar(255) default '' not null");
				db.execSQL("ALTER TABLE bbs_topic ADD COLUMN vote_1 int(5) default 0 not null");
				db.execSQL("ALTER TABLE bbs_topic ADD COLUMN vote_2 int(5) default 0 not null");
				db.execSQL("ALTER TABLE bbs_topic ADD COLUMN vote_3 int(5) default 0 not null");
				db.execSQL("ALTER TABLE bbs_topic ADD COLUMN vote_4 int(5) default 0 not null");
				db.execSQL("ALTER TABLE bbs_topic ADD COLUMN vote_5 int(5) default 0 not null");
				db.execSQL("ALTER TABLE bbs_topic_self ADD COLUMN vote_option varchar(255) default '' not null");
				db.execSQL("ALTER TABLE bbs_topic_self ADD COLUMN vote_1 int(5) default 0 not null");
				db.execSQL("ALTER TABLE bbs_topic_self ADD COLUMN vote_2 int(5) default 0 not null");
				db.execSQL("ALTER TABLE bbs_topic_self ADD COLUMN vote_3 int(5) default 0 not null");
				db.execSQL("ALTER TABLE bbs_topic_self ADD COLUMN vote_4 int(5) default 0 not null");
				db.execSQL("ALTER TABLE bbs_topic_self ADD COLUMN vote_5 int(5) default 0 not null");
				db.execSQL("ALTER TABLE bbs_topic_self ADD COLUMN temp_flag tinyint(3) default 0 not null");
				db.execSQL("ALTER TABLE bbs_topic_self ADD COLUMN topic_content varchar(1000) default '' not null");
				
				// 点赞点踩
				db.execSQL("ALTER TABLE bbs_praise ADD COLUMN type int(3) default 0 not null");
			}
			
			ContentValues initialValues = new ContentValues();
			initialValues.put("bbs_type", 1);
			// Android's update emits no WHERE clause when the where string is empty, so every bbs
			// row gets bbs_type 1.
			db.update("bbs", initialValues, "", null);
			
			ContentValues initialValue = new ContentValues();
			initialValue.put("bbs_update_time", 0);
			// Same empty where clause: every personal row has bbs_update_time reset to 0.
			db.update("personal", initialValue, "", null);
			
			db.execSQL("ALTER TABLE personal ADD COLUMN school_has_new tinyint(3) default 0 not null");
			db.execSQL("ALTER TABLE personal ADD COLUMN pass_set int(2) default 0 not null");
			db.execSQL("ALTER TABLE personal ADD COLUMN target_distance tinyint(3) default 0 not null");
			// Plain ALTERs with no probes: each assumes the column is absent at every stored
			// version that reaches this block.
			db.execSQL("ALTER TABLE personal ADD COLUMN target_constellation varchar(15) default '' not null");
			
		}
		
		// 字段可能已存在，先检查再添加
		if (oldVersion <= 12) {
			// A database starting at 10 or 11 gains temp_flag in the block above and one starting
			// at 9 or below already has it from the CREATE, so the probe prevents a duplicate
			// column; for example, from 10 the column exists by now and the ALTER is skipped.
			if (!hasColumn(db, "bbs_topic_self", "temp_flag"))
				db.execSQL("ALTER TABLE bbs_topic_self ADD COLUMN temp_flag tinyint(3) default 0 not null");
		
			if (!hasColumn(db, "bbs_topic_self", "topic_content"))
				db.execSQL("ALTER TABLE bbs_topic_self ADD COLUMN topic_content varchar(1000) default '' not null");

			// Created with real_flag and place already present, which the version-14 probes then
			// find and skip.
			db.execSQL(bbsTopicSelfPublishSql);
			// From 9 or below, both tables came from strings that already include hate, so only
			// stored versions 10 through 12 add it.
			if (oldVersion0 > 9) {
				db.execSQL("ALTER TABLE bbs_topic_self ADD COLUMN hate int(5) default 0 not null");
				db.execSQL("ALTER TABLE bbs_topic ADD COLUMN  hate int(5) default 0 not null");
			}
		}
		
		if (oldVersion <= 13) {
			ContentValues initialValues1 = new ContentValues();
			initialValues1.put("config_type", "first_login");
			initialValues1.put("config_value", "0");
			// Only takes effect if a first_login row already exists; the same reset also appears
			// in the version-9 and version-14 blocks.
			db.update("config", initialValues1,
					"config_type" + "=?",
					new String[] { "first_login" });
			
			// 收件箱
			db.execSQL(yoRequestSql);
			
			// 会话表
			db.execSQL(yoSql);
			// 会话用户表
			db.execSQL(yoUserSql);
			// 会话内容表
			db.execSQL(yoContentSql);
			// 举报表
			db.execSQL(yoInformantSql);
			
			// These personal columns are added without probes, so a personal table that already
			// had any of them would make this throw.
			db.execSQL("ALTER TABLE personal ADD COLUMN  yo_list_update_time int(10) default 0 not null"); // 会话列表更新时间
			db.execSQL("ALTER TABLE personal ADD COLUMN  get_user_yo_list_update_time int(10) default 0 not null");
			db.execSQL("ALTER TABLE personal ADD COLUMN  get_user_yo_list_content_update_time int(10) default 0 not null");
			db.execSQL("ALTER TABLE personal ADD COLUMN  yo_tip_informed tinyint(3) default 0 not null"); // yo提示标识
			db.execSQL("ALTER TABLE user_detail ADD COLUMN bbs_avatar varchar(50) default '' not null");
			db.execSQL("ALTER TABLE personal ADD COLUMN  start_match_flag int(2) default 1 not null"); // 设置匹配开关
		}
		
		if (oldVersion <= 14) {
			ContentValues initialValues1 = new ContentValues();
			initialValues1.put("config_type", "first_login");
			initialValues1.put("config_value", "0");
			db.update("config", initialValues1,
					"config_type" + "=?",
					new String[] { "first_login" });
			
			// Tables created in the version-9 or version-12 block already contain real_flag, so
			// each probe skips them; for example, from 9 bbs_topic has real_flag and only older
			// layouts get the ALTER.
			if (!hasColumn(db, "bbs_comment", "real_flag"))
				db.execSQL("ALTER TABLE bbs_comment ADD COLUMN  real_flag tinyint(3) default 0 not null");
			if (!hasColumn(db, "bbs_topic", "real_flag"))
				db.execSQL("ALTER TABLE bbs_topic ADD COLUMN  real_flag tinyint(3) default 0 not null");
			if (!hasColumn(db, "bbs_comment_self", "real_flag"))
				db.execSQL("ALTER TABLE bbs_comment_self ADD COLUMN  real_flag tinyint(3) default 0 not null");
			if (!hasColumn(db, "bbs_topic_self", "real_flag"))
				db.execSQL("ALTER TABLE bbs_topic_self ADD COLUMN  real_flag tinyint(3) default 0 not null");
			if (!hasColumn(db, "bbs_topic_self_publish", "real_flag"))
				db.execSQL("ALTER TABLE bbs_topic_self_publish ADD COLUMN  real_flag tinyint(3) default 0 not null");
			
			// place follows the same rule: present when the table came from a current CREATE
			// string, added otherwise.
			if (!hasColumn(db, "bbs_topic", "place"))
				db.execSQL("ALTER TABLE bbs_topic ADD COLUMN  place varchar(255) default '' not null");
			if (!hasColumn(db, "bbs_topic_self", "place"))
				db.execSQL("ALTER TABLE bbs_topic_self ADD COLUMN  place varchar(255) default '' not null");
			if (!hasColumn(db, "bbs_topic_self_publish", "place"))
				db.execSQL("ALTER TABLE bbs_topic_self_publish ADD COLUMN  place varchar(255) default '' not null");
			if (!hasColumn(db, "bbs_comment_self", "place"))
				db.execSQL("ALTER TABLE bbs_comment_self ADD COLUMN  place varchar(255) default '' not null");
			
			// No probes for these profile columns; they assume neither personal nor user_detail
			// had them at versions up to 14.
			db.execSQL("ALTER TABLE personal ADD COLUMN  personal_bg varchar(50) default '' not null");
			db.execSQL("ALTER TABLE personal ADD COLUMN  sub_major varchar(50) default '' not null");
			db.execSQL("ALTER TABLE personal ADD COLUMN  grade int(10) default 0 not null ");
			
			db.execSQL("ALTER TABLE user_detail ADD COLUMN personal_bg varchar(50) default '' not null");
			db.execSQL("ALTER TABLE user_detail ADD COLUMN sub_major varchar(50) default '' not null");
			db.execSQL("ALTER TABLE user_detail ADD COLUMN grade int(10) default 0 not null");
		}
		
		if (oldVersion <= 15) {
			if (oldVersion > 13) {
				// yo_request is created with real_flag by the version-13 block, so only stored
				// versions 14 and 15 need the column added; existing rows receive 1, the same
				// default as the CREATE string.
				db.execSQL("ALTER TABLE yo_request ADD COLUMN real_flag int(2) default 1 not null");
			}

			db.execSQL("ALTER TABLE personal ADD COLUMN default_bbs_id int(10) default 1 not null");
			// Existing personal rows receive 1 and 4, the same defaults personalSql gives new
			// rows.
			db.execSQL("ALTER TABLE personal ADD COLUMN right_bbs_id int(10) default 4 not null");
			
			ContentValues initialValues1 = new ContentValues();
			initialValues1.put("config_type", "hide_name");
			initialValues1.put("config_value", "1");
			// Resets hide_name to "1" if the row exists, the value onCreate seeds for new
			// installs.
			db.update("config", initialValues1,
					"config_type" + "=?",
					new String[] { "hide_name" });
			
			if (oldVersion0 > 9) {
				// From 9 or below, bbs_topic came from the current string with topic_order
				// already, so only stored versions 10 through 15 add it here.
				db.execSQL("ALTER TABLE bbs_topic ADD COLUMN topic_order tinyint(3) default 0 not null");
			}
		}

		if (oldVersion <= 16) {
			// 判断是否存在，以下字段
			if (!hasColumn(db, "bbs_topic", "topic_order")) {
				// A stored version of 16 skipped the block above, while 10 through 15 just gained
				// the column there, so the probe adds it only when absent; for example, from 12 it
				// exists and is skipped.
				db.execSQL("ALTER TABLE bbs_topic ADD COLUMN topic_order tinyint(3) default 0 not null");
			}
		}
		
		if (oldVersion <= 17) {
			// Highest block: these are the same two statements onCreate runs last, so upgraded and
			// fresh databases both end with the subject tables.
			db.execSQL(bbsSubjectSql);
			db.execSQL(bbsSubjectTopicListSql);
		}
		
	}
}
