/*
 * Holds a school id and name for the school selection screen, behind getters only; the name comes
 * from the constructor argument called province.
 */
package com.selnevio.eleven.activity;

class SchoolEntry {

	final VocationApproveSelectSchoolActivity activity;
	private int schoolId = 0;
	private String schoolName = "";

	public SchoolEntry(VocationApproveSelectSchoolActivity activity, int schoolId, String province) {
		this.activity = activity;
		this.schoolId = schoolId;
		this.schoolName = province;
	}

	public int getSchoolId() {
		return schoolId;
	}

	public String getSchoolName() {
		return schoolName;
	}
}
