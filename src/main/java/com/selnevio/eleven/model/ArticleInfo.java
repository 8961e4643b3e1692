/*
 * Holds one article's display data as a plain mutable bean: callers fill it through setters and
 * read it back through getters, with no validation or derived values, and each setter simply
 * replaces the field, null included.
 */
package com.selnevio.eleven.model;

public class ArticleInfo {
	private int sequence = 0;
	/**
	 * The text fields start as empty strings, so getTitle, getAuthor, getContent and getImageUrl
	 * return "" rather than null on a fresh object; passing null to a setter still stores null.
	 */
	private String title = "";
	private String author = "";
	private String content = "";
	/**
	 * Unlike the other text fields, source starts as null.
	 */
	private String source = null;
	/**
	 * Counters and codes default to 0 until a setter replaces them; no setter rejects negative
	 * values.
	 */
	private int viewCount = 0;
	private int replyCount = 0;
	private int favoriteCount = 0;
	private String imageUrl = "";
	private int status = 0;
	private int level = 0;
	private int rank = 0;
	
	public int getSequence() {
		return sequence;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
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

	public void setViewCount(int viewCount) {
		this.viewCount = viewCount;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	/**
	 * @return the author
	 */
	public String getAuthor() {
		return author;
	}

	public void setReplyCount(int replyCount) {
		this.replyCount = replyCount;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * @return the content
	 */
	public String getContent() {
		return content;
	}

	public void setFavoriteCount(int favoriteCount) {
		this.favoriteCount = favoriteCount;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	/**
	 * @return the viewCount
	 */
	public int getViewCount() {
		return viewCount;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * @return the favoriteCount
	 */
	public int getFavoriteCount() {
		return favoriteCount;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	/**
	 * @return the imageUrl
	 */
	public String getImageUrl() {
		return imageUrl;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	/**
	 * @return the status
	 */
	public int getStatus() {
		return status;
	}

	/**
	 * @return the level
	 */
	public int getLevel() {
		return level;
	}

}
