package com.selnevio.eleven.utils;

import android.content.ContentValues;
import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.selnevio.eleven.application.ElevenApplication;

/**
 * Short toasts, centred horizontally; the offset forms place them yOffset pixels from the top.
 */
public class ToastUtils {

  public static void showToast(Context context, String msg) {
    if (context == null) return;
    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
  }

  public static void show(Context context, String msg) {
    showToast(context, msg);
  }

  public static void showToast(Context context, String msg, int yOffset) {
    showToastAtOffset(context, msg, yOffset);
  }

  public static void showToastAtOffset(Context context, String msg, int yOffset) {
    if (context == null) return;
    Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
    toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, yOffset);
    toast.show();
  }

  public static void showToastWithOffset(Context context, String msg, int yOffset) {
    showToastAtOffset(context, msg, yOffset);
  }

  /**
   * Tells the user what earned points and how many. The reply's points is the user's new total:
   * with save true it is written to the user's row together with extra (both may be absent from
   * the row so far), and the profile is reloaded; callers that save the whole user from the same
   * reply pass false.
   */
  public static void awardPoints(Context context, String msg, int points, int deltaPoints,
      boolean save, ContentValues extra) {
    if (deltaPoints > 0) {
      showToast(context, msg + " +" + deltaPoints);
    } else {
      showToast(context, msg);
    }
    if (save) {
      ContentValues values = extra != null ? extra : new ContentValues();
      values.put("points", points);
      ElevenApplication.database.updateUser(ElevenApplication.userId, values);
      ElevenApplication.refreshUserProfile();
    }
  }

  public static void showWithPoints(Context context, String msg, int points, int deltaPoints,
      boolean save, ContentValues extra) {
    awardPoints(context, msg, points, deltaPoints, save, extra);
  }
}
