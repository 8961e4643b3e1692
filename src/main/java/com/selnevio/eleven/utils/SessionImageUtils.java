package com.selnevio.eleven.utils;

import android.database.Cursor;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selnevio.eleven.application.ElevenApplication;

/**
 * The stored login and the partner's picture of a chat session.
 */
public class SessionImageUtils {

  public static void displayImage(ImageLoader loader, DisplayImageOptions options, String uri,
      ImageView view) {
    loader.displayImage(uri, view, options);
  }

  /** Restores the login kept in the local table: the user id, the token and the chat id. */
  public static void loadSession() {
    Cursor cursor = ElevenApplication.database.queryLoginUser();
    try {
      if (cursor != null && cursor.moveToFirst()) {
        ElevenApplication.userId = cursor.getInt(cursor.getColumnIndex("uid"));
        ElevenApplication.currentCity = cursor.getString(cursor.getColumnIndex("token"));
        ElevenApplication.userRank = ElevenApplication.database.getRank(ElevenApplication.userId);
      }
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
  }
}
