package com.selnevio.eleven.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

/**
 * The screens that are open, oldest first. Every screen adds itself when it is created and
 * removes itself when it is destroyed.
 */
public class ActivityStack {

  private static final Stack<Activity> activityStack = new Stack<Activity>();
  private static ActivityStack instance;

  private ActivityStack() {
  }

  public static ActivityStack getInstance() {
    if (instance == null) {
      instance = new ActivityStack();
    }
    return instance;
  }

  public static Stack<Activity> getStack() {
    return activityStack;
  }

  public static Stack<Activity> getActivities() {
    return activityStack;
  }

  public static Stack<Activity> getActivityStack() {
    return activityStack;
  }

  public void addActivity(Activity activity) {
    activityStack.add(activity);
  }

  /** Drops a screen that is going away; it is not finished here. */
  public static void removeActivity(Activity activity) {
    activityStack.remove(activity);
  }

  public static void remove(Activity activity) {
    removeActivity(activity);
  }

  /** Finishes and drops every open screen of this class. */
  public static void removeActivity(Class<?> cls) {
    Iterator<Activity> it = activityStack.iterator();
    while (it.hasNext()) {
      Activity activity = it.next();
      if (activity.getClass().equals(cls)) {
        it.remove();
        activity.finish();
      }
    }
  }

  /** Keeps at most max screens of this class open, finishing the oldest ones. */
  public static void limitInstances(Class<?> cls, int max) {
    List<Activity> same = new ArrayList<Activity>();
    for (Activity activity : activityStack) {
      if (activity.getClass().equals(cls)) {
        same.add(activity);
      }
    }
    for (int i = 0; i < same.size() - max; i++) {
      activityStack.remove(same.get(i));
      same.get(i).finish();
    }
  }

  /**
   * Finishes the screens above the newest screen of this class, so that it is on top. Nothing
   * happens when no screen of the class is open.
   */
  public static void popUntil(Class<?> cls) {
    int target = -1;
    for (int i = activityStack.size() - 1; i >= 0; i--) {
      if (activityStack.get(i).getClass().equals(cls)) {
        target = i;
        break;
      }
    }
    if (target < 0) {
      return;
    }
    while (activityStack.size() > target + 1) {
      activityStack.pop().finish();
    }
  }

  /** Finishes every open screen. */
  public void finishAll(Context context) {
    while (!activityStack.isEmpty()) {
      Activity activity = activityStack.pop();
      if (!activity.isFinishing()) {
        activity.finish();
      }
    }
  }

  /** Finishes every open screen and ends the process. */
  public void exitApp(Context context) {
    finishAll(context);
    android.os.Process.killProcess(android.os.Process.myPid());
  }

  /** True when none of the app's processes is in the foreground. */
  public static boolean isAppInBackground(Context context) {
    ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    List<RunningAppProcessInfo> processes = am.getRunningAppProcesses();
    if (processes == null) {
      return true;
    }
    for (RunningAppProcessInfo process : processes) {
      if (process.processName.equals(context.getPackageName())) {
        return process.importance != RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
      }
    }
    return true;
  }

  /** True when the screen in front is the home screen (the launcher). */
  public static boolean isDesktopOnTop(Context context) {
    ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    List<RunningTaskInfo> tasks = am.getRunningTasks(1);
    if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
      return false;
    }
    Intent home = new Intent(Intent.ACTION_MAIN);
    home.addCategory(Intent.CATEGORY_HOME);
    List<ResolveInfo> launchers = context.getPackageManager().queryIntentActivities(home,
        PackageManager.MATCH_DEFAULT_ONLY);
    String top = tasks.get(0).topActivity.getPackageName();
    for (ResolveInfo info : launchers) {
      if (info.activityInfo.packageName.equals(top)) {
        return true;
      }
    }
    return false;
  }
}
