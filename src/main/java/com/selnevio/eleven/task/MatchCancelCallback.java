/*
 * Receives whether a match-cancel request succeeded, reported by MatchCancelTask.
 */
package com.selnevio.eleven.task;

public interface MatchCancelCallback {
	public void onResult(boolean result);
}
