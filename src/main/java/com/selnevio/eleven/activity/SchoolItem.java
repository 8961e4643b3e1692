/*
 * Holds a school id and name for the school selection screen, read back through the two getters
 * below.
 */
package com.selnevio.eleven.activity;

class SchoolItem {

	final VocationApproveSelectSchoolActivity activity;
	private int schoolId = 0;
	private String schoolName = "";

	/**
	 * Both values are stored exactly as given, so a null name is kept and later returned as null.
	 */
	public SchoolItem(VocationApproveSelectSchoolActivity activity, int id, String name) {
		this.activity = activity;
		schoolId = id;
		schoolName = name;
	}

	/**
	 * 返回学校id
	 */
	public int getSchoolId() {
		return schoolId;
	}

	/**
	 * 返回学校名
	 */
	public String getSchoolName() {
		return schoolName;
	}
}
