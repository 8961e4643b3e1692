/*
 * Receives the new checked state whenever a checkable control changes.
 */
package com.selnevio.eleven.custom.view;

public interface CheckedListener {
	public void onCheckedChanged(boolean checked);
}
