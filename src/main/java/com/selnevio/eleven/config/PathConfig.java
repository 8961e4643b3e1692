package com.selnevio.eleven.config;

import android.os.Environment;

import com.selnevio.eleven.utils.StringUtils;

import java.util.regex.Pattern;

/**
 * Where the app keeps its files, and a few switches that several screens share.
 */
public class PathConfig {

  public static final String rootDir = Environment.getExternalStorageDirectory() + "/eleven/";
  public static String voiceDir = rootDir + "voice/";
  public static String chatPhotoDir = rootDir + "images/chat/";
  public static String topicPhotoDir = rootDir + "images/topic/";
  public static String bbsAvatarPhotoDir = rootDir + "images/avatar/";
  public static String vocationApprovePicDir = rootDir + "images/vocation/";

  /** A subject named in a topic's text, written between two '#'. */
  public static Pattern hashtagPattern = Pattern.compile(StringUtils.topicTagRegex);

  /** Cleared once a match chat has ended; the menu's bottom animation plays only before that. */
  public static boolean enableCache = true;
  /** One-shot: the first user detail reply schedules the session alarm, then it is cleared. */
  public static boolean enableSync = true;
  public static boolean matchStarted = false;
  /** Test switch: shows the login texts at once and asks for every forum board. */
  public static boolean disabledFlag = false;
}
