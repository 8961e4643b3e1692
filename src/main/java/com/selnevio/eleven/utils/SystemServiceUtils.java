/*
 * Wraps Android system services: zodiac sign names from a month and day, status bar notifications
 * that open an activity when tapped, and checks on running tasks and services. NotificationManager
 * and WindowManager are fetched lazily and cached in public static fields, so the first Context
 * passed in supplies them for the rest of the process. The three notification builders share one
 * sequence of steps and differ only in how the sound is set.
 */
package com.selnevio.eleven.utils;

import com.selnevio.eleven.R;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.WindowManager;

import java.util.List;

public class SystemServiceUtils {

    /**
     * Filled on the first getNotificationManager call; it is public and non-final, so any code can
     * read or reassign it.
     */
    public static NotificationManager notificationManager = null;
    public static AlarmManager alarmManager = null;
    public static WindowManager windowManager = null;

    /**
     * Tests twelve ranges in order, each running from a day in one month to a day in the next;
     * 3/25 gives 白羊座 and 1/10 gives 摩羯座. Every day number falls in some range for months 1-12, so
     * only a month outside 1-12 returns an empty string.
     */
    public static String getZodiacSign(int month, int day) {
        return (month == 1 && day >= 21 || month == 2 && day <= 19) ? "水瓶座" : (month == 2 && day >= 20 || month == 3 && day <= 20) ? "双鱼座" : (month == 3 && day >= 21 || month == 4 && day <= 20) ? "白羊座" : (month == 4 && day >= 21 || month == 5 && day <= 21) ? "金牛座" : (month == 5 && day >= 22 || month == 6 && day <= 21) ? "双子座" : (month == 6 && day >= 22 || month == 7 && day <= 22) ? "巨蟹座" : (month == 7 && day >= 23 || month == 8 && day <= 22) ? "狮子座" : (month == 8 && day >= 23 || month == 9 && day <= 23) ? "处女座" : (month == 9 && day >= 24 || month == 10 && day <= 23) ? "天秤座" : (month == 10 && day >= 24 || month == 11 && day <= 22) ? "天蝎座" : (month == 11 && day >= 23 || month == 12 && day <= 21) ? "射手座" : (month == 12 && day >= 22 || month == 1 && day <= 20) ? "摩羯座" : "";
    }

    // ////////////////////////////////////////////////////////////////////////////
    // Notification
    // ////////////////////////////////////////////////////////////////////////////
    public static NotificationManager getNotificationManager(Context context) {
        // The lookup happens only while the cache is null; later calls return the cached instance
        // whatever Context they pass.
        if (notificationManager == null)
            notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);

