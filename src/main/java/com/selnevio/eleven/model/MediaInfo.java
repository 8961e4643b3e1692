/*
 * Holds one media item's metadata as a mutable bean whose setters store values as given and whose
 * getters return them unchanged; nothing here checks that width, height or duration are
 * non-negative or consistent with each other.
 */
package com.selnevio.eleven.model;

public class MediaInfo {
	private int id = 0;
	/**
	 * Text fields start empty, so their getters return "" on a fresh object; cover alone starts
	 * null.
	 */
	private String title = "";
	private String url = "";
	private String summary = "";
	private String cover = null;
	/**
	 * Dimensions, duration and the counters start at 0 until a setter replaces them.
	 */
	private int width = 0;
	private int height = 0;
	private int duration = 0;
	private String label = "";
	private int count = 0;
	private int position = 0;
	private int total = 0;
	/**
	 * versionCode is the only number with a non-zero default: getVersionCode returns 1 until
	 * setVersionCode replaces it.
	 */
	private int versionCode = 1;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * @return the url
	 */
	public String getUrl() {
		return url;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	/**
	 * @return the summary
	 */
	public String getSummary() {
		return summary;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	/**
	 * @return the height
	 */
	public int getHeight() {
		return height;
	}

	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * @return the duration
	 */
	public int getDuration() {
		return duration;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	/**
	 * @return the label
	 */
	public String getLabel() {
		return label;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	/**
	 * @return the count
	 */
	public int getCount() {
		return count;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	/**
	 * @return the position
	 */
	public int getPosition() {
		return position;
	}

	/**
	 * @return the versionCode
	 */
	public int getVersionCode() {
		return versionCode;
	}

}
