/*
 * Holds one message's fields as a Serializable bean, so instances can be written and read through
 * Java serialization; setters store values as given and getters return them unchanged.
 */
package com.selnevio.eleven.model;

import java.io.Serializable;

public class MessageRecord implements Serializable {
	private int ownerId = 0;
	private int sequence = 0;
	/**
	 * name, url, summary and tag start as null, unlike note, which starts empty, so callers
	 * reading getName, getUrl or getSummary on a fresh object must handle null.
	 */
	private String name = null;
	private String url = null;
	private String summary = null;
	/**
	 * timestamp is a boxed Long starting at 0, so setTimestamp accepts null and getTimestamp then
	 * returns null; unboxing that result into a long would throw NullPointerException.
	 */
	private Long timestamp = 0l;
	private int height = 0;
	private int pageNo = 0;
	private String note = "";
	private int flag = 0;
	private int status = 0;
	private int kind = 0;
	private int mode = 0;
	private String tag = null;
	private int grade = 0;
	private int score = 0;
	private int ranking = 0;

	public int getSequence() {
		return sequence;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	public void setTimestamp(Long timestamp) {
		this.timestamp = timestamp;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	public void setOwnerId(int ownerId) {
		this.ownerId = ownerId;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * @return the timestamp
	 */
	public Long getTimestamp() {
		return timestamp;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	/**
	 * @return the url
	 */
	public String getUrl() {
		return url;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public void setNote(String note) {
		this.note = note;
	}

	/**
	 * @return the summary
	 */
	public String getSummary() {
		return summary;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	/**
	 * @return the note
	 */
	public String getNote() {
		return note;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * @return the pageNo
	 */
	public int getPageNo() {
		return pageNo;
	}

	/**
	 * @return the flag
	 */
	public int getFlag() {
		return flag;
	}

	/**
	 * @return the status
	 */
	public int getStatus() {
		return status;
	}
}
