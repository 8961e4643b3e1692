package com.selnevio.eleven.model;

import java.io.Serializable;

/**
 * One forum board of the board list: its bbs id, its title and whether it has news.
 */
public class PlaybackState implements Serializable {

  private static final long serialVersionUID = 1L;

  private int bbsId = 0; // bbs_id
  private String title = null;
  private boolean active = false; // new posts not yet seen

  public int getPlayMode() {
    return bbsId;
  }

  public void setPlayMode(int bbsId) {
    this.bbsId = bbsId;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public boolean isActive() {
    return active;
  }

  public void setActive(boolean active) {
    this.active = active;
  }

}
