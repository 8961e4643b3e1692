package com.selnevio.eleven.dialog;

/**
 * Receives the number, 1 through 6, sent by the six choice click listeners.
 */
public interface ChoiceListener {
	public void onChoiceSelected(int choice);
}
