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
}
