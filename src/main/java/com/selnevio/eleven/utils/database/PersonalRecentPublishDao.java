/*
 * Holds a database handle and a log tag; it defines no query or write methods.
 */
package com.selnevio.eleven.utils.database;

import android.database.sqlite.SQLiteDatabase;

public class PersonalRecentPublishDao implements Dao {
	/**
	 * 个人近期发布数据访问层
	 */
	private final String tag = "DBPersonalRecentPublishUtils";
	private SQLiteDatabase database;

	public PersonalRecentPublishDao(SQLiteDatabase database) {
		this.database = database;
	}
}
