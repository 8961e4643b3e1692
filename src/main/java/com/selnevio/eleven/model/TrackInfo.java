/*
 * A serializable bean for one album item, holding its id, title, artist, path, duration, rating,
 * size and bitrate, each read and written through a getter and setter that store values unchecked.
 */
package com.selnevio.eleven.model;

import java.io.Serializable;

/**
 * One media item of an album.
 */
public class TrackInfo implements Serializable {

  /**
   * A fixed id lets serialized items still load after compatible class changes.
   */
  private static final long serialVersionUID = 1L;

  private int trackId = 0;
  /**
   * The string fields stay null until set, so readers must handle a null title, artist or path.
   */
  private String trackTitle = null;
  private String trackArtist = null;
  private String trackPath = null;
  /**
   * Setters accept any int, negatives included.
   */
  private int duration = 0;
  private int rating = 0;
  private int size = 0;
  private int bitrate = 0;

  public int getTrackId() {
    return trackId;
  }

  public void setTrackId(int trackId) {
    this.trackId = trackId;
  }

  public String getTrackTitle() {
    return trackTitle;
  }

  public void setTrackTitle(String trackTitle) {
    this.trackTitle = trackTitle;
  }

  public String getTrackArtist() {
    return trackArtist;
  }

  public void setTrackArtist(String trackArtist) {
    this.trackArtist = trackArtist;
  }

  public String getTrackPath() {
    return trackPath;
  }

  public void setTrackPath(String trackPath) {
    this.trackPath = trackPath;
  }

  public int getDuration() {
    return duration;
  }

  public void setDuration(int duration) {
    this.duration = duration;
  }

  public int getRating() {
    return rating;
  }

  public void setRating(int rating) {
    this.rating = rating;
  }

  public int getSize() {
    return size;
  }

  public void setSize(int size) {
    this.size = size;
  }

  public int getBitrate() {
    return bitrate;
  }

  public void setBitrate(int bitrate) {
    this.bitrate = bitrate;
  }

}
