package com.selnevio.eleven.dialog;

/**
 * Receives the dialog and the DialogInterface button constant for the action chosen.
 */
public interface MatchActionListener {
	public void onAction(MatchActionDialog dialog, int which);
}
