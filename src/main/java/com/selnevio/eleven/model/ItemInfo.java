/*
 * Pairs a text label with an integer count in a mutable bean; both start at Java defaults, null
 * and 0.
 */
package com.selnevio.eleven.model;

public class ItemInfo {
	private String label;
	private int count;

	public String getLabel() {
		return label;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public int getCount() {
		return count;
	}
}
