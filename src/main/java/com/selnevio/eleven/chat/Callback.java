/*
 * Declares a single no-argument, no-result method for implementers to supply a runnable action.
 */
package com.selnevio.eleven.chat;

public interface Callback {
	public void execute();
}
