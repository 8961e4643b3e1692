/*
 * Stores string settings in the "config" table as config_type/config_value pairs. getConfigValue
 * reads the first matching value. setConfigValue queries first, then updates the existing row or
 * inserts a new one.
 */
package com.selnevio.eleven.utils.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selnevio.eleven.utils.LogUtils;

/**
 * 系统配置数据层
 */
public class ConfigDao implements Dao {
	private SQLiteDatabase database;

	public ConfigDao(SQLiteDatabase database) {
		this.database = database;
	}

	public String getConfigValue(String configType) {
		// Stays null when the type has no row or the read throws, so callers must handle null.
		String configValue = null;
		Cursor cursor = database.query("config",
				new String[] { "config_value" }, "config_type=?",
				new String[] { configType }, null, null, null);
		try {
			if (cursor.moveToNext()) {
				configValue = cursor.getString(cursor
						.getColumnIndex("config_value"));
			}
			return configValue;
		} catch (Exception e) {
			LogUtils.logInfo("qq", e + "");
			e.printStackTrace();
			return configValue;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	public void setConfigValue(String configType, String configValue) {
		ContentValues cv = new ContentValues();
		cv.put("config_type", configType);
		cv.put("config_value", configValue);

		// Checks for an existing row so that a type gets a single stored value: the update
		// rewrites every row with that type, and the insert adds the first one.
		Cursor cursor = database.query("config",
				new String[] { "config_value" }, "config_type=?",
				new String[] { configType }, null, null, null);
		try {
			if (cursor.moveToNext()) {
				database.update("config", cv, "config_type=?",
						new String[] { configType });
			} else {
				database.insert("config", null, cv);
			}
		} catch (Exception e) {
			// On failure the write is dropped with only a stack trace, and the caller gets no
			// signal.
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
}
