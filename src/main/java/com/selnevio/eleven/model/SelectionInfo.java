package com.selnevio.eleven.model;

import java.io.Serializable;

/**
 * A forum subject as the subject pickers list it: its name and row id, its order and update time.
 */
public class SelectionInfo implements Serializable {

  private static final long serialVersionUID = 1L;

  private String label = null; // subject_name
  private int startPosition = 0; // row id
  private int endPosition = 0; // subject_order
  private int itemCount = 0; // subject_update_time

  public String getLabel() {
    return label;
  }

  public void setLabel(String label) {
    this.label = label;
  }

  public void setStartPosition(int startPosition) {
    this.startPosition = startPosition;
  }

  public int getEndPosition() {
    return endPosition;
  }

  public void setEndPosition(int endPosition) {
    this.endPosition = endPosition;
  }

  public int getItemCount() {
    return itemCount;
  }

  public void setItemCount(int itemCount) {
    this.itemCount = itemCount;
  }

}
