package com.selnevio.eleven.config;

import com.selnevio.eleven.R;

/**
 * The interest tags a user can pick for the profile, by index (the profile stores the indices),
 * and the five colours the tags are drawn in.
 */
public class InterestTags {

  public static String[] interestTags = { "电影", "音乐", "旅行", "美食", "摄影", "阅读", "游戏",
      "动漫", "篮球", "足球", "跑步", "健身", "游泳", "唱歌", "跳舞", "画画", "写作", "编程",
      "桌游", "宠物", "逛街", "手工", "吉他", "羽毛球", "登山", "追剧", "睡觉" };

  public static int[] tagIconIds = { R.color.tag_color_1, R.color.tag_color_2,
      R.color.tag_color_3, R.color.tag_color_4, R.color.tag_color_5 };
}
