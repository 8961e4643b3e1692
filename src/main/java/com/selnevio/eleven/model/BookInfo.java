/*
 * Holds a book entry's display fields and, through the second group of setters at the end, the
 * fields of one reply comment. That second group writes into the same private fields as the first,
 * so the two uses share storage: a value set under one name is read back through the getter of the
 * other, and setting both overwrites. No setter validates its argument.
 */
package com.selnevio.eleven.model;

public class BookInfo {
	private boolean enabled;
	private boolean visible;
	private int sortOrder;
	private int rank;
	private String title;
	private String description;
	private int pageCount;
	private String coverUrl;
	private String thumbUrl;
	private String detailUrl;
	/**
	 * pageIndex and revision start at 0 explicitly; every other field takes the Java default of
	 * false, 0 or null.
	 */
	private int pageIndex = 0;
	private int totalPages;
	private int itemCount;
	private int maxItems;
	private int status;
	private String tag;
	private String category;
	private int priority;
	private int revision = 0;
	
	/**
	 * @return the revision
	 */
	public int getRevision() {
		return revision;
	}
	/**
	 * @param revision the revision to set
	 */
	public void setRevision(int revision) {
		this.revision = revision;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setVisible(boolean visible) {
		this.visible = visible;
	}
	public boolean isEnabled() {
		return enabled;
	}
	public void setRank(int rank) {
		this.rank = rank;
	}
	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}
	public boolean isVisible() {
		return visible;
	}
	public int getRank() {
		return rank;
	}
	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}
	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}
	public String getTitle() {
		return title;
	}
	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}
	public void setDetailUrl(String detailUrl) {
		this.detailUrl = detailUrl;
	}
	public String getDescription() {
		return description;
	}
	public void setTotalPages(int totalPages) {
		this.totalPages = totalPages;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
	public int getPageCount() {
		return pageCount;
	}
	public void setItemCount(int itemCount) {
		this.itemCount = itemCount;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public String getCoverUrl() {
		return coverUrl;
	}
	public void setMaxItems(int maxItems) {
		this.maxItems = maxItems;
	}
	public String getThumbUrl() {
		return thumbUrl;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getDetailUrl() {
		return detailUrl;
	}
	public void setPriority(int priority) {
		this.priority = priority;
	}
	public int getPageIndex() {
		return pageIndex;
	}
	public int getTotalPages() {
		return totalPages;
	}
	public int getItemCount() {
		return itemCount;
	}
	public int getMaxItems() {
		return maxItems;
	}
	public int getStatus() {
		return status;
	}
	public String getTag() {
		return tag;
	}
	public String getCategory() {
		return category;
	}
	public int getPriority() {
		return priority;
	}

	// The reply keys of a comment under the names TopicJsonParser uses; each reaches the field
	// TopicCommentAddTask fills from the same key.

	/** from_campus_name */
	public String getSubtitle() {
		// Returns the same field that both setTag and setFromCampusName write, so it shows
		// whichever of the two ran last.
		return tag;
	}
	/** bcid */
	public void setBcid(int bcid) {
		// Read back through getPriority, and shares the field with setPriority, so calling both
		// keeps only the later value.
		this.priority = bcid;
	}
	/** true for the hot comments listed above the others */
	public void setHot(boolean hot) {
		// Read back through isEnabled, so a hot comment and an enabled book are the same flag.
		this.enabled = hot;
	}
	/** place in the reply's list */
	public void setIndex(int index) {
		this.sortOrder = index;
	}
	/** to_uid */
	public void setToUid(int toUid) {
		// Read back through getRank; setRank writes the same field.
		this.rank = toUid;
	}
	/** to_name */
	public void setToName(String toName) {
		// Read back through getCategory; setCategory writes the same field.
		this.category = toName;
	}
	/** to_content */
	public void setToContent(String toContent) {
		// Read back through getDescription; setDescription writes the same field.
		this.description = toContent;
	}
	/** from_uid */
	public void setFromUid(int fromUid) {
		// Read back through getTotalPages.
		this.totalPages = fromUid;
	}
	/** from_name */
	public void setFromName(String fromName) {
		// Read back through getDetailUrl.
		this.detailUrl = fromName;
	}
	/** from_gender */
	public void setFromGender(int fromGender) {
		// Read back through getPageIndex, replacing its default of 0.
		this.pageIndex = fromGender;
	}
	/** from_school_name */
	public void setFromSchoolName(String fromSchoolName) {
		// Shares title with setTitle, so whichever runs last wins; read back through getTitle.
		this.title = fromSchoolName;
	}
	/** from_campus_name */
	public void setFromCampusName(String fromCampusName) {
		// Read back through both getTag and getSubtitle.
		this.tag = fromCampusName;
	}
	/** avatar */
	public void setAvatar(String avatar) {
		// Read back through getCoverUrl.
		this.coverUrl = avatar;
	}
	/** content */
	public void setContent(String content) {
		// Stores the comment text where getThumbUrl reads it; it does not touch description, which
		// setToContent fills.
		this.thumbUrl = content;
	}
	/** type */
	public void setType(int type) {
		// Read back through getPageCount.
		this.pageCount = type;
	}
	/** btid */
	public void setBtid(int btid) {
		// Read back through getItemCount.
		this.itemCount = btid;
	}
	/** create_time */
	public void setCreateTime(int createTime) {
		// Read back through getMaxItems.
		this.maxItems = createTime;
	}
	/** praise */
	public void setPraise(int praise) {
		// Read back through getStatus.
		this.status = praise;
	}
	/** real_flag */
	public void setRealFlag(int realFlag) {
		// Read back through getRevision, replacing its default of 0.
		this.revision = realFlag;
	}
}
