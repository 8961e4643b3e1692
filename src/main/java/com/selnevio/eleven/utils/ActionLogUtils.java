/*
 * Records user actions by building a ContentValues row and passing it to the application
 * database's insertActionLog. Each row holds the current user id, the type, the current time in
 * whole seconds and the value. logActionWithId also fills an "id" column.
 */
package com.selnevio.eleven.utils;

import android.content.ContentValues;

import com.selnevio.eleven.application.ElevenApplication;

public class ActionLogUtils {
  public static void logAction(int logType, int value) {
    ContentValues actionValues = new ContentValues();
    actionValues.put("login_uid", ElevenApplication.userId);
    actionValues.put("type", logType);
    actionValues.put("time", System.currentTimeMillis() / 1000);
    actionValues.put("value", value);
    ElevenApplication.database.insertActionLog(actionValues);
  }

  public static void logActionWithId(int logType, int value, int id) {
    ContentValues actionValues = new ContentValues();

    actionValues.put("login_uid", ElevenApplication.userId);
    actionValues.put("type", logType);
    actionValues.put("time", System.currentTimeMillis() / 1000);
    actionValues.put("value", value);
    actionValues.put("id", id);

    ElevenApplication.database.insertActionLog(actionValues);
  }
}
