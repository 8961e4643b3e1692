/*
 * Computes the daily session window. computeSessionStartTime builds today's start from the
 * profile's begin time, or a default, plus a per-user offset, and moves it to the next day once
 * today's session has ended. getSessionStartTime and getSessionEndTime each recompute it, and
 * TimeWindowUtils compares the current time against them. isWithinSessionWindow uses its own fixed
 * start and length instead.
 */
package com.selnevio.eleven.utils;

import com.selnevio.eleven.application.ElevenApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CountDownUtils {

  public static long computeSessionStartTime() {
    long sessionStartTimeMillis = 0L;
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    Calendar c = Calendar.getInstance();
    int y = c.get(Calendar.YEAR);
    int m = c.get(Calendar.MONTH) + 1;
    int d = c.get(Calendar.DAY_OF_MONTH);
    LogUtils.logInfo("CountDownUtils", "ElevenApplication.mAppBeginTime--"+ElevenApplication.getUserProfile().getAppBeginTime());
    Date ss = null;
    // The begin time comes as hours and minutes. Appending ":00" supplies the seconds the format
    // needs, and "23:11:00" is used when it is empty.
    String startTime = ElevenApplication.getUserProfile().getAppBeginTime();
    try {
      String settingHM = null;
      if(StringUtils.isNotEmpty(startTime)){
        settingHM = startTime+":00";
      } else {
        settingHM = "23:11:00";
      }
      // Only the month gets a leading zero; a one-digit day is left as is, and the parser still
      // accepts it for "dd".
      if (m >= 10) {
        ss = sdf.parse(y +"-"+m+"-"+d+ " " + settingHM);
      } else {
        ss = sdf.parse(y +"-0"+m+"-"+d+" " + settingHM);
      }
    } catch (ParseException e) {
      e.printStackTrace();
    }
    // getBeginTimeOffset is in seconds, hence the multiplication by 1000.
    sessionStartTimeMillis = ss.getTime() + ElevenApplication.getUserProfile().getBeginTimeOffset()*1000;
    // 11-minute session plus an 11-second margin; once it is over, use tomorrow's start
    if(sessionStartTimeMillis + 660000L + 11000L < System.currentTimeMillis()) {
      // Example: begin "21:00", offset 0, now 21:20. 21:00 plus 11 min 11 s is 21:11:11, already
      // past, so 24 hours are added and tomorrow's 21:00 is returned.
      sessionStartTimeMillis += 1000*60*60*24;
    }
    return sessionStartTimeMillis;
  }

  public static long getSessionStartTime() {
    long sessionStartTimeMillis = computeSessionStartTime();
    return sessionStartTimeMillis;
  }
  public static long getSessionEndTime() {
    // The end is the start plus the same 671 seconds, so it also lands on the next day whenever
    // the start has rolled over.
    long sessionEndTimeMillis = computeSessionStartTime() + 660000L + 11000L;
    return sessionEndTimeMillis;
  }

  public static boolean isWithinSessionWindow() {
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    Calendar c = Calendar.getInstance();
    int y = c.get(Calendar.YEAR);
    int m = c.get(Calendar.MONTH) + 1;
    int d = c.get(Calendar.DAY_OF_MONTH);
    Date ss = null;
    try {
      if (m >= 10) {
        ss = sdf.parse(y + "-" + m + "-" + d + " " + "23:22:20");
      } else {
        ss = sdf.parse(y + "-0" + m + "-" + d + " " + "23:22:20");
      }
    } catch (ParseException e) {
      e.printStackTrace();
    }
    long sessionStartTimeMillis = ss.getTime();
    // 37 minutes 40 seconds after 23:22:20 is midnight, so the window runs from 23:22:20 to the
    // end of today, with both bounds exclusive.
    long sessionEndTimeMillis = ss.getTime() + 1000*60*37 + 40000;
    long currentTimeMillis = System.currentTimeMillis();
    if(sessionEndTimeMillis > currentTimeMillis
        && currentTimeMillis > sessionStartTimeMillis
        ){
      //在场次时间内
      return true;
    } else {
      //不在场次时间内
      return false;
    }
  }
}
