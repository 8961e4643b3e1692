package com.selnevio.eleven.utils;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.config.InterestTags;

/**
 * One interest tag on the tag picker: a TextView that the user taps to pick or drop the tag.
 * The choice is written to the profile screen's selectedLabels at the tag's index.
 */
public class SelectableTagView {

  private final Context context;
  private final String text;
  private final int index;
  private boolean selected;
  private final TextView textView;

  public SelectableTagView(Context context, String text, int index, boolean selected) {
    this.context = context;
    this.text = text;
    this.index = index;
    this.selected = selected;
    this.textView = new TextView(context);
    textView.setText(text);
    textView.setId(index);
    textView.setTextSize(15.0F);
    textView.setGravity(17);
    textView.setPadding(0, 0, ViewGeometryUtils.dipToPx(context, 13.0F),
        ViewGeometryUtils.dipToPx(context, 9.0F));
    textView.setOnClickListener(new PopupClickListener(this));
    showState();
  }

  private void showState() {
    if (selected) {
      textView.setTextColor(context.getResources().getColor(
          InterestTags.tagIconIds[index % InterestTags.tagIconIds.length]));
    } else {
      textView.setTextColor(Color.GRAY);
    }
  }

  public void toggleSelected() {
    selected = !selected;
    if (ElevenApplication.personalInformationActivity != null) {
      ElevenApplication.personalInformationActivity.selectedLabels[index] = selected ? 1 : 0;
    }
    showState();
  }

  public int getTagId() {
    return index;
  }

  public TextView getTextView() {
    return textView;
  }

  /** The width the tag takes in a row: 15dp a character and the 13dp right padding. */
  public int measureWidth() {
    return text.length() * ViewGeometryUtils.dipToPx(context, 15.0F)
        + ViewGeometryUtils.dipToPx(context, 13.0F);
  }
}