        return notificationManager;
    }

    public static Notification buildNotification(Context context,
                                                 int smallIconResId, String tickerText, String contentTitle,
                                                 String contentText, Intent intent, int requestCode) {

        Notification notification = null;
        PendingIntent contentIntent = null;

        notification = new Notification(smallIconResId, tickerText, System.currentTimeMillis());

        // With FLAG_UPDATE_CURRENT, a pending intent matching an existing one (same requestCode
        // and an equivalent intent) keeps its identity but takes this intent's extras, so
        // notifications meant to open different targets need distinct requestCodes.
        contentIntent = PendingIntent.getActivity(context,
                requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        notification.setLatestEventInfo(context, contentTitle, contentText, contentIntent);

        // FLAG_AUTO_CANCEL dismisses the notification when the user taps it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        notification.defaults |= Notification.DEFAULT_SOUND;// 添加默认提示音

        return notification;
    }

    public static Notification buildNotificationWithRingtone(Context context, int smallIconResId,
                                                             String tickerText, String contentTitle, String contentText, Intent intent,
                                                             int requestCode) {
        Notification notification = null;
        PendingIntent contentIntent = null;

        notification = new Notification(smallIconResId, tickerText, System.currentTimeMillis());

        contentIntent = PendingIntent.getActivity(context,
                requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        notification.setLatestEventInfo(context, contentTitle, contentText, contentIntent);

        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        // Unlike buildNotification, this does not set DEFAULT_SOUND; the only sound is this
        // android.resource URI built from the package name and a fixed path.
        notification.sound = Uri.parse("android.resource://"
                + context.getPackageName() + "/R.raw.notice");

        return notification;
    }

    public static Notification buildNotificationWithAlternateRingtone(
            Context context, int smallIconResId, String tickerText,
            String contentTitle, String contentText, Intent intent,
            int requestCode) {
        Notification notification = null;
        PendingIntent contentIntent = null;

        notification = new Notification(smallIconResId, tickerText,
                System.currentTimeMillis());

        contentIntent = PendingIntent.getActivity(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        notification.setLatestEventInfo(context, contentTitle, contentText, contentIntent);

        // Same sequence as buildNotificationWithRingtone; only the fixed path at the end of the
        // sound URI differs.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        notification.sound = Uri.parse("android.resource://"
                        + context.getPackageName() + "/R.raw.text");// 播放自定义铃声
        return notification;
    }

    /**
     * Goes through getNotificationManager, so the cached manager is fetched here if no earlier
     * call set it.
     */
    public static void cancelNotification(Context context, int id) {
        getNotificationManager(context).cancel(id);
    }

    /**
     * <uses-permission android:name="android.permission.GET_TASKS" />
     *
     * @param context
     * @return 是否在其他应用唤醒本应用
     */
    public static boolean isOtherAppOnTop(Context context) {
        ActivityManager mActivityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for the single most recent task and compares its top activity's package with this
        // app's; true when they differ, false when they match or the list is empty.
        List<ActivityManager.RunningTaskInfo> info = mActivityManager.getRunningTasks(1);
        if (!info.isEmpty()) {
            ComponentName cName = info.get(0).topActivity;
            if (!cName.getPackageName().equals(context.getPackageName())) {
                LogUtils.logInfo("TAG", "前台:::::");
                // 在其他应用唤醒本应用
                return true;
            }
        }
        LogUtils.logInfo("TAG", "后台:::::");
        // 未唤醒本应用
        return false;
    }

    public static boolean isOwnAppOnTop(Context context) {
        ActivityManager mActivityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        //获得当前运行的activity
        ActivityManager.RunningTaskInfo cinfo = mActivityManager.getRunningTasks(1).get(0);

        // Taken from the most recent task; an empty task list makes get(0) above throw
        // IndexOutOfBoundsException.
        String packname = cinfo.topActivity.getPackageName();

        if (!TextUtils.isEmpty(packname)) {
            // Compares with the fixed package name com.selnevio.eleven.activity, so the result is
            // true only when the top task's package is exactly that string.
            if (packname.equals("com.selnevio.eleven.activity"))
                // process在前台
                return true;
        }
        // process在后台
        return false;
    }

    public static WindowManager getWindowManager(Context context) {
        // Cached the same way as the notification manager: fetched once, then returned for every
        // Context.
        if (windowManager == null)
            windowManager = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);

        return windowManager;
    }

    public static boolean isPushServiceRunning(Context context) {
        boolean isAppRunning = false;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Scans at most 1000 running services. True only if one has this class name and runs under
        // the fixed package "com.selnevio.eleven.activity".
        List<ActivityManager.RunningServiceInfo> list = activityManager.getRunningServices(1000);

        // Stops at the first service whose class name and package both match; false when none does
        // or the list is empty.
        int i = 0;
        while(i < list.size()){
            if(list.get(i).service.getClassName().toString().equals("com.igexin.sdk.PushService") && list.get(i).service.getPackageName().equals("com.selnevio.eleven.activity")){
                isAppRunning = true;
                break;
            }
            i++;
        }
        return isAppRunning;
    }

    /**
     * Same scan as isPushServiceRunning, matching a different fixed service class name under the
     * same package.
     */
    public static boolean isXGPushServiceRunning(Context context) {
        boolean isAppRunning = false;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> list = activityManager.getRunningServices(1000);

        int i = 0;
        while(i < list.size()){
            if(list.get(i).service.getClassName().toString().equals("com.tencent.android.tpush.service.XGPushService") && list.get(i).service.getPackageName().equals("com.selnevio.eleven.activity")){
                isAppRunning = true;
                break;
            }
            i++;
        }
        return isAppRunning;
    }

}
