package com.selnevio.eleven.utils;

import android.content.Context;

import com.selnevio.eleven.R;
import com.selnevio.eleven.application.ElevenApplication;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The cells of a chat's "more" panel, as IconTextAdapter shows them: each a map with the icon
 * ("ItemImage") and the label ("ItemText"), in the order the panel's click handler expects.
 */
public class MenuDataUtils {

  private static HashMap<String, Object> item(int icon, String text) {
    HashMap<String, Object> map = new HashMap<String, Object>();
    map.put("ItemImage", Integer.valueOf(icon));
    map.put("ItemText", text);
    return map;
  }

  /** Match chat: photo, camera, the skin switch when it is offered, and truth questions. */
  public static ArrayList buildPickerMenu(int otherUid, int chatId, Context context) {
    ArrayList list = new ArrayList();
    list.add(item(R.drawable.chat_menu_photo, "图片"));
    list.add(item(R.drawable.chat_menu_camera, "拍照"));
    if (ElevenApplication.showSkinMenu) {
      list.add(item(R.drawable.chat_menu_skin, "换肤"));
    }
    list.add(item(R.drawable.chat_menu_truth, "真心话"));
    return list;
  }

  /** Yo chat: photo and camera. */
  public static ArrayList getMenuItems(int otherUid, int chatId, Context context) {
    ArrayList list = new ArrayList();
    list.add(item(R.drawable.chat_menu_photo, "图片"));
    list.add(item(R.drawable.chat_menu_camera, "拍照"));
    return list;
  }
}
