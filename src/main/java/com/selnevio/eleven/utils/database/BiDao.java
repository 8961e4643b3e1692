/*
 * Thin wrapper over the "bi" table: inserts rows the caller builds, returns one user's rows as an
 * open cursor the caller must close, and deletes all rows for a login_uid.
 */
package com.selnevio.eleven.utils.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * bi表数据访问层
 */
public class BiDao implements Dao {
	private SQLiteDatabase database;

	public BiDao(SQLiteDatabase database) {
		this.database = database;
	}

	public Cursor queryByLoginUid(int loginUid) {
		Cursor cursor = database.query("bi", new String[] { "login_uid", "id",
				"type", "value", "time" }, "login_uid=" + loginUid, null, null,
				null, null);
		return cursor;
	}

	public void insert(ContentValues cv) {
		database.insert("bi", null, cv);
	}

	public void deleteByLoginUid(int loginUid) {
		database.delete("bi", "login_uid=" + loginUid, null);
	}
}
