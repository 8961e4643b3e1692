package com.selnevio.eleven.dialog;

/**
 * Receives the dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE for the button tapped.
 */
public interface MessageDialogListener {
	public void onButtonClick(MessageDialog2 dialog, int which);
}
