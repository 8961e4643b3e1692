package com.selnevio.eleven.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Starts usage statistics for a screen as it is created.
 */
public class AnalyticsUtils {

  public static void initAnalytics(Context context) {
    MobclickAgent.updateOnlineConfig(context);
  }

  public static void init(Context context) {
    initAnalytics(context);
  }
}
