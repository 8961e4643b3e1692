package com.selnevio.eleven.dialog;

public interface InputListener {
	/**
	 * result is BUTTON_POSITIVE for confirm, BUTTON_NEGATIVE for cancel.
	 */
	public void onResult(InputDialog2 dialog, int result);
}
