/*
 * Formats Unix timestamps in seconds into chat-style labels on TextViews. formatTime renders a
 * timestamp with a SimpleDateFormat pattern, and the set methods cut fixed slices of its
 * "yyyy-MM-dd HH:mm:ss" output: 0 to 10 for the full date, 5 to 10 for month and day, 11 to 16 for
 * hours and minutes. Day differences come from integer division of epoch seconds, so they count
 * UTC day boundaries crossed, not local calendar days.
 */
package com.selnevio.eleven.utils;

import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeFormatUtils {

  public static String formatTime(long timeInSeconds, String mainTimeFormat) {
    SimpleDateFormat timeFormatter = new SimpleDateFormat(mainTimeFormat);
    // Seconds are multiplied by 1000 because format takes milliseconds.
    return timeFormatter.format(timeInSeconds * 1000);
  }

  /**
   * 设置显示消息的日期
   */
  public static void setRelativeDayText(long timeInSeconds, TextView textView) {
    String mainTimeFormat = "yyyy-MM-dd HH:mm:ss";
    String timeText = formatTime(timeInSeconds, mainTimeFormat);
    // Example: now in epoch day 100 and the message in day 55 gives 45, shown as "1个月前".
    int timeK = (int) (System.currentTimeMillis()/1000/60/60/24 - timeInSeconds/60/60/24);
    String prefixText = "";
    // A negative difference, meaning a time on a later day than now, is labelled as today.
    if (timeK < 0) {
      prefixText = "今天";
    } else if (timeK > 30) {
      // Whole months and weeks are counted by division, so 45 days give 1 month and 14 give 2
      // weeks; 4 to 7 days show the count with "天前".
      prefixText = timeK/30 + "个月前";
    } else if (timeK > 7) {
      prefixText = timeK/7 + "周前";
    } else {
      switch (timeK) {
        case 0 :
          prefixText = "今天";
          break;
        case 1 :
          prefixText = "昨天";
          break;
        case 2 :
          prefixText = "前天";
          break;
        case 3 :
          prefixText = "大前天";
          break;
        default :
          prefixText = timeK + "天前";
          break;
      }
    }
    textView.setText(prefixText+ " " + timeText.substring(11, 16));
  }
  /**
   * Both values are milliseconds since the epoch, and the cutoff string is parsed in the default
   * time zone. The result is true only while the current time is before the fixed cutoff; it is
   * false if parsing fails.
   */
  public static boolean isBeforeCutoffDate() {
    String cutoffTime = "2014-09-01 00:00:00";
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    try {
      Date createUserTime = sdf.parse(cutoffTime);
      long cutoffTimeInSeconds = createUserTime.getTime();
      long currentTimeInSeconds = System.currentTimeMillis();
      if(cutoffTimeInSeconds>currentTimeInSeconds) {
        return true;
      }
    }  catch (ParseException e) {
      e.printStackTrace();
    }
    return false;
  }
  public static void setShortTimeText(long timeInSeconds,TextView textView){
    String mainTimeFormat = "yyyy-MM-dd HH:mm:ss";
    String timeText = formatTime(timeInSeconds, mainTimeFormat);
    String currentTimeText = formatTime(System.currentTimeMillis() / 1000, mainTimeFormat);
    // timeK is whole minutes and timeT whole UTC days between the message and now; timeY compares
    // the calendar years taken from the formatted strings.
    int timeK = (int) (System.currentTimeMillis()/1000/60 - timeInSeconds/60);
    int timeT = (int) (System.currentTimeMillis()/1000/60/60/24 - timeInSeconds/60/60/24);
    int timeY = Integer.parseInt(currentTimeText.substring(0, 4)) - Integer.parseInt(timeText.substring(0, 4));
    // Three minutes or less, future times included, reads "刚刚". Otherwise the same day shows
    // HH:mm, one or two days back show the day words, the same year shows MM-dd, and older times
    // show yyyy-MM-dd.
    if(timeK <= 3) {
      textView.setText("刚刚");
    }else if(timeT == 0){
      textView.setText(timeText.substring(11, 16));
    } else if (timeT == 1) {
      textView.setText("昨天  ");
    } else if (timeT == 2) {
      textView.setText("前天 ");
    }  else if(timeY == 0){
      textView.setText(timeText.substring(5, 10));
    } else {
      textView.setText(timeText.substring(0, 10));
    }
  }
  /**
   * Same cascade as setShortTimeText, but yesterday and the day before keep HH:mm, and same-year
   * times show "MM-dd HH:mm".
   */
  public static void setTimeText(long timeInSeconds,TextView textView){
    String mainTimeFormat = "yyyy-MM-dd HH:mm:ss";
    String timeText = formatTime(timeInSeconds, mainTimeFormat);
    String currentTimeText = formatTime(System.currentTimeMillis() / 1000, mainTimeFormat);
    int timeK = (int) (System.currentTimeMillis()/1000/60 - timeInSeconds/60);
    int timeT = (int) (System.currentTimeMillis()/1000/60/60/24 - timeInSeconds/60/60/24);
    int timeY = Integer.parseInt(currentTimeText.substring(0, 4)) - Integer.parseInt(timeText.substring(0, 4));
    if(timeK <= 3) {
      textView.setText("刚刚");
    }else if(timeT == 0){
      textView.setText(timeText.substring(11, 16));
    } else if (timeT == 1) {
      textView.setText("昨天  "+timeText.substring(11, 16));
    } else if (timeT == 2) {
      textView.setText("前天 "+timeText.substring(11, 16));
    }  else if(timeY == 0){
      textView.setText(timeText.substring(5, 16));
    } else {
      textView.setText(timeText.substring(0, 10));
    }
  }
  public static void setChineseDateText(long timeInSeconds, TextView textView) {
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
    String timeText = sdf.format(timeInSeconds * 1000);
    textView.setText(timeText);
  }
}
