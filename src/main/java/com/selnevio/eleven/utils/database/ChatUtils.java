/*
 * Holds an SQLiteDatabase and a log tag, and declares no methods of its own.
 */
package com.selnevio.eleven.utils.database;

import android.database.sqlite.SQLiteDatabase;

public class ChatUtils implements BbsDao2 {
	private SQLiteDatabase db;
	private final String tag = "DBChatUtils";
	
	
	public ChatUtils(SQLiteDatabase db)
	{
		super();
		this.db = db;
	}
	
}
