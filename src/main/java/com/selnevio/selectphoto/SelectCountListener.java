/*
 * A callback that receives the new number of images picked in a grid after each toggle.
 */
package com.selnevio.selectphoto;

public interface SelectCountListener {
	public void onCountChanged(int count);
}
