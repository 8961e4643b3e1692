/*
 * Lets BbsUpdateTask notify its owner after new boards are saved.
 */
package com.selnevio.eleven.task;

public interface UpdateCallback {
	public void onBbsUpdated();

}
