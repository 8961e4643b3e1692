package com.selnevio.eleven.model;

/**
 * Carries a user's id, type, status, name and avatar as a mutable bean; fields take Java defaults
 * of 0 or null until set, and setters store their arguments without checks.
 */
public class UserBrief {
	private int userId;
	private int type;
	private int status;
	private String name;
	private String avatar;

	/**
	 * @return the type
	 */
	public int getType() {
		return type;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the status
	 */
	public int getStatus() {
		return status;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
