package com.selnevio.eleven.model;

import java.io.Serializable;

/**
 * An album of the photo or media pickers.
 */
public class AlbumInfo implements Serializable {

  private static final long serialVersionUID = 1L;

  private int albumId = 0;
  private String albumTitle = null;
  private String albumArtist = null;
  private String albumCover = null;
  private String albumYear = null;
  private int albumSize = 0;
  private int albumTrackCount = 0;

  public int getAlbumId() {
    return albumId;
  }

  public void setAlbumId(int albumId) {
    this.albumId = albumId;
  }

  public String getAlbumTitle() {
    return albumTitle;
  }

  public void setAlbumTitle(String albumTitle) {
    this.albumTitle = albumTitle;
  }

  public String getAlbumArtist() {
    return albumArtist;
  }

  public void setAlbumArtist(String albumArtist) {
    this.albumArtist = albumArtist;
  }

  public String getAlbumCover() {
    return albumCover;
  }

  public void setAlbumCover(String albumCover) {
    this.albumCover = albumCover;
  }

  public String getAlbumYear() {
    return albumYear;
  }

  public void setAlbumYear(String albumYear) {
    this.albumYear = albumYear;
  }

  public int getAlbumSize() {
    return albumSize;
  }

  public void setAlbumSize(int albumSize) {
    this.albumSize = albumSize;
  }

  public int getAlbumTrackCount() {
    return albumTrackCount;
  }

  public void setAlbumTrackCount(int albumTrackCount) {
    this.albumTrackCount = albumTrackCount;
  }

}
