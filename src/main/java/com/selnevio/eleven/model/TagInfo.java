package com.selnevio.eleven.model;

import java.io.Serializable;

/**
 * An interest tag: its id, name and how many users carry it.
 */
public class TagInfo implements Serializable {

  private static final long serialVersionUID = 1L;

  private int tagId = 0;
  private String tagName = null;
  private int tagCount = 0;

  public int getTagId() {
    return tagId;
  }

  public void setTagId(int tagId) {
    this.tagId = tagId;
  }

  public String getTagName() {
    return tagName;
  }

  public void setTagName(String tagName) {
    this.tagName = tagName;
  }

  public void setTagCount(int tagCount) {
    this.tagCount = tagCount;
  }

}
