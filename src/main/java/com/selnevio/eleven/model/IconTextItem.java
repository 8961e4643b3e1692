package com.selnevio.eleven.model;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One entry of a popup menu: its text and its icon, loaded from a drawable resource.
 */
public class IconTextItem {

  public Drawable icon;
  public CharSequence title;

  public IconTextItem(Context context, String title, int iconRes) {
    this.title = title;
    this.icon = context.getResources().getDrawable(iconRes);
  }
}
