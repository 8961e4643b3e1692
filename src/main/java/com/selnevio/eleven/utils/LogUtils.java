/*
 * Routes all app logging through one switch. Each level method checks enabled first. The message
 * goes through String.valueOf, so a null message is logged as "null".
 */
package com.selnevio.eleven.utils;

import android.util.Log;

/**
 * Log output for the whole app, switched off at once by {@link #enabled}.
 */
public class LogUtils {

  /**
   * This field is public and mutable; setting it to false silences every level, including the
   * debug and info aliases.
   */
  public static boolean enabled = true;

  public static void logVerbose(String tag, String msg) {
    if (enabled) Log.v(tag, String.valueOf(msg));
  }

  public static void logDebug(String tag, String msg) {
    if (enabled) Log.d(tag, String.valueOf(msg));
  }

  public static void debug(String tag, String msg) {
    logDebug(tag, msg);
  }

  public static void logInfo(String tag, String msg) {
    if (enabled) Log.i(tag, String.valueOf(msg));
  }

  public static void info(String tag, String msg) {
    logInfo(tag, msg);
  }

  public static void logWarn(String tag, String msg) {
    if (enabled) Log.w(tag, String.valueOf(msg));
  }

  public static void logError(String tag, String msg) {
    if (enabled) Log.e(tag, String.valueOf(msg));
  }
}
